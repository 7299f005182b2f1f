package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's prices and plans area: goods prices, their history, plans and addresses.
 * Tables (stubs/server/seed/prices.json): priceChanges (rows {AdjustPrice{...}}, newest first), addresses (rows
 * {license, Address{...}}), plans (rows {license, OrderGoods, bean{orderPlan, contract, orderFreight, orderRoute}}),
 * planOptions (the initFormSelect lists of formId 3020252) and areas ({code: name}).
 */
class PriceRoutes implements StubServer.Routes {
    private final Gson gson = new Gson();

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        Map<String, String> p = request.params;
        String formId = p.get("formId");
        switch (path) {
            case "/v1/app/shopGoods/modifyPrices":
                return modifyPrice(server, p);
            case "/v1/app/model/doSearchByForm":
                if ("3020911".equals(formId)) return StubServer.page(priceChanges(server, p.get("orderCode")), request);
                if ("1560311".equals(formId)) return StubServer.page(addresses(server, p.get("addressContacter")), request);
                return null;
            case "/v1/app/model/doSearchDetails":
                if (!"3020252".equals(formId)) return null;
                return planDetails(server.find("plans", "license", p.get("dataLicense")));
            case "/v1/app/model/initFormSelect":
                return "3020252".equals(formId) ? StubServer.query(1, "", planOptions(server)) : null;
            case "/v1/app/model/doUpsert":
                return "3020252".equals(formId) ? savePlan(server, p.get("json")) : null;
        }
        return null;
    }

    /** Sets the good's new price (and its discounted price), and records the change in priceChanges. */
    @SuppressWarnings("unchecked")
    private Object modifyPrice(StubServer server, Map<String, String> p) {
        Map<String, Object> row = server.find("goods", "license", p.get("license"));
        if (row == null) return StubServer.query(-1, "商品不存在", null);
        double price;
        try {
            price = Double.parseDouble(p.get("goodsPrice"));
        } catch (RuntimeException e) {
            return StubServer.query(-1, "价格有误", null);
        }
        if (price <= 0) return StubServer.query(-1, "价格有误", null);
        Map<String, Object> goods = (Map<String, Object>) row.get("ShopGoods");
        Map<String, Object> discount = (Map<String, Object>) row.get("ShopDiscount");
        Object before = goods.get("goodsPrice");
        goods.put("goodsPrice", price);
        boolean perUnit = discount != null && StubServer.text(discount.get("discountType")).equals("1");
        goods.put("goodsDiscountPrice", perUnit ? Math.round((price - ((Number) discount.get("discountValue")).doubleValue()) * 100) / 100.0 : price);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("id", 1000 + server.table("priceChanges").size());
        change.put("goodsName", goods.get("goodsName"));
        change.put("feePrice", price);
        change.put("effectWay", 0);
        change.put("iseffect", 1);
        change.put("effectTime", now);
        change.put("createTime", now);
        change.put("adjustDesc", goods.get("goodsName") + " " + StubServer.text(before) + " → " + StubServer.text(price));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("AdjustPrice", change);
        synchronized (server) {
            server.table("priceChanges").add(0, record);
        }
        return StubServer.query(1, "调价成功", null);
    }

    /** The price changes of one plan (orderCode), or all of them when no orderCode is sent. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> priceChanges(StubServer server, String orderCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("priceChanges")) {
            Map<String, Object> change = (Map<String, Object>) row.get("AdjustPrice");
            if (orderCode == null || orderCode.isEmpty() || orderCode.equals(change.get("orderCode"))) rows.add(row);
        }
        return rows;
    }

    /** The addresses whose contact name holds the search text (all when none is sent). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> addresses(StubServer server, String contacter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("addresses")) {
            Map<String, Object> address = (Map<String, Object>) row.get("Address");
            if (contacter == null || String.valueOf(address.get("addressContacter")).contains(contacter)) rows.add(row);
        }
        return rows;
    }

    /** A plan as doSearchDetails answers it: the bean (sent back on save) and its fields flat, as the form shows them. */
    @SuppressWarnings("unchecked")
    private Object planDetails(Map<String, Object> plan) {
        if (plan == null) return StubServer.query(-1, "计划不存在", null);
        Map<String, Object> bean = (Map<String, Object>) plan.get("bean");
        Map<String, Object> flat = new LinkedHashMap<>();
        for (String part : new String[]{"contract", "orderPlan", "orderFreight", "orderRoute"}) {
            flat.putAll((Map<String, Object>) bean.get(part));
        }
        flat.put("orderCode_plan", ((Map<String, Object>) bean.get("orderPlan")).get("orderCode"));
        flat.put("goodsName_og", ((Map<String, Object>) plan.get("OrderGoods")).get("goodsName"));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("bean", bean);
        details.put("data", flat);
        return StubServer.query(1, "", details);
    }

    /** The form's option lists, with the addresses ({id: contact}) and the areas ({code: name}) to pick from. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> planOptions(StubServer server) {
        Map<String, Object> options = new LinkedHashMap<>((Map<String, Object>) server.data.get("planOptions"));
        List<Map<String, Object>> loads = new ArrayList<>();
        for (Map<String, Object> row : server.table("addresses")) {
            Map<String, Object> address = (Map<String, Object>) row.get("Address");
            Map<String, Object> option = new LinkedHashMap<>();
            option.put(StubServer.text(address.get("addressId")), address.get("addressContacter"));
            loads.add(option);
        }
        options.put("loadId", loads);
        options.put("loadingAreaId", server.table("areas"));
        return options;
    }

    /** Stores the plan's edited bean in place of its old one (the plan is found by the bean's orderPlan.license). */
    @SuppressWarnings("unchecked")
    private Object savePlan(StubServer server, String json) {
        Map<String, Object> bean = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        Map<String, Object> orderPlan = bean == null ? null : (Map<String, Object>) bean.get("orderPlan");
        Map<String, Object> plan = orderPlan == null ? null : server.find("plans", "license", orderPlan.get("license"));
        if (plan == null) return StubServer.query(-1, "计划不存在", null);
        synchronized (server) {
            plan.put("bean", bean);
        }
        return StubServer.query(1, "保存成功", null);
    }
}

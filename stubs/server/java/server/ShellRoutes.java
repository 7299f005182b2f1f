package server;

import static server.StubServer.number;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's main shell area: home figures, nearby trucks, orders and the station's location.
 * Tables: waybills (rows {license, Waybill{...}, Contract, Status{statusId, statusName}, OrderPlan, ...}; status 1
 * waiting to load, 2 on the road (waiting to unload), 4 unloaded and waiting to be signed, 3 done), driverLocations
 * ({truckPlateNum, latitude, longitude}), accountCards ({name, tax, list:[{accountId, accountName}]}: an account's
 * balance is the lngAmount of its carrier, its counts those of its accountRecords under the card's tax); it reads
 * shopConsumes (the cashier's) and writes the shop's coordinates.
 */
class ShellRoutes implements StubServer.Routes {
    /** The orders tab's forms and the status each lists (the "all" form lists every status). */
    private static final Map<String, Integer> ORDER_FORMS = Map.of("3050511", 1, "3050611", 2, "3050711", 4, "3052311", 0);

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        Map<String, String> p = request.params;
        switch (path) {
            case "/v1/app/shop/checker/cashierAmountByToday":
                return todayFigures(server, p.get("shopUserId"));
            case "/v1/app/driver/location/findNearbyDriverLocationV2":
                return nearbyTrucks(server, p);
            case "/v1/app/shop/updateLatitudeAndLongitude":
                return moveShop(server, p);
            case "/v1/app/shop/getShopAccountCards":
                return accountCards(server);
            case "/v1/app/model/doSearchByForm":
                if (ORDER_FORMS.containsKey(p.get("formId"))) return orders(server, request);
                return null;
            case "/v1/app/model/doSearchDetails":
                if ("3052311".equals(p.get("formId"))) {
                    Map<String, Object> order = server.find("waybills", "license", p.get("dataLicense"));
                    return order == null ? StubServer.query(-1, "未找到该运单", null) : StubServer.query(1, "", order.get("Waybill"));
                }
                return null;
            default:
                return null;
        }
    }

    /** The user's paid consumptions of today: their total and their number. */
    private Object todayFigures(StubServer server, String shopUserId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        double total = 0;
        int nums = 0;
        for (Map<String, Object> consume : server.table("shopConsumes")) {
            if (StubServer.text(consume.get("shopUserId")).equals(shopUserId) && String.valueOf(consume.get("createTime")).startsWith(today)) {
                total += number(consume.get("payAmount"));
                nums++;
            }
        }
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("totalPayCheckAmount", Math.round(total * 100) / 100.0);
        figures.put("nums", nums);
        return StubServer.query(1, "", figures);
    }

    /** The trucks whose last position is within distance km of the given point. */
    private Object nearbyTrucks(StubServer server, Map<String, String> p) {
        double lat = number(p.get("latitude"));
        double lng = number(p.get("longitude"));
        double distance = number(p.get("distance"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> truck : server.table("driverLocations")) {
            if (kilometres(lat, lng, number(truck.get("latitude")), number(truck.get("longitude"))) <= distance) near.add(truck);
        }
        return StubServer.rows(1, "", near);
    }

    /** Stores the shop's new coordinates, as text (the app reads them as text). */
    @SuppressWarnings("unchecked")
    private Object moveShop(StubServer server, Map<String, String> p) {
        Map<String, Object> shop = (Map<String, Object>) server.data.get("shop");
        if (!StubServer.text(shop.get("id")).equals(p.get("shopId"))) return StubServer.query(-1, "油站不存在", null);
        shop.put("shopLatitude", p.get("shopLatitude"));
        shop.put("shopLongitude", p.get("shopLongitude"));
        return StubServer.query(1, "位置已更新", shop);
    }

    /** The account cards, each with the totals of its accounts; every account carries its card's tax, balance and counts. */
    @SuppressWarnings("unchecked")
    private Object accountCards(StubServer server) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : server.table("accountCards")) {
            Map<String, Object> answer = new LinkedHashMap<>(card);
            double money = 0;
            int charges = 0;
            int costs = 0;
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (Map<String, Object> account : (List<Map<String, Object>>) card.get("list")) {
                Map<String, Object> row = new LinkedHashMap<>(account);
                row.put("tax", card.get("tax"));
                String id = StubServer.text(account.get("accountId"));
                Map<String, Object> carrier = server.find("carriers", "accountId", id);
                row.put("totalMoney", carrier == null ? 0 : carrier.get("lngAmount"));
                for (Map<String, Object> record : server.table("accountRecords")) {
                    Map<String, Object> deal = StubServer.map(record.get("LogisticsAccountRecord"));
                    if (StubServer.text(deal.get("logisticsId")).equals(id) && StubServer.text(deal.get("taxSource")).equals(StubServer.text(card.get("tax")))) {
                        row.merge(Set.of("7", "8").contains(StubServer.text(deal.get("dealType"))) ? "chargeNum" : "costNum", 1, (a, b) -> (int) a + (int) b);
                    }
                }
                money += number(row.get("totalMoney"));
                charges += (int) number(row.get("chargeNum"));
                costs += (int) number(row.get("costNum"));
                accounts.add(row);
            }
            answer.put("list", accounts);
            answer.put("totalMoney", Math.round(money * 100) / 100.0);
            answer.put("chargeNum", charges);
            answer.put("costNum", costs);
            cards.add(answer);
        }
        return StubServer.query(1, "", cards);
    }

    /** The waybills of the form's status that match the search (bill code, plate or driver), a page of them. */
    @SuppressWarnings("unchecked")
    private Object orders(StubServer server, StubServer.Request request) {
        int status = ORDER_FORMS.get(request.params.get("formId"));
        String search = request.params.getOrDefault("search", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : server.table("waybills")) {
            Map<String, Object> waybill = (Map<String, Object>) order.get("Waybill");
            Map<String, Object> state = (Map<String, Object>) order.get("Status");
            boolean statusMatches = status == 0 || StubServer.text(state.get("statusId")).equals(String.valueOf(status));
            boolean searchMatches = search.isEmpty() || String.valueOf(waybill.get("billCode")).contains(search)
                    || String.valueOf(waybill.get("truckCode")).contains(search) || String.valueOf(waybill.get("driverName")).contains(search);
            if (statusMatches && searchMatches) found.add(order);
        }
        return StubServer.page(found, request);
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

package server;

import static server.StubServer.map;
import static server.StubServer.number;
import static server.StubServer.round;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The backend stand-in's cashier area: waybills by QR, drivers by phone, bills pushed to the
 * driver, the driver's answer (a stand-in call: /driver/answerPushedBill, pay=true|false, with the
 * bill's code or tel), which the push socket passes on to the station, the consumption the cashier
 * then saves (balance debited, a shopConsumes row, the paying account's accountRecords row) and phone
 * charges with an SMS code.
 * Tables: carriers, waybills (rows {license, Waybill{...}, Contract, Status, ...} as the orders tab
 * reads them), pushedBills, shopConsumes.
 */
class CashierRoutes implements StubServer.Routes {
    private static final String ANSWER = "/driver/answerPushedBill";
    private final Gson gson = new Gson();
    private final Random random = new Random();

    @Override
    public Set<String> open() {
        return Set.of(ANSWER);
    }

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        Map<String, String> p = request.params;
        switch (path) {
            case "/v1/app/wechat/shop/getWaybillByQrCode": {
                Map<String, Object> waybill = waybill(server, p.get("billCode"), p.get("waybillSource"));
                if (waybill == null) return StubServer.query(-1, "未找到该运单", null);
                Map<String, Object> carrier = server.find("carriers", "userId", waybill.get("driverUser"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("bill_id", waybill.get("billId"));
                data.put("driver_user", waybill.get("driverUser"));
                data.put("driver_name", waybill.get("driverName"));
                data.put("driver_tel", waybill.get("driverTel"));
                data.put("truck_code", waybill.get("truckCode"));
                data.put("avLngBalance", carrier == null ? 0 : carrier.get("lngAmount"));
                return StubServer.query(1, "", data);
            }
            case "/v1/app/carrier/getCarrierAccountByTel":
                return StubServer.query(1, "", server.find("carriers", "userTel", p.get("userTel")));
            case "/v1/app/model/loadEntity":
                if ("2030331".equals(p.get("formId"))) return StubServer.query(1, "", template("shopConsume", "shopLngBill", "shopAccount", "waybill"));
                if ("2030121".equals(p.get("formId"))) return StubServer.query(1, "", template("shopConsume", "shopGoods", "carrier", "carrierAccount", "shopAccount"));
                return null;
            case "/v1/app/shop/pushAppConsume": {
                Map<String, Object> waybill = waybill(server, p.get("billCode"), p.get("waybillSource"));
                if (waybill == null) return StubServer.query(-1, "未找到该运单", null);
                return pushBill(server, request, server.find("carriers", "userId", waybill.get("driverUser")), p.get("billCode"));
            }
            case "/v1/app/shop/pushAppConsumeByTel":
                return pushBill(server, request, server.find("carriers", "userTel", p.get("tel")), "");
            case ANSWER:
                return answer(server, p);
            case "/v1/app/shop/sendGasCardSmsCode":
                if (server.find("carriers", "userTel", p.get("tel")) == null) return StubServer.query(-1, "未找到该司机", null);
                server.sendSms(p.get("tel"));
                return StubServer.query(1, "验证码已发送", null);
            case "/v1/app/model/doUpsert":
                if ("2030331".equals(p.get("formId"))) return saveWaybillConsume(server, request);
                if ("2030121".equals(p.get("formId"))) return saveConsume(server, request);
                return null;
        }
        return null;
    }

    private Map<String, Object> waybill(StubServer server, String code, String source) {
        for (Map<String, Object> row : server.table("waybills")) {
            Map<String, Object> waybill = map(row.get("Waybill"));
            if (StubServer.text(waybill.get("billCode")).equals(code) && StubServer.text(waybill.get("waybillSource")).equals(source)) return waybill;
        }
        return null;
    }

    private static Map<String, Object> template(String... parts) {
        Map<String, Object> form = new LinkedHashMap<>();
        for (String part : parts) form.put(part, new LinkedHashMap<>());
        return form;
    }

    /** A bill waiting for the driver: the payable (discounted) amount, checked against the balance. */
    private Object pushBill(StubServer server, StubServer.Request request, Map<String, Object> carrier, String code) {
        if (carrier == null) return StubServer.query(-1, "未找到该司机", null);
        Map<String, String> p = request.params;
        double amount = round(Double.parseDouble(p.get("amount")));
        if (amount > number(carrier.get("lngAmount"))) return StubServer.query(-1, "司机余额不足", null);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", server.table("pushedBills").size() + 1);
        bill.put("code", code);
        bill.put("tel", carrier.get("userTel"));
        bill.put("carrierUserId", carrier.get("userId"));
        bill.put("amount", amount);
        bill.put("billAmount", p.get("billAmount"));
        bill.put("goodName", p.get("goodName"));
        bill.put("nums", p.get("nums"));
        bill.put("price", p.get("price"));
        bill.put("unit", p.get("unit"));
        bill.put("shopUserId", server.user(request).get("id"));
        bill.put("state", "waiting");
        bill.put("createTime", now());
        server.table("pushedBills").add(bill);
        System.out.println("bill pushed to driver " + carrier.get("userTel") + ": " + amount);
        return StubServer.query(1, "已推送，等待司机支付", bill);
    }

    /** The driver's answer to their latest waiting bill; the station hears it on the push socket. */
    private Object answer(StubServer server, Map<String, String> p) {
        Map<String, Object> bill = latestBill(server, p.get("code"), p.get("tel"), "waiting");
        if (bill == null) return StubServer.query(-1, "没有待支付的账单", null);
        boolean pay = Boolean.parseBoolean(p.get("pay"));
        bill.put("state", pay ? "paid" : "refused");
        bill.put("key", pay ? String.format("%06d", random.nextInt(1000000)) : "");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgType", 1);
        message.put("code", bill.get("code"));
        message.put("key", bill.get("key"));
        message.put("tel", bill.get("tel"));
        message.put("status", pay);
        server.push.push(message);
        return StubServer.query(1, pay ? "已支付" : "已拒绝", bill);
    }

    private Map<String, Object> latestBill(StubServer server, String code, String tel, String... states) {
        List<Map<String, Object>> bills = server.table("pushedBills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            Map<String, Object> bill = bills.get(i);
            boolean match = code != null && !code.isEmpty() ? code.equals(bill.get("code")) : StubServer.text(bill.get("tel")).equals(tel);
            if (match && List.of(states).contains(bill.get("state"))) return bill;
        }
        return null;
    }

    /** Why a bill can't be booked, or null when the driver has paid it. */
    private static Object refusal(Map<String, Object> bill) {
        if (bill == null) return StubServer.query(-1, "没有待支付的账单", null);
        if ("refused".equals(bill.get("state"))) return StubServer.query(-1, "司机已拒绝支付", null);
        if ("waiting".equals(bill.get("state"))) return StubServer.query(-1, "司机尚未支付", null);
        return null;
    }

    private Object saveWaybillConsume(StubServer server, StubServer.Request request) {
        Map<String, Object> form = json(request);
        Map<String, Object> lngBill = map(form.get("shopLngBill"));
        Map<String, Object> bill = latestBill(server, StubServer.text(lngBill.get("code")), null, "waiting", "paid", "refused");
        Object refused = refusal(bill);
        if (refused != null) return refused;
        Map<String, Object> consume = map(form.get("shopConsume"));
        consume.put("billAmount", lngBill.get("billAmount"));
        consume.put("goodsId", lngBill.get("goodsId"));
        consume.put("goodsName", lngBill.get("goodsName"));
        consume.put("goodsUnit", lngBill.get("goodsUnit"));
        consume.put("goodsNum", lngBill.get("goodsNums"));
        consume.put("goodsDiscountPrice", lngBill.get("goodsDiscountPrice"));
        consume.put("truckNum", lngBill.get("truckCode"));
        consume.put("waybillCode", lngBill.get("code"));
        consume.put("consumeDesc", lngBill.get("consumeDesc"));
        return book(server, request, bill, consume);
    }

    private Object saveConsume(StubServer server, StubServer.Request request) {
        Map<String, Object> form = json(request);
        Map<String, Object> consume = map(form.get("shopConsume"));
        Map<String, Object> carrierForm = map(form.get("carrier"));
        String tel = StubServer.text(carrierForm.get("userTel"));
        String payPwd = carrierForm.get("payPwd") == null ? "" : StubServer.text(carrierForm.get("payPwd"));
        if (carrierForm.containsKey("payPwd")) {
            // driver code: the key the driver's payment was answered with (empty when refused)
            Map<String, Object> bill = latestBill(server, null, tel, "waiting", "paid", "refused");
            Object refused = refusal(bill);
            if (refused != null) return refused;
            if (!payPwd.equals(bill.get("key"))) return StubServer.query(-1, "支付验证失败", null);
            return book(server, request, bill, consume);
        }
        // phone charge: the SMS code sent to the driver's phone
        if (!server.checkSms(tel, StubServer.text(consume.get("updateUserId")))) return StubServer.query(-1, "验证码错误", null);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("carrierUserId", server.find("carriers", "userTel", tel).get("userId"));
        bill.put("amount", round(number(consume.get("goodsNum")) * number(consume.get("goodsDiscountPrice"))));
        return book(server, request, bill, consume);
    }

    /** Debits the driver the bill's amount and stores the consumption. */
    private Object book(StubServer server, StubServer.Request request, Map<String, Object> bill, Map<String, Object> consume) {
        Map<String, Object> carrier = server.find("carriers", "userId", bill.get("carrierUserId"));
        double amount = number(bill.get("amount"));
        if (amount > number(carrier.get("lngAmount"))) return StubServer.query(-1, "司机余额不足", null);
        carrier.put("lngAmount", round(number(carrier.get("lngAmount")) - amount));
        bill.put("state", "saved");
        List<Map<String, Object>> consumes = server.table("shopConsumes");
        Map<String, Object> user = server.user(request);
        Map<String, Object> record = new LinkedHashMap<>(consume);
        record.put("id", consumes.stream().mapToInt(row -> (int) number(row.get("id"))).max().orElse(0) + 1);
        record.put("consumeCode", "XF" + System.currentTimeMillis());
        record.put("payAmount", amount);
        record.put("carrierId", carrier.get("userId"));
        record.put("checkerName", user.get("userName"));
        record.put("status", 1);
        record.put("statusName", "已支付");
        record.put("createTime", now());
        record.put("consumeTime", record.get("createTime"));
        record.put("shopUserId", user.get("id"));
        record.put("shopId", user.get("shopId"));
        consumes.add(record);
        costRecord(server, carrier, record);
        return StubServer.query(1, "支付成功", record);
    }

    /** The paying account's record of a consumption (deal type 5), under the tax of the card that lists the account. */
    private static void costRecord(StubServer server, Map<String, Object> carrier, Map<String, Object> consume) {
        Map<String, Object> deal = new LinkedHashMap<>();
        Map<String, Object> row = new LinkedHashMap<>(Map.of("LogisticsAccountRecord", deal, "Status", Map.of("statusName", "正常"),
                "DealType", Map.of("dealName", "加气消费"), "TaxSource", Map.of()));
        for (Map<String, Object> card : server.table("accountCards")) {
            for (Object account : (List<?>) card.get("list")) {
                if (!StubServer.text(map(account).get("accountId")).equals(StubServer.text(carrier.get("accountId")))) continue;
                deal.put("taxSource", card.get("tax"));
                row.put("LogisticsAccount", Map.of("llogisticsName", map(account).get("accountName")));
            }
        }
        deal.put("logisticsId", carrier.get("accountId"));
        deal.put("recodeCode", consume.get("consumeCode"));
        deal.put("userName", consume.get("checkerName"));
        deal.put("createTime", consume.get("createTime"));
        deal.put("dealBeforeAmount", round(number(carrier.get("lngAmount")) + number(consume.get("payAmount"))));
        deal.put("dealAfterAmount", carrier.get("lngAmount"));
        deal.put("dealType", 5);
        deal.put("dealAmount", consume.get("payAmount"));
        server.table("accountRecords").add(row);
    }

    private Map<String, Object> json(StubServer.Request request) {
        return gson.fromJson(request.params.get("json"), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }




    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

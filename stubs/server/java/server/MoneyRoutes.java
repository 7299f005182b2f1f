package server;

import static server.StubServer.map;
import static server.StubServer.number;
import static server.StubServer.round;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's money area: finance figures, account records, bills, the shop QR code and messages.
 * Figures are computed from the tables: shopConsumes (the consumptions the cashier saves, flat rows: payAmount,
 * consumeTime "yyyy-MM-dd HH:mm:ss", shopUserId, shopId, ...), shopRecharges (the station's recharges of its pre-pay
 * account, rows as formId 2010411 answers them) and accountRecords (the records of a logistics account, rows as formId
 * 1290911 answers them). Seed: stubs/server/seed/money.json.
 */
class MoneyRoutes implements StubServer.Routes {
    private final Gson gson = new Gson();

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        Map<String, String> p = request.params;
        switch (path) {
            case "/v1/app/shop/account/getAccount": {
                double recharged = 0;
                for (Map<String, Object> row : shopRows(server, "shopRecharges", p.get("shopId"))) recharged += number(map(row.get("ShopRecharge")).get("rechargeAmount"));
                double consumed = sum(consumes(server, p.get("shopId")));
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("accountBalance", round(recharged - consumed));
                account.put("totalRechargeAmount", round(recharged));
                account.put("totalConsumeAmount", round(consumed));
                return StubServer.query(1, "", account);
            }
            case "/v1/app/shop/getCashierInfo": {
                List<Map<String, Object>> all = consumes(server, p.get("shopId"));
                List<Map<String, Object>> today = since(all, day(0), day(-1));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("yearTotalPayAmount", round(sum(since(all, day(0).substring(0, 4), day(-1)))));
                info.put("totalPayAmount", round(sum(all)));
                info.put("dayTotalPayAmount", round(sum(today)));
                info.put("dayNums", today.size());
                return StubServer.query(1, "", info);
            }
            case "/v1/app/shop/cashierTrend": {
                List<Map<String, Object>> all = consumes(server, p.get("shopId"));
                List<Map<String, Object>> days = new ArrayList<>();
                for (int i = Integer.parseInt(p.getOrDefault("day", "7")) - 1; i >= 0; i--) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("date", day(i));
                    row.put("driverConsumeAmount", round(sum(since(all, day(i), day(i - 1)))));
                    days.add(row);
                }
                return StubServer.rows(1, "", days);
            }
            case "/v1/app/shop/getShopUserCashierTodayInfo": {
                List<Map<String, Object>> today = since(consumes(server, p.get("shopId")), day(0), day(-1));
                List<Map<String, Object>> cashiers = new ArrayList<>();
                for (Map<String, Object> user : shopRows(server, "shopUsers", p.get("shopId"))) {
                    List<Map<String, Object>> own = new ArrayList<>();
                    for (Map<String, Object> row : today) if (StubServer.text(row.get("shopUserId")).equals(StubServer.text(user.get("id")))) own.add(row);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userName", user.get("userName"));
                    row.put("totalPayAmount", round(sum(own)));
                    row.put("nums", own.size());
                    cashiers.add(row);
                }
                return StubServer.rows(1, "", cashiers);
            }
            case "/v1/app/shop/generateQrCodeByShopId":
                return StubServer.query(1, "", qrCode("Shop_" + p.get("shopId")));
            case "/v1/app/model/doSearchByForm":
                switch (String.valueOf(p.get("formId"))) {
                    case "2010411":
                        return StubServer.page(newestFirst(shopRows(server, "shopRecharges", server.user(request).get("shopId")), "ShopRecharge", "rechargeTime"), request);
                    case "2030213":
                        return StubServer.page(bills(server, request), request);
                    case "1290911":
                        return StubServer.page(accountRecords(server, request), request);
                    case "3020212":
                        return StubServer.page(messages(server, request), request);
                }
        }
        return null;
    }

    /** The shop's consumptions as bills, newest first: of one cashier (userId), in a time range (consumeTime ["from","to"], "" open), matching search. */
    private List<Map<String, Object>> bills(StubServer server, StubServer.Request request) {
        Map<String, String> p = request.params;
        List<String> range = p.containsKey("consumeTime") ? gson.fromJson(p.get("consumeTime"), new TypeToken<List<String>>() {
        }.getType()) : List.of("", "");
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> consume : consumes(server, StubServer.text(server.user(request).get("shopId")))) {
            String time = StubServer.text(consume.get("consumeTime"));
            if (p.containsKey("userId") && !StubServer.text(consume.get("shopUserId")).equals(p.get("userId"))) continue;
            if (!range.get(0).isEmpty() && time.compareTo(range.get(0)) < 0 || !range.get(1).isEmpty() && time.compareTo(range.get(1)) > 0) continue;
            if (!matches(p.get("search"), consume.get("consumeCode"), consume.get("truckNum"), consume.get("goodsName"), consume.get("payerName"))) continue;
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("ShopConsume", consume);
            bill.put("Status", Map.of("statusName", String.valueOf(consume.getOrDefault("statusName", "已支付"))));
            bill.put("Type", Map.of("typeName", "2".equals(StubServer.text(consume.get("payWay"))) ? "司机账户支付" : "其他支付"));
            bills.add(bill);
        }
        return newestFirst(bills, "ShopConsume", "consumeTime");
    }

    /** A logistics account's records (logisticsId, taxSource) of the deal types asked for, newest first. */
    private List<Map<String, Object>> accountRecords(StubServer server, StubServer.Request request) {
        List<String> types = request.lists.getOrDefault("dealType", List.of());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("accountRecords")) {
            Map<String, Object> record = map(row.get("LogisticsAccountRecord"));
            if (!StubServer.text(record.get("logisticsId")).equals(request.params.get("logisticsId"))) continue;
            if (!StubServer.text(record.get("taxSource")).equals(request.params.getOrDefault("taxSource", "0"))) continue;
            if (!types.isEmpty() && !types.contains(StubServer.text(record.get("dealType")))) continue;
            rows.add(row);
        }
        return newestFirst(rows, "LogisticsAccountRecord", "createTime");
    }

    /** One cashier message per consumption of the shop, newest first: the consumption, its cashier and the cashier's role. */
    private List<Map<String, Object>> messages(StubServer server, StubServer.Request request) {
        Map<String, Object> shop = map(server.data.get("shop"));
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> consume : consumes(server, StubServer.text(server.user(request).get("shopId")))) {
            Map<String, Object> cashier = server.find("shopUsers", "id", consume.get("shopUserId"));
            Map<String, Object> user = cashier == null ? Map.of() : cashier;
            if (!matches(request.params.get("search"), consume.get("consumeCode"), user.get("userName"))) continue;
            Map<String, Object> shown = new LinkedHashMap<>(consume);
            shown.putIfAbsent("shopName", shop.get("name"));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("ShopConsume", shown);
            message.put("ShopUser", user);
            message.put("ShopRole", map(user.get("shopRole")));
            messages.add(message);
        }
        return newestFirst(messages, "ShopConsume", "consumeTime");
    }

    private static List<Map<String, Object>> consumes(StubServer server, String shopId) {
        return shopRows(server, "shopConsumes", shopId);
    }

    /** The rows of table whose shopId (or whose one nested map's shopId) is shopId. */
    private static List<Map<String, Object>> shopRows(StubServer server, String table, Object shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            Object own = row.get("shopId");
            if (own == null) for (Object value : row.values()) if (value instanceof Map && ((Map<?, ?>) value).containsKey("shopId")) own = ((Map<?, ?>) value).get("shopId");
            if (StubServer.text(own).equals(StubServer.text(shopId))) rows.add(row);
        }
        return rows;
    }

    /** The consumptions from (inclusive) to before (exclusive), compared as "yyyy-MM-dd..." text. */
    private static List<Map<String, Object>> since(List<Map<String, Object>> consumes, String from, String before) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : consumes) {
            String time = StubServer.text(row.get("consumeTime"));
            if (time.compareTo(from) >= 0 && time.compareTo(before) < 0) rows.add(row);
        }
        return rows;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String part, String field) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> row) -> StubServer.text(map(row.get(part)).get(field))).reversed());
        return sorted;
    }

    private static boolean matches(String search, Object... fields) {
        if (search == null || search.isEmpty()) return true;
        for (Object field : fields) if (field != null && StubServer.text(field).contains(search)) return true;
        return false;
    }

    /** The date daysAgo days before today, "yyyy-MM-dd" (-1: tomorrow). */
    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** text as a QR code PNG, as a data URL the app's image loader shows. */
    private static String qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static double sum(List<Map<String, Object>> consumes) {
        double total = 0;
        for (Map<String, Object> row : consumes) total += number(row.get("payAmount"));
        return total;
    }
}

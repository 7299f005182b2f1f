package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the gas-station backend, which can't be had here: one HTTP server on one port that
 * answers every path the app calls, whatever the host, from data held in memory and seeded from
 * stubs/server/seed.json and the files of stubs/server/seed/ (their lists are added to the seed's). The paths
 * are answered by the areas listed in AREAS, each a {@link Routes}. Envelopes: QueryMsg {code, desc, status, data}, RowListMsg {code, desc, data:[...]}.
 * A request on a path that needs a login and carries no known TOKEN header answers code -99.
 * Stored files (stubs/server/files/, uploads) are served at their URL without a login.
 * Start: java server.StubServer [port] (default 8199).
 */
public class StubServer {
    private static final Set<String> OPEN_PATHS = Set.of("/user/v1/applog/uploadAppLogging", "/user/v1/applog/saveAppLogging",
            "/login/loadImgVerifyCode", "/login/doShopLogin", "/login/loginSmsCode", "/login/doShopLoginSms");

    /** One area of the backend: answers the paths it knows, or null. */
    interface Routes {
        Object route(StubServer server, String path, Request request);

        /** The paths of this area that need no login. */
        default Set<String> open() {
            return Set.of();
        }
    }

    private final List<Routes> areas = List.of(new AccountRoutes(), new CashierRoutes(), new PriceRoutes(),
            new MoneyRoutes(), new UserRoutes(), new ShellRoutes());

    public final Map<String, Object> data;
    /** token -> shop user id */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** stored files (the seed's and the uploaded ones) by their path, served at their URL */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** saved app log records */
    public final List<Map<String, String>> appLogs = new ArrayList<>();
    /** captcha key -> the code drawn in its image */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** phone -> the last SMS code "sent" to it (the gateway is a stand-in: the code is printed) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    /** the push socket, on the next port after the HTTP server's */
    public final PushSocket push;
    private final Gson gson = new Gson();

    public StubServer(int port, String seedFile) throws IOException {
        http = bind(port);
        data = read(new File(seedFile));
        File[] more = new File(new File(seedFile).getParentFile(), "seed").listFiles();
        if (more != null) for (File file : more) {
            for (Map.Entry<String, Object> table : read(file).entrySet()) {
                if (data.get(table.getKey()) instanceof List) table(table.getKey()).addAll((List<Map<String, Object>>) table.getValue());
                else data.put(table.getKey(), table.getValue());
            }
        }
        // the files the seed names, beside it under files/, by their path
        Path stored = Paths.get(seedFile).resolveSibling("files");
        if (Files.isDirectory(stored)) try (Stream<Path> all = Files.walk(stored)) {
            for (Path file : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) files.put("/files/" + stored.relativize(file), Files.readAllBytes(file));
        }
        http.createContext("/", this::handle);
        http.start();
        push = new PushSocket(this, port() + 1);
        push.start();
        try {
            push.started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The HTTP server on port; for port 0 on a free port whose next port is free too. */
    private static HttpServer bind(int port) throws IOException {
        while (true) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            if (port != 0) return server;
            try (ServerSocket next = new ServerSocket(server.getAddress().getPort() + 1, 0, InetAddress.getByName("127.0.0.1"))) {
                return server;
            } catch (IOException taken) {
                server.stop(0);
            }
        }
    }

    /** A seed file; the paths of stored files it names ("/files/...") become URLs of this server. */
    private Map<String, Object> read(File file) throws IOException {
        return gson.fromJson(Files.readString(file.toPath()).replaceAll("(?<=[\",])/files/", url("/files/")), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8199, "stubs/server/seed.json");
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + ", push socket on ws://127.0.0.1:" + (server.port() + 1));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signs a shop user in, as a login does; answers the token. */
    public String login(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** A table of the data, made empty when the seed has none. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row of table whose field equals value (compared as text, so 1 and 1.0 match), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(field)).equals(text(value))) return row;
        }
        return null;
    }

    /** The signed-in shop user of a request. */
    public Map<String, Object> user(Request request) {
        return find("shopUsers", "id", tokens.get(String.valueOf(request.token)));
    }

    /** A number or text as the app writes it: whole numbers without ".0". */
    public static String text(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    /** The rows start..start+length of all (length -1: to the end), as a RowListMsg with the total. */
    public static Map<String, Object> page(List<?> all, Request request) {
        int start = Math.max(0, (int) Double.parseDouble(request.params.getOrDefault("start", "0")));
        int length = (int) Double.parseDouble(request.params.getOrDefault("length", "-1"));
        int end = length < 0 ? all.size() : Math.min(all.size(), start + length);
        Map<String, Object> msg = rows(1, "", new ArrayList<>(all.subList(Math.min(start, end), end)));
        msg.put("recordsFiltered", all.size());
        return msg;
    }

    /** A nested object of a row or request, or an empty map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    /** A number as the app sends it (a number or its text; missing or blank is 0). */
    static double number(Object value) {
        return value == null || text(value).isEmpty() ? 0 : Double.parseDouble(text(value));
    }

    /** Money rounded to cents. */
    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Sends an SMS code to phone: the stand-in gateway prints it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Whether code is the one last sent to phone; a right code is used up. */
    public boolean checkSms(String phone, String code) {
        return code != null && smsCodes.remove(phone, code);
    }

    /** Whether code answers the captcha of key; either way the captcha is used up. */
    public boolean checkCaptcha(String key, String code) {
        String drawn = key == null ? null : captchas.remove(key);
        return drawn != null && drawn.equalsIgnoreCase(String.valueOf(code));
    }

    /** The user's profile as the login answers it: the user, its shop and a new token. */
    private Map<String, Object> signIn(Map<String, Object> user) {
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.put("shop", data.get("shop"));
        profile.putIfAbsent("firstLogin", 0);
        profile.put("token", login(((Number) user.get("id")).intValue()));
        return profile;
    }

    private Object signInAnswer(Map<String, Object> user) {
        if (user == null) return query(-1, "用户名或密码错误", null);
        if (text(user.get("userFlag")).equals("-1") || text(user.get("deleteFlag")).equals("-1")) return query(-1, "该账号已停用", null);
        return query(1, "登录成功", signIn(user));
    }

    private Map<String, Object> captcha() throws IOException {
        String code = String.valueOf(1000 + random.nextInt(9000));
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String key = UUID.randomUUID().toString();
        captchas.put(key, code);
        Map<String, Object> verify = new LinkedHashMap<>();
        verify.put("verifyKey", key);
        verify.put("img", Base64.getEncoder().encodeToString(png.toByteArray()));
        return verify;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (file != null) {
            // a stored file, by its URL: image loads carry no TOKEN
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
            return;
        }
        Object answer;
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (!OPEN_PATHS.contains(path) && areas.stream().noneMatch(area -> area.open().contains(path)) && !tokens.containsKey(String.valueOf(request.token))) {
                answer = query(-99, "登录已超时", null);
            } else {
                answer = route(path, request);
            }
        } catch (RuntimeException | IOException e) {
            answer = query(-1, String.valueOf(e.getMessage()), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        if (answer != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object route(String path, Request request) throws IOException {
        Map<String, String> p = request.params;
        switch (path) {
            case "/login/loadImgVerifyCode":
                return query(1, "", captcha());
            case "/login/doShopLogin": {
                if (!checkCaptcha(p.get("verifyKey"), p.get("verifyCode"))) return query(-1, "图形验证码错误", null);
                Map<String, Object> user = find("shopUsers", "loginName", p.get("loginName"));
                return signInAnswer(user != null && text(user.get("userPwd")).equals(p.get("pwd")) ? user : null);
            }
            case "/login/loginSmsCode": {
                if (!checkCaptcha(p.get("verifyKey"), p.get("verifyCode"))) return query(-1, "图形验证码错误", null);
                if (find("shopUsers", "userTel", p.get("tel")) == null) return query(-1, "该手机号未注册", null);
                sendSms(p.get("tel"));
                return query(1, "验证码发送成功", null);
            }
            case "/login/doShopLoginSms":
                if (!checkSms(p.get("tel"), p.get("sms"))) return query(-1, "短信验证码错误", null);
                return signInAnswer(find("shopUsers", "userTel", p.get("tel")));
            case "/login/loginOut":
                tokens.remove(request.token);
                return query(1, "退出成功", null);
            case "/v1/app/shopUser/getShopUser": {
                Map<String, Object> profile = new LinkedHashMap<>(user(request));
                profile.put("shop", data.get("shop"));
                return query(1, "", profile);
            }
            case "/v1/app/model/doSearchByForm":
                if ("2000611".equals(p.get("formId"))) return page(table("goods"), request);
                break;
            case "/user/v1/applog/uploadAppLogging": {
                byte[] file = request.files.get("file");
                if (file == null) return query(-1, "没有文件", null);
                String stored = "/applog/" + UUID.randomUUID() + ".log";
                files.put(stored, file);
                return query(1, "上传成功", stored);
            }
            case "/user/v1/applog/saveAppLogging":
                synchronized (appLogs) {
                    appLogs.add(request.params);
                }
                return query(1, "保存成功", null);
        }
        for (Routes area : areas) {
            Object answer = area.route(this, path, request);
            if (answer != null) return answer;
        }
        return null;
    }

    public static Map<String, Object> query(int code, String desc, Object data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("code", code);
        msg.put("desc", desc);
        msg.put("status", code == 1);
        msg.put("data", data);
        return msg;
    }

    public static Map<String, Object> rows(int code, String desc, List<?> data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("code", code);
        msg.put("desc", desc);
        msg.put("data", data);
        return msg;
    }

    /** The params of a query string, a form or a multipart body, and its files. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        /** Every value of each param, in order (a key sent several times keeps only its last value in params). */
        public final Map<String, List<String>> lists = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final String token;

        Request(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("TOKEN");
            form(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                lists.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                String content = part.substring(split + 4, part.length() - 2);
                if (head.contains("filename=")) files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                else params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}

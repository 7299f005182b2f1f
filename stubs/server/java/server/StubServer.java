package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the gas-station backend, which can't be had here: one HTTP server on one port that
 * answers every path the app calls, whatever the host, from data held in memory and seeded from
 * stubs/server/seed.json. Envelopes: QueryMsg {code, desc, status, data}, RowListMsg {code, desc, data:[...]}.
 * A request on a path that needs a login and carries no known TOKEN header answers code -99.
 * Start: java server.StubServer [port] (default 8199).
 */
public class StubServer {
    private static final Set<String> OPEN_PATHS = Set.of("/user/v1/applog/uploadAppLogging", "/user/v1/applog/saveAppLogging");

    public final Map<String, Object> data;
    /** token -> shop user id */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** uploaded files by the path answered for them */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** saved app log records */
    public final List<Map<String, String>> appLogs = new ArrayList<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    public StubServer(int port, String seedFile) throws IOException {
        data = gson.fromJson(Files.readString(Paths.get(seedFile)), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8199, "stubs/server/seed.json");
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Signs a shop user in, as a login does; answers the token. */
    public String login(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (!OPEN_PATHS.contains(path) && !tokens.containsKey(String.valueOf(request.token))) {
                answer = query(-99, "登录已超时", null);
            } else {
                answer = route(path, request);
            }
        } catch (RuntimeException e) {
            answer = query(-1, String.valueOf(e.getMessage()), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        if (answer != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object route(String path, Request request) {
        switch (path) {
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
            default:
                return null;
        }
    }

    static Map<String, Object> query(int code, String desc, Object data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("code", code);
        msg.put("desc", desc);
        msg.put("status", code == 1);
        msg.put("data", data);
        return msg;
    }

    static Map<String, Object> rows(int code, String desc, List<?> data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("code", code);
        msg.put("desc", desc);
        msg.put("data", data);
        return msg;
    }

    /** The params of a query string, a form or a multipart body, and its files. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;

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

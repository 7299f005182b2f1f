package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's station users and complaints area: the shop's users (table
 * shopUsers of seed.json, which the sign-in reads), their roles (shopRoles), and the complaints
 * (shopAdvices) with their types (adviceTypes), seeded from seed/users.json.
 */
class UserRoutes implements StubServer.Routes {
    private static final String USERS = "shopUsers";
    private final Gson gson = new Gson();

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        String formId = request.params.get("formId");
        switch (path + " " + formId) {
            case "/v1/app/model/doSearchByForm 2000811":
                return StubServer.page(userRows(server, request), request);
            case "/v1/app/model/doSearchDetails 2000855":
            case "/v1/app/model/doSearchDetails 2000833": {
                Map<String, Object> user = server.find(USERS, "license", request.params.get("dataLicense"));
                if (user == null) return StubServer.query(-1, "用户不存在", null);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("shopUser", shopUser(user));
                return StubServer.query(1, "", Map.of("bean", bean));
            }
            case "/v1/app/model/loadEntity 2000832": {
                Map<String, Object> shopUser = new LinkedHashMap<>();
                shopUser.put("userFlag", 1);
                shopUser.put("deleteFlag", 0);
                return StubServer.query(1, "", Map.of("shopUser", shopUser));
            }
            case "/v1/app/model/doUpsert 2000832":
                return addUser(server, request, form(request, "shopUser"));
            case "/v1/app/model/doUpsert 2000833":
            case "/v1/app/model/doUpsert 2000855":
            case "/v1/app/model/doUpsert 2000155":
                return updateUser(server, formId, form(request, "shopUser"));
            case "/v1/app/model/loadEntity 2110121":
                return StubServer.query(1, "", Map.of("shopAdvice", new LinkedHashMap<>()));
            case "/v1/app/model/initFormSelect 2110121": {
                List<Map<String, Object>> types = new ArrayList<>();
                for (Map<String, Object> type : server.table("adviceTypes")) {
                    types.add(Map.of(StubServer.text(type.get("typeId")), type.get("typeName")));
                }
                return StubServer.query(1, "", Map.of("typeId", types));
            }
            case "/v1/app/model/doSearchByForm 2110121":
                return StubServer.page(adviceRows(server, request), request);
            case "/v1/app/model/doUpsert 2110121":
                return addAdvice(server, request, form(request, "shopAdvice"));
            default:
                return null;
        }
    }

    /** The map under key in the form json the app sends (an empty map when missing). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> form(StubServer.Request request, String key) {
        Map<String, Object> json = gson.fromJson(request.params.get("json"), Map.class);
        Object map = json == null ? null : json.get(key);
        return map instanceof Map ? (Map<String, Object>) map : new LinkedHashMap<>();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }

    /** The users of the signed-in user's shop that are not deleted, as list rows. */
    private List<Map<String, Object>> userRows(StubServer server, StubServer.Request request) {
        Object shopId = StubServer.text(server.user(request).get("shopId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : server.table(USERS)) {
            if (!shopId.equals(StubServer.text(user.get("shopId"))) || "-1".equals(StubServer.text(user.get("deleteFlag")))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("license", user.get("license"));
            row.put("ShopUser", shopUser(user));
            row.put("ShopRole", user.get("shopRole"));
            rows.add(row);
        }
        return rows;
    }

    /** A user as the forms carry it: the stored fields without the password, userId for id. */
    private static Map<String, Object> shopUser(Map<String, Object> user) {
        Map<String, Object> shopUser = new LinkedHashMap<>();
        shopUser.put("userId", user.get("id"));
        for (String key : new String[]{"license", "loginName", "userName", "userTel", "shopId", "userFlag", "deleteFlag", "createTime"}) {
            shopUser.put(key, user.get(key));
        }
        shopUser.put("roleId", ((Map<?, ?>) user.get("shopRole")).get("roleId"));
        return shopUser;
    }

    private static Map<String, Object> role(StubServer server, Object roleId) {
        Map<String, Object> role = server.find("shopRoles", "roleId", roleId);
        if (role == null) throw new IllegalArgumentException("角色不存在");
        return new LinkedHashMap<>(role);
    }

    private Object addUser(StubServer server, StubServer.Request request, Map<String, Object> shopUser) {
        for (String key : new String[]{"loginName", "userName", "userTel", "userPwd"}) {
            if (blank(shopUser.get(key))) return StubServer.query(-1, "请填写完整", null);
        }
        synchronized (server) {
            if (server.find(USERS, "loginName", shopUser.get("loginName")) != null) return StubServer.query(-1, "登录名已存在", null);
            int id = 0;
            for (Map<String, Object> user : server.table(USERS)) id = Math.max(id, ((Number) user.get("id")).intValue());
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id + 1);
            user.put("license", String.format("SU-%04d", id + 1));
            for (String key : new String[]{"loginName", "userPwd", "userName", "userTel"}) user.put(key, shopUser.get(key));
            user.put("alias", shopUser.get("userName"));
            user.put("shopId", server.user(request).get("shopId"));
            user.put("shopRole", role(server, shopUser.get("roleId")));
            user.put("userFlag", 1);
            user.put("deleteFlag", 0);
            user.put("createTime", now());
            server.table(USERS).add(user);
        }
        return StubServer.query(1, "保存成功", null);
    }

    /** 2000833 edits name, phone, login name and role; 2000855 sets userFlag; 2000155 sets deleteFlag. */
    private Object updateUser(StubServer server, String formId, Map<String, Object> shopUser) {
        synchronized (server) {
            Map<String, Object> user = server.find(USERS, "id", shopUser.get("userId"));
            if (user == null) return StubServer.query(-1, "用户不存在", null);
            if ("2000833".equals(formId)) {
                if (blank(shopUser.get("userName"))) return StubServer.query(-1, "请填写完整", null);
                for (String key : new String[]{"loginName", "userName", "userTel"}) user.put(key, shopUser.get(key));
                user.put("shopRole", role(server, shopUser.get("roleId")));
            } else if ("2000855".equals(formId)) {
                user.put("userFlag", "-1".equals(StubServer.text(shopUser.get("userFlag"))) ? -1 : 1);
            } else if ("-1".equals(StubServer.text(shopUser.get("deleteFlag")))) {
                user.put("deleteFlag", -1);
                // a deleted user is signed out everywhere
                server.tokens.values().removeIf(id -> StubServer.text(id).equals(StubServer.text(user.get("id"))));
            }
        }
        return StubServer.query(1, "操作成功", null);
    }

    /** The complaints of the user given (userId), newest first, as list rows. */
    private List<Map<String, Object>> adviceRows(StubServer server, StubServer.Request request) {
        String userId = request.params.getOrDefault("userId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> advice : server.table("shopAdvices")) {
            if (!userId.equals(StubServer.text(advice.get("userId")))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("license", advice.get("license"));
            row.put("shopAdvice", advice);
            row.put("AdviceType", server.find("adviceTypes", "typeId", advice.get("typeId")));
            rows.add(0, row);
        }
        return rows;
    }

    private Object addAdvice(StubServer server, StubServer.Request request, Map<String, Object> shopAdvice) {
        if (blank(shopAdvice.get("content"))) return StubServer.query(-1, "请填写反馈内容", null);
        if (server.find("adviceTypes", "typeId", shopAdvice.get("typeId")) == null) return StubServer.query(-1, "请选择反馈建议类型", null);
        synchronized (server) {
            List<Map<String, Object>> advices = server.table("shopAdvices");
            Map<String, Object> advice = new LinkedHashMap<>();
            advice.put("id", advices.size() + 1);
            advice.put("license", String.format("SA-%04d", advices.size() + 1));
            advice.put("userId", server.user(request).get("id"));
            advice.put("typeId", shopAdvice.get("typeId"));
            advice.put("content", shopAdvice.get("content"));
            advice.put("handleResult", "");
            advice.put("createTime", now());
            advices.add(advice);
        }
        return StubServer.query(1, "提交成功", null);
    }
}

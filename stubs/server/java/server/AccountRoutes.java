package server;

import static server.StubServer.query;
import static server.StubServer.text;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The backend stand-in's account area: registration, passwords, phone, nickname, settings and contracts. */
class AccountRoutes implements StubServer.Routes {
    /** ids of the users who checked the SMS code of their current phone (the first step of a phone change) */
    private final Set<String> phoneChecked = new HashSet<>();

    @Override
    public Set<String> open() {
        return Set.of("/app/v1/logistics/register", "/v1/file/upload", "/login/sendGeneralSmsCode", "/login/forgetPwd");
    }

    @Override
    public Object route(StubServer server, String path, StubServer.Request request) {
        Map<String, String> p = request.params;
        Map<String, Object> user = server.user(request);
        switch (path) {
            case "/v1/file/upload": {
                byte[] file = request.files.get("file");
                if (file == null) return query(-1, "没有文件", null);
                String stored = "/upload/" + UUID.randomUUID() + ".jpg";
                server.files.put(stored, file);
                String url = server.url(stored);
                // the avatar upload (type 100) reads data.url, the licence photo reads data as the address
                return query(1, "上传成功", p.containsKey("type") ? Map.of("url", url) : url);
            }
            case "/app/v1/logistics/register":
                return register(server, p);
            case "/login/sendGeneralSmsCode":
                if (p.containsKey("mobile")) {
                    // the phone change: a signed-in user asks a code for the current or the new number
                    if (user == null) return query(-99, "登录已超时", null);
                    server.sendSms(p.get("mobile"));
                    return query(1, "发送成功", null);
                }
                if (!server.checkCaptcha(p.get("verifyKey"), p.get("verifyCode"))) return query(-1, "图形验证码错误", null);
                if (server.find("shopUsers", "userTel", p.get("tel")) == null) return query(-1, "该手机号未注册", null);
                server.sendSms(p.get("tel"));
                return query(1, "发送成功", null);
            case "/login/forgetPwd": {
                Map<String, Object> owner = server.find("shopUsers", "userTel", p.get("tel"));
                if (owner == null) return query(-1, "该手机号未注册", null);
                if (!server.checkSms(p.get("tel"), p.get("smsCode"))) return query(-1, "短信验证码错误", null);
                owner.put("PAY".equals(p.get("key")) ? "payPwd" : "userPwd", p.get("pwd"));
                return query(1, "密码重置成功", null);
            }
            case "/login/updatePwdByShop":
                if (!text(user.get("userPwd")).equals(p.get("oldPwd"))) return query(-1, "原密码错误", null);
                user.put("userPwd", p.get("newPwd"));
                user.put("firstLogin", 0);
                return query(1, "密码修改成功", null);
            case "/v1/ali/checkSms":
                if (!text(user.get("userTel")).equals(p.get("mobile"))) return query(-1, "不是当前账号的手机号", null);
                if (!server.checkSms(p.get("mobile"), p.get("smsCode"))) return query(-1, "短信验证码错误", null);
                phoneChecked.add(text(user.get("id")));
                return query(1, "验证成功", null);
            case "/login/bindingMobile": {
                if (!phoneChecked.contains(text(user.get("id")))) return query(-1, "请先验证当前手机号", null);
                Map<String, Object> other = server.find("shopUsers", "userTel", p.get("tel"));
                if (other != null && other != user) return query(-1, "该手机号已被使用", null);
                if (!server.checkSms(p.get("tel"), p.get("smsCode"))) return query(-1, "短信验证码错误", null);
                user.put("userTel", p.get("tel"));
                phoneChecked.remove(text(user.get("id")));
                return query(1, "手机号更换成功", null);
            }
            case "/login/updateHzNameOrHeadImage":
                if (p.containsKey("nickName")) user.put("alias", p.get("nickName"));
                if (p.containsKey("userImage")) user.put("image", p.get("userImage"));
                return query(1, "修改成功", null);
            case "/login/closeShopUserAccount":
                user.put("deleteFlag", -1);
                server.tokens.values().removeIf(id -> text(id).equals(text(user.get("id"))));
                return query(1, "账号已注销", null);
            case "/v1/app/version/getNewVersion":
                return query(1, "", server.data.get("appVersion"));
            case "/v1/app/carrier/contract/carrierContract":
            case "/v1/app/carrier/contract/carrierReceiverContract": {
                Map<String, Object> contract = new LinkedHashMap<>(p);
                contract.put("id", server.table("contracts").size() + 1);
                contract.put("userId", user.get("id"));
                contract.put("kind", path.substring(path.lastIndexOf('/') + 1));
                server.table("contracts").add(contract);
                return query(1, "签署成功", contract);
            }
        }
        return null;
    }

    /** A company and its first user, who signs in with userName and userPwd. */
    private Object register(StubServer server, Map<String, String> p) {
        for (String field : new String[]{"name", "logisticsBisCode", "logisticsConnector", "logisticsConnectorTel", "userName", "userPwd"}) {
            if (p.get(field) == null || p.get(field).isEmpty()) return query(-1, "缺少" + field, null);
        }
        if (server.find("shopUsers", "loginName", p.get("userName")) != null) return query(-1, "用户名已存在", null);
        Map<String, Object> company = new LinkedHashMap<>(p);
        company.remove("userPwd");
        company.put("id", server.table("companies").size() + 1);
        server.table("companies").add(company);
        int id = 1;
        for (Map<String, Object> row : server.table("shopUsers")) id = Math.max(id, ((Number) row.get("id")).intValue() + 1);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("license", "SU-" + id);
        user.put("loginName", p.get("userName"));
        user.put("userPwd", p.get("userPwd"));
        user.put("userName", p.get("logisticsConnector"));
        user.put("alias", p.get("logisticsConnector"));
        user.put("userTel", p.get("logisticsConnectorTel"));
        user.put("companyId", company.get("id"));
        user.put("shopId", 1);
        user.put("shopRole", Map.of("roleId", 0, "roleName", "管理员"));
        user.put("userFlag", 1);
        server.table("shopUsers").add(user);
        return query(1, "注册成功", null);
    }
}

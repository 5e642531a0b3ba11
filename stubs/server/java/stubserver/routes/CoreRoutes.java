/*
 * Handles SMS codes, login, registration, user data, WeChat lookup, versions and web pages from
 * the store, with SMS codes kept in memory.
 */
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Stub server: SMS codes, login, registration, password reset, app config, user info, WeChat,
 * version check, the web pages the app opens. Collections: users, app_skins, wechat_auths, versions,
 * web_pages (by path) (and sessions).
 */
public class CoreRoutes implements Routes {

    /** The app's util.Md5Utils.signKey; the sign of SEND_CODE is checked with it. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final int NOT_REGISTERED = 10004;

    /**
     * Codes here never expire: one stays valid until it is used or replaced by a newer code for
     * the same cell.
     */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last SMS code "sent" to the cell (not yet used), or null. */
    public static String smsCode(String cell) {
        return SMS_CODES.get(cell);
    }

    @Override
    public void register(Router router) {
        router.post("api/sms_codes", CoreRoutes::sendCode);
        router.post("api/sessions", CoreRoutes::login);
        router.post("api/users", CoreRoutes::registerUser);
        router.post("api/users/password", CoreRoutes::resetPassword);
        router.get("api/app_config", CoreRoutes::appConfig);
        router.get("api/user_info", CoreRoutes::userInfo);
        router.get("api/wechat_user", CoreRoutes::wechatUser);
        router.delete("api/wechat_user/binding", CoreRoutes::unbindWechat);
        router.get("api/versions/latest", CoreRoutes::latestVersion);
        router.get("api/app_contact", call -> call.store.all("app_contacts").get(0));
        router.delete("api/orders/{no}", CoreRoutes::deleteOrder);
        router.get("home/user_deal", CoreRoutes::webPage);
        router.get("front/bb_services/{id}", CoreRoutes::webPage);
    }

    /** The page of the request's path, as plain HTML: its title and its body. */
    private static Object webPage(Call call) {
        JsonObject page = call.store.findOne("web_pages", "path", call.path.replaceAll("^/+|/+$", ""));
        if (page == null) {
            throw new ApiError(404, "页面不存在", 404);
        }
        String title = Store.str(page, "title");
        return new StubServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + Store.str(page, "body") + "</body></html>");
    }

    /** Deletes the user's order with that number from whichever "*orders" collection holds it. */
    private static Object deleteOrder(Call call) {
        call.requireUser();
        String no = call.path("no");
        int removed = 0;
        for (String name : call.store.names()) {
            if (name.endsWith("orders")) {
                removed += call.store.removeIf(name, o -> no.equals(Store.str(o, "no")));
            }
        }
        if (removed == 0) {
            throw new ApiError(10010, "订单不存在");
        }
        return null;
    }

    private static String md5Upper(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object sendCode(Call call) {
        String category = call.required("category");
        String cell = call.required("cell");
        String style = call.required("style");
        String timestamp = call.required("timestamp");
        String expected = md5Upper("app_key=" + SIGN_KEY + "&category=" + category + "&cell=" + cell
                + "&style=" + style + "&timestamp=" + timestamp);
        if (!expected.equals(call.param("sign"))) {
            throw new ApiError(10001, "签名错误");
        }
        if (!cell.matches("1\\d{10}")) {
            throw new ApiError(10003, "手机号格式不正确");
        }
        JsonObject user = call.store.findOne("users", "cell", cell);
        switch (style) {
            case "sign_in":
                break;
            case "sign_up":
                if (user != null) {
                    throw new ApiError(10005, "该手机号已注册，请直接登录");
                }
                break;
            case "reset":
                if (user == null) {
                    throw new ApiError(NOT_REGISTERED, "该手机号尚未注册，是否立即注册？");
                }
                break;
            default:
                throw new ApiError(10002, "参数错误：style");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS_CODES.put(cell, code);
        // No SMS is sent: the code is only printed to standard output and can be read back through
        // smsCode.
        System.out.println("SMS code for " + cell + ": " + code);
        return null;
    }

    /** Checks the SMS code of the cell and uses it up. */
    private static void useCode(String cell, String code) {
        String sent = SMS_CODES.get(cell);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(10006, "验证码错误或已失效");
        }
        SMS_CODES.remove(cell);
    }

    private static JsonObject session(Call call, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", call.store.newSession(user));
        data.addProperty("cell", Store.str(user, "cell"));
        data.addProperty("new_user", user.has("new_user") && user.get("new_user").getAsBoolean());
        return data;
    }

    private static Object login(Call call) {
        String cell = call.required("cell");
        JsonObject user = call.store.findOne("users", "cell", cell);
        if (user == null) {
            throw new ApiError(NOT_REGISTERED, "该手机号尚未注册，是否立即注册？");
        }
        if (call.params.containsKey("code")) {
            useCode(cell, call.param("code"));
        } else if (!Store.str(user, "password").equals(call.param("password"))) {
            throw new ApiError(10007, "手机号或密码错误");
        }
        return session(call, user);
    }

    private static Object registerUser(Call call) {
        String cell = call.required("cell");
        String password = call.required("password");
        if (call.store.findOne("users", "cell", cell) != null) {
            throw new ApiError(10005, "该手机号已注册，请直接登录");
        }
        useCode(cell, call.required("code"));
        JsonObject user = new JsonObject();
        user.addProperty("cell", cell);
        user.addProperty("name", call.param("name").isEmpty() ? cell : call.param("name"));
        user.addProperty("password", password);
        user.addProperty("new_user", true);
        call.store.insert("users", user);
        return session(call, user);
    }

    private static Object resetPassword(Call call) {
        String cell = call.required("cell");
        String password = call.required("password");
        JsonObject user = call.store.findOne("users", "cell", cell);
        if (user == null) {
            throw new ApiError(NOT_REGISTERED, "该手机号尚未注册，是否立即注册？");
        }
        useCode(cell, call.required("code"));
        user.addProperty("password", password);
        return null;
    }

    private static Object appConfig(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> skins = call.store.all("app_skins");
        for (JsonObject skin : skins) {
            if (Store.str(skin, "company_id").equals(Store.str(user, "company_id"))) {
                return skin;
            }
        }
        return skins.isEmpty() ? null : skins.get(0);
    }

    private static Object userInfo(Call call) {
        JsonObject user = call.requireUser();
        for (String key : new String[]{"app_version", "system_version", "system_type"}) {
            if (call.params.containsKey(key)) {
                user.addProperty(key, call.param(key));
            }
        }
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }

    /** The WeChat profile of an authorisation code; with a user who has it bound, a session too. */
    private static Object wechatUser(Call call) {
        JsonObject auth = call.store.findOne("wechat_auths", "code", call.required("code"));
        if (auth == null) {
            throw new ApiError(10008, "微信授权失败，请重试");
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : auth.entrySet()) {
            if (!e.getKey().equals("code") && !e.getKey().equals("id")) {
                data.add(e.getKey(), e.getValue());
            }
        }
        String openid = Store.str(auth, "openid");
        List<JsonObject> bound = call.store.find("users", u -> u.has("wechat_profile")
                && u.get("wechat_profile").isJsonObject()
                && openid.equals(Store.str(u.getAsJsonObject("wechat_profile"), "openid")));
        if (bound.isEmpty()) {
            data.addProperty("token", "");
            data.addProperty("new_user", false);
        } else {
            data.add("token", session(call, bound.get(0)).get("token"));
            data.addProperty("cell", Store.str(bound.get(0), "cell"));
            data.addProperty("new_user", false);
        }
        return data;
    }

    private static Object unbindWechat(Call call) {
        JsonObject user = call.requireUser();
        if (!user.has("wechat_profile") || !user.get("wechat_profile").isJsonObject()) {
            throw new ApiError(10009, "当前账号未绑定微信");
        }
        user.remove("wechat_profile");
        return null;
    }

    private static Object latestVersion(Call call) {
        String source = call.param("source_type").isEmpty() ? "Android" : call.param("source_type");
        JsonObject latest = null;
        for (JsonObject v : call.store.find("versions", v -> source.equals(Store.str(v, "source_type")))) {
            if (latest == null || v.get("android_num").getAsInt() > latest.get("android_num").getAsInt()) {
                latest = v;
            }
        }
        if (latest == null) {
            throw new ApiError(10010, "暂无版本信息");
        }
        return latest;
    }
}

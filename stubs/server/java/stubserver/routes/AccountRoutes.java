package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: feedback, WeChat binding, help questions, JD (purchase) addresses, vouchers.
 * Collections: feedbacks, help_questions, jd_addresses, welfares (the last two per user_id).
 */
public class AccountRoutes implements Routes {

    private static final String[] ADDRESS_FIELDS = {"name", "cell", "province_name", "city_name", "county_name", "address"};
    /** The voucher rule_type of each business, by the collection that holds its orders. */
    private static final Map<String, String> ORDER_RULES = Map.of("train_orders", "TrainOrder", "car_orders", "taxi",
            "reception_orders", "CarOrder", "flight_orders", "FlightOrder", "bus_orders", "BusOrder");

    @Override
    public void register(Router router) {
        router.post("api/feedbacks", AccountRoutes::feedback);
        router.post("api/wechat_user/binding", AccountRoutes::bindWechat);
        router.get("api/help_questions", AccountRoutes::helpQuestions);
        router.get("api/jd/addresses", call -> call.store.find("jd_addresses", a -> mine(call, a)));
        router.post("api/jd/addresses", call -> saveAddress(call, new JsonObject()));
        router.put("api/jd/addresses/{id}", call -> saveAddress(call, address(call)));
        router.delete("api/jd/addresses/{id}", AccountRoutes::deleteAddress);
        router.get("api/welfares", AccountRoutes::welfares);
    }

    private static boolean mine(Call call, JsonObject o) {
        return Store.str(o, "user_id").equals(Store.str(call.requireUser(), "id"));
    }

    private static Object feedback(Call call) {
        JsonObject user = call.requireUser();
        JsonObject feedback = new JsonObject();
        feedback.add("user_id", user.get("id"));
        feedback.addProperty("content", call.required("content"));
        return call.store.insert("feedbacks", feedback);
    }

    /** Binds the WeChat account of an authorisation (by openid) to the user, unless another user has it. */
    private static Object bindWechat(Call call) {
        JsonObject user = call.requireUser();
        JsonObject auth = call.store.findOne("wechat_auths", "openid", call.required("openid"));
        if (auth == null) {
            throw new ApiError(10008, "微信授权失败，请重试");
        }
        for (JsonObject u : call.store.all("users")) {
            if (u != user && u.has("wechat_profile") && u.get("wechat_profile").isJsonObject()
                    && Store.str(auth, "openid").equals(Store.str(u.getAsJsonObject("wechat_profile"), "openid"))) {
                throw new ApiError(10011, "该微信已关联其他账号");
            }
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"openid", "nickname", "headimgurl"}) {
            profile.add(key, auth.get(key));
        }
        user.add("wechat_profile", profile);
        return null;
    }

    /** The questions grouped by category_name: [{name, help_questions: [...]}]. */
    private static Object helpQuestions(Call call) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject q : call.store.all("help_questions")) {
            groups.computeIfAbsent(Store.str(q, "category_name"), k -> new JsonArray()).add(q);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("name", e.getKey());
            group.add("help_questions", e.getValue());
            result.add(group);
        }
        return result;
    }

    private static JsonObject address(Call call) {
        for (JsonObject a : call.store.find("jd_addresses", a -> mine(call, a))) {
            if (Store.str(a, "id").equals(call.path("id"))) {
                return a;
            }
        }
        throw new ApiError(10012, "地址不存在");
    }

    private static Object saveAddress(Call call, JsonObject address) {
        JsonObject user = call.requireUser();
        if (!call.param("cell").matches("1\\d{10}")) {
            throw new ApiError(10003, "手机号格式不正确");
        }
        StringBuilder fully = new StringBuilder();
        for (String key : ADDRESS_FIELDS) {
            address.addProperty(key, call.required(key));
            if (key.endsWith("name") && !key.equals("name") || key.equals("address")) {
                fully.append(call.param(key));
            }
        }
        address.addProperty("fully_address", fully.toString());
        if (!address.has("id")) {
            address.add("user_id", user.get("id"));
            address.addProperty("is_default", call.store.find("jd_addresses", a -> mine(call, a)).isEmpty());
            call.store.insert("jd_addresses", address);
        }
        return address;
    }

    private static Object deleteAddress(Call call) {
        JsonObject address = address(call);
        call.store.removeIf("jd_addresses", a -> a == address);
        return null;
    }

    /**
     * The user's vouchers: with an order_id, those for the business of that order of the user; else with a type,
     * those whose rule_type names it.
     */
    private static Object welfares(Call call) {
        String type = call.param("order_id").isEmpty() ? call.param("type") : orderRule(call, call.param("order_id"));
        return call.store.find("welfares", w -> mine(call, w) && (type.isEmpty() || w.get("rule_type").isJsonArray()
                && w.getAsJsonArray("rule_type").contains(new JsonPrimitive(type))));
    }

    private static String orderRule(Call call, String no) {
        for (Map.Entry<String, String> e : ORDER_RULES.entrySet()) {
            JsonObject order = call.store.findOne(e.getKey(), "no", no);
            if (order != null && mine(call, order)) {
                return e.getValue();
            }
        }
        throw new ApiError(10010, "订单不存在");
    }
}

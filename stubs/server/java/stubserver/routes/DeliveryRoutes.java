/*
 * Serves the logged-in user's flash delivery orders and express addresses and orders from the
 * store, with the stub's own fixed flash fee.
 */
package stubserver.routes;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: flash delivery orders and express addresses / orders of the logged-in user.
 * Collections: flash_orders, express_addresses, express_orders (each item has user_id).
 */
public class DeliveryRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/flash_orders", call -> Store.page(mine(call, "flash_orders"),
                call.intParam("page", 1), call.intParam("per_page", 20)));
        router.get("api/flash_orders/{no}", call -> order(call, "flash_orders"));
        router.post("api/flash_orders", DeliveryRoutes::createFlashOrder);
        router.get("api/express_addresses", DeliveryRoutes::expressAddresses);
        router.post("api/express_addresses", call -> saveAddress(call, new JsonObject()));
        router.put("api/express_addresses/{no}", call -> saveAddress(call, address(call)));
        router.delete("api/express_addresses/{no}", call -> {
            call.store.all("express_addresses").remove(address(call));
            return null;
        });
        router.get("api/express_orders", call -> Store.page(mine(call, "express_orders"),
                call.intParam("page", 1), 10));
        router.get("api/express_orders/{no}", call -> order(call, "express_orders"));
        router.post("api/express_orders", DeliveryRoutes::createExpressOrder);
    }

    /** The user's items of a collection, newest first. */
    static List<JsonObject> mine(Call call, String collection) {
        String userId = Store.str(call.requireUser(), "id");
        List<JsonObject> list = call.store.find(collection, o -> userId.equals(Store.str(o, "user_id")));
        java.util.Collections.reverse(list);
        return list;
    }

    static JsonObject order(Call call, String collection) {
        String no = call.path("no");
        for (JsonObject o : mine(call, collection)) {
            if (no.equals(Store.str(o, "no"))) {
                return o;
            }
        }
        throw new ApiError(10010, "订单不存在");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Copies the parameters into the object, each required with its message. */
    static void copy(Call call, JsonObject to, String... fieldsAndMessages) {
        for (int i = 0; i < fieldsAndMessages.length; i += 2) {
            String value = call.param(fieldsAndMessages[i]).trim();
            if (value.isEmpty()) {
                throw new ApiError(10002, fieldsAndMessages[i + 1]);
            }
            to.addProperty(fieldsAndMessages[i], value);
        }
    }

    private static Object createFlashOrder(Call call) {
        JsonObject user = call.requireUser();
        JsonObject service = new JsonObject();
        copy(call, service, "sender_name", "请填写寄件人姓名", "sender_mobile", "请填写寄件人电话",
                "sender_address", "请填写寄件地址", "receiver_name", "请填写收件人姓名",
                "receiver_mobile", "请填写收件人电话", "receiver_address", "请填写收件地址",
                "goods", "请选择物品信息");
        int weight = Math.max(5, call.intParam("weight", 5));
        int tip = call.intParam("addition_amount", 0);
        service.addProperty("weight", weight);
        service.addProperty("addition_amount", tip);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", user.get("id").getAsLong());
        order.addProperty("no", "FS" + System.currentTimeMillis());
        order.addProperty("state", "pending_pay");
        order.addProperty("state_name", "待支付");
        order.addProperty("can_disable", true);
        // Fixed stub fee: 20 plus 2 per unit of weight above 5, plus the tip; weight 8 with tip 3
        // gives 20 + 6 + 3 = 29.
        order.addProperty("amount", 20 + 2 * (weight - 5) + tip);
        order.addProperty("created_at", now());
        order.add("service_order", service);
        return call.store.insert("flash_orders", order);
    }

    /** mode 1: the default address (first page only); 0: the others, 10 a page; 2: keyword search. */
    private static Object expressAddresses(Call call) {
        String mode = call.param("mode");
        String keyword = call.param("keyword");
        int page = call.intParam("page", 1);
        List<JsonObject> list = mine(call, "express_addresses");
        java.util.Collections.reverse(list);
        if ("1".equals(mode)) {
            list.removeIf(a -> !isDefault(a) || page > 1);
        } else if ("0".equals(mode)) {
            list.removeIf(DeliveryRoutes::isDefault);
        } else {
            list.removeIf(a -> !(Store.str(a, "contacts") + Store.str(a, "contact_mobile")
                    + Store.str(a, "fully_address")).contains(keyword));
        }
        return Store.page(list, page, 10);
    }

    private static boolean isDefault(JsonObject a) {
        return a.has("is_default") && a.get("is_default").getAsBoolean();
    }

    private static JsonObject address(Call call) {
        String no = call.path("no");
        for (JsonObject a : mine(call, "express_addresses")) {
            if (no.equals(Store.str(a, "no"))) {
                return a;
            }
        }
        throw new ApiError(10011, "地址不存在");
    }

    private static Object saveAddress(Call call, JsonObject address) {
        JsonObject user = call.requireUser();
        copy(call, address, "contacts", "请填写联系人", "contact_mobile", "请填写联系电话",
                "province", "请填写省份", "city", "请填写城市", "address", "请填写详细地址");
        address.addProperty("county", call.param("county"));
        address.addProperty("company_name", call.param("company_name"));
        address.addProperty("fully_address", Store.str(address, "province") + Store.str(address, "city")
                + Store.str(address, "county") + Store.str(address, "address"));
        boolean isDefault = "true".equals(call.param("is_default"));
        if (isDefault) {
            for (JsonObject a : mine(call, "express_addresses")) {
                a.addProperty("is_default", false);
            }
        }
        address.addProperty("is_default", isDefault);
        if (!address.has("no")) {
            address.addProperty("user_id", user.get("id").getAsLong());
            address.addProperty("no", "EA" + System.nanoTime());
            call.store.insert("express_addresses", address);
        }
        return address;
    }

    private static Object createExpressOrder(Call call) {
        JsonObject user = call.requireUser();
        JsonObject sender = null;
        JsonObject receiver = null;
        for (JsonObject a : mine(call, "express_addresses")) {
            if (Store.str(a, "no").equals(call.param("sender_no"))) sender = a;
            if (Store.str(a, "no").equals(call.param("receiver_no"))) receiver = a;
        }
        if (sender == null) throw new ApiError(10002, "请选择寄件人");
        if (receiver == null) throw new ApiError(10002, "请选择收件人");
        if (sender == receiver) throw new ApiError(10002, "寄件与收件地址不能相同");
        JsonObject service = new JsonObject();
        service.addProperty("sender", Store.str(sender, "contacts"));
        service.addProperty("sender_mobile", Store.str(sender, "contact_mobile"));
        service.addProperty("sender_address", Store.str(sender, "fully_address"));
        service.addProperty("receiver", Store.str(receiver, "contacts"));
        service.addProperty("receiver_mobile", Store.str(receiver, "contact_mobile"));
        service.addProperty("receiver_address", Store.str(receiver, "fully_address"));
        JsonObject order = new JsonObject();
        order.addProperty("user_id", user.get("id").getAsLong());
        order.addProperty("no", "KD" + System.currentTimeMillis());
        order.addProperty("state", "pending");
        order.addProperty("state_name", "待接单");
        order.addProperty("can_disable", true);
        order.addProperty("created_at", now());
        order.add("service_order", service);
        return call.store.insert("express_orders", order);
    }
}

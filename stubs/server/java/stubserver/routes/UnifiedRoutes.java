package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Stub server: payment (a billing stand-in that answers unpaid unless a test marked the order paid
 * with markPaid), projects and order remarks, common contacts with their certificates, certificate
 * types, countries. Collections: paid_orders, projects, contact_persons (of a user_id),
 * certificate_types, countries.
 */
public class UnifiedRoutes implements Routes {

    /** Marks an order paid, so that the next payment of it succeeds. For tests only. */
    public static void markPaid(String orderNo) {
        JsonObject paid = new JsonObject();
        paid.addProperty("no", orderNo);
        StubServer.store().insert("paid_orders", paid);
    }

    @Override
    public void register(Router router) {
        router.post("api/payments", UnifiedRoutes::pay);
        router.get("api/projects", call -> {
            call.requireUser();
            return call.store.all("projects");
        });
        router.put("api/orders/{no}/remark", UnifiedRoutes::saveRemark);
        router.get("api/contact_persons", UnifiedRoutes::contacts);
        router.post("api/contact_persons", call -> saveContact(call, null));
        router.put("api/contact_persons/{id}", call -> saveContact(call, userContact(call)));
        router.delete("api/contact_persons/{id}", call -> {
            JsonObject contact = userContact(call);
            call.store.removeIf("contact_persons", c -> c == contact);
            return null;
        });
        router.get("api/certificate_types", call -> call.store.all("certificate_types"));
        router.get("api/countries", call -> call.store.all("countries"));
    }

    /** The user's contacts grouped by tag: [{tag, contact_persons}]. */
    private static Object contacts(Call call) {
        String userId = Store.str(call.requireUser(), "id");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject c : call.store.find("contact_persons", c -> userId.equals(Store.str(c, "user_id")))) {
            groups.computeIfAbsent(Store.str(c, "tag"), k -> new JsonArray()).add(c);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("tag", e.getKey());
            group.add("contact_persons", e.getValue());
            result.add(group);
        }
        return result;
    }

    private static JsonObject userContact(Call call) {
        String userId = Store.str(call.requireUser(), "id");
        JsonObject contact = call.store.findOne("contact_persons", "id", call.path("id"));
        if (contact == null || !userId.equals(Store.str(contact, "user_id"))) {
            throw new ApiError(10011, "联系人不存在");
        }
        return contact;
    }

    /** Creates (contact null) or changes a contact from the JSON body; certificates without id get one. */
    private static Object saveContact(Call call, JsonObject contact) {
        JsonObject user = call.requireUser();
        JsonObject body = call.json.getAsJsonObject();
        if (Store.str(body, "name").isEmpty() && Store.str(body, "surname").isEmpty()) {
            throw new ApiError(10002, "缺少参数：name");
        }
        JsonObject target = contact == null ? new JsonObject() : contact;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("isSelect")) {
                target.add(e.getKey(), e.getValue());
            }
        }
        target.add("user_id", user.get("id"));
        int next = 1;
        for (JsonObject c : call.store.all("contact_persons")) {
            if (c.has("certificates") && c.get("certificates").isJsonArray()) {
                for (JsonElement cer : c.getAsJsonArray("certificates")) {
                    String id = Store.str(cer.getAsJsonObject(), "id");
                    next = id.isEmpty() ? next : Math.max(next, Integer.parseInt(id) + 1);
                }
            }
        }
        if (target.has("certificates") && target.get("certificates").isJsonArray()) {
            for (JsonElement cer : target.getAsJsonArray("certificates")) {
                if (Store.str(cer.getAsJsonObject(), "id").isEmpty()) {
                    cer.getAsJsonObject().addProperty("id", next++);
                }
            }
        }
        return contact == null ? call.store.insert("contact_persons", target) : target;
    }

    private static Object pay(Call call) {
        call.requireUser();
        String no = call.required("order_no");
        if (call.store.findOne("paid_orders", "no", no) == null) {
            throw new ApiError(20001, "订单未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", no);
        data.addProperty("pay_state", "pay_succeed");
        return data;
    }

    /** Writes the remark into the user's order with that number, in whichever "*orders" collection holds it. */
    private static Object saveRemark(Call call) {
        call.requireUser();
        String no = call.path("no");
        JsonObject project = call.store.findOne("projects", "id", call.param("project_id"));
        for (String name : call.store.names()) {
            JsonObject order = name.endsWith("orders") ? call.store.findOne(name, "no", no) : null;
            if (order != null) {
                order.addProperty("memo_category", call.param("memo_category"));
                order.addProperty("memo", call.param("memo"));
                order.addProperty("project_id", project == null ? 0 : project.get("id").getAsInt());
                order.addProperty("project_name", project == null ? "" : Store.str(project, "name"));
                return order;
            }
        }
        throw new ApiError(10010, "订单不存在");
    }
}

package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: invoice heads and invoiceable orders of the logged-in user.
 * Collections: invoice_heads, invoice_orders (each with user_id; an order's category is
 * service_order.order_type_name).
 */
public class InvoiceRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/invoice_heads", call -> Store.page(heads(call),
                call.intParam("page", 1), call.intParam("per_page", 20)));
        router.post("api/invoice_heads", call -> save(call, new JsonObject()));
        router.put("api/invoice_heads/{id}", call -> save(call, head(call)));
        router.delete("api/invoice_heads/{id}", call -> {
            call.store.all("invoice_heads").remove(head(call));
            return null;
        });
        router.get("api/invoice_orders", call -> {
            String category = call.param("category");
            List<JsonObject> list = DeliveryRoutes.mine(call, "invoice_orders");
            list.removeIf(o -> !category.isEmpty()
                    && !category.equals(Store.str(o.getAsJsonObject("service_order"), "order_type_name")));
            return Store.page(list, call.intParam("page", 1), call.intParam("per_page", 20));
        });
    }

    private static List<JsonObject> heads(Call call) {
        List<JsonObject> list = DeliveryRoutes.mine(call, "invoice_heads");
        java.util.Collections.reverse(list);
        return list;
    }

    private static JsonObject head(Call call) {
        for (JsonObject h : heads(call)) {
            if (call.path("id").equals(Store.str(h, "id"))) {
                return h;
            }
        }
        throw new ApiError(10012, "发票抬头不存在");
    }

    private static Object save(Call call, JsonObject head) {
        JsonObject user = call.requireUser();
        DeliveryRoutes.copy(call, head, "head", "请填写发票抬头");
        String type = "个人".equals(call.param("head_type")) ? "个人" : "企业";
        if ("企业".equals(type)) {
            DeliveryRoutes.copy(call, head, "tax_no", "请填写税号");
        } else {
            head.addProperty("tax_no", "");
        }
        head.addProperty("head_type", type);
        boolean isDefault = "true".equals(call.param("default_head"));
        if (isDefault) {
            heads(call).forEach(h -> h.addProperty("default_head", false));
        }
        head.addProperty("default_head", isDefault);
        if (!head.has("user_id")) {
            head.addProperty("user_id", user.get("id").getAsLong());
            call.store.insert("invoice_heads", head);
        }
        return head;
    }
}

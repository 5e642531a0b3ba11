package stubserver.routes;

import com.google.gson.JsonObject;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Stub server: payment (a billing stand-in that answers unpaid unless a test marked the order paid
 * with markPaid), projects and order remarks. Collections: paid_orders, projects.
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

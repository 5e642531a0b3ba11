/*
 * Serves the logged-in user's bus orders from the store: a paged list, newest first, and one order
 * by its no.
 */
package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: bus orders (list, detail). Collection: bus_orders (each with user_id and service_order).
 */
public class BusRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/bus_orders", BusRoutes::orders);
        router.get("api/bus_orders/{no}", BusRoutes::order);
    }

    private static boolean mine(JsonObject order, JsonObject user) {
        return Store.str(order, "user_id").equals(Store.str(user, "id"));
    }

    /** The user's orders, newest first; hide_invalid leaves out cancelled ones. */
    private static Object orders(Call call) {
        JsonObject user = call.requireUser();
        boolean hide = "true".equals(call.param("hide_invalid"));
        List<JsonObject> list = call.store.find("bus_orders", o -> mine(o, user)
                && !(hide && "cancelled".equals(Store.str(o, "state"))));
        list.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
        return Store.page(list, call.intParam("page", 1), call.intParam("per_page", 20));
    }

    private static Object order(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = call.store.findOne("bus_orders", "no", call.path("no"));
        if (order == null || !mine(order, user)) {
            throw new ApiError(10010, "订单不存在");
        }
        return order;
    }
}

package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: JD procurement. Collections: jd_tips, jd_categories (parent_id 0 = first level),
 * jd_products (category_id = a second-level category), jd_cart and jd_orders (each with user_id).
 */
public class JdRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/jd/tips", call -> call.store.all("jd_tips"));
        router.get("api/jd/categories", call -> call.store.find("jd_categories",
                c -> "0".equals(Store.str(c, "parent_id"))));
        router.get("api/jd/categories/{id}/children", call -> call.store.find("jd_categories",
                c -> call.path("id").equals(Store.str(c, "parent_id"))));
        router.get("api/jd/products", call -> call.store.find("jd_products",
                p -> "-1".equals(call.param("category_id")) || call.param("category_id").equals(Store.str(p, "category_id"))));
        router.get("api/jd/cart", call -> {
            JsonArray products = new JsonArray();
            DeliveryRoutes.mine(call, "jd_cart").forEach(products::add);
            JsonObject cart = new JsonObject();
            cart.add("cart_products", products);
            return cart;
        });
        router.get("api/jd/orders", call -> Store.page(DeliveryRoutes.mine(call, "jd_orders"),
                call.intParam("page", 1), 20));
    }
}

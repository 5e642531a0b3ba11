package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: train orders (list, detail, company rule, ticket change). Collections:
 * train_orders (each with user_id and service_order.tickets), train_company_rules (seat codes a
 * company does not allow, by train type).
 */
public class TrainRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/train_orders", TrainRoutes::orders);
        router.get("api/train_orders/{no}", call -> order(call));
        router.get("api/train_orders/{no}/company_rule", TrainRoutes::companyRule);
        router.post("api/train_orders/{no}/tickets/{id}/endorse", TrainRoutes::endorse);
    }

    private static boolean mine(JsonObject order, JsonObject user) {
        return Store.str(order, "user_id").equals(Store.str(user, "id"));
    }

    /** The user's orders, newest first; hide_cancelled leaves out cancelled ones; keyword matches the number or train. */
    private static Object orders(Call call) {
        JsonObject user = call.requireUser();
        boolean hide = "true".equals(call.param("hide_cancelled"));
        String keyword = call.param("keyword");
        List<JsonObject> list = call.store.find("train_orders", o -> mine(o, user)
                && !(hide && "cancelled".equals(Store.str(o, "state")))
                && (keyword.isEmpty() || Store.str(o, "no").contains(keyword)
                || Store.str(o.getAsJsonObject("service_order"), "train_no").contains(keyword)));
        list.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
        return Store.page(list, call.intParam("page", 1), call.intParam("per_page", 20));
    }

    private static JsonObject order(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = call.store.findOne("train_orders", "no", call.path("no"));
        if (order == null || !mine(order, user)) {
            throw new ApiError(10010, "订单不存在");
        }
        return order;
    }

    /** can_book is false when the company rule lists the seat code for the train type. */
    private static Object companyRule(Call call) {
        order(call);
        String seat = call.required("seat_code");
        String type = call.param("train_type");
        boolean refused = !call.store.find("train_company_rules", r -> Store.str(r, "train_type").equals(type)
                && r.getAsJsonArray("seat_codes").toString().contains("\"" + seat + "\"")).isEmpty();
        JsonObject data = new JsonObject();
        data.addProperty("can_book", !refused);
        return data;
    }

    /** Records the change on the ticket: the new train, date and seat; the ticket is then "endorsing". */
    private static Object endorse(Call call) {
        JsonObject order = order(call);
        JsonObject ticket = null;
        for (JsonElement t : order.getAsJsonObject("service_order").getAsJsonArray("tickets")) {
            if (Store.str(t.getAsJsonObject(), "id").equals(call.path("id"))) {
                ticket = t.getAsJsonObject();
            }
        }
        if (ticket == null) {
            throw new ApiError(10011, "车票不存在");
        }
        if (!"issued".equals(Store.str(order, "state"))) {
            throw new ApiError(10012, "当前订单不能改签");
        }
        JsonObject change = new JsonObject();
        for (String key : new String[]{"query_key", "from_station", "to_station", "train_no", "train_at", "seat_class"}) {
            change.addProperty(key, call.required(key));
        }
        ticket.add("endorse", change);
        ticket.addProperty("state", "endorsing");
        return new JsonObject();
    }
}

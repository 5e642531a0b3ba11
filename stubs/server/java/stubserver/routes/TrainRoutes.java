package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: train orders (list, detail, company rule, ticket change), rob-ticket orders (create,
 * cancel), train insurances, service fees, the vouchers a train order can use. Collections:
 * train_orders (each with user_id and service_order.tickets), train_company_rules (seat codes a
 * company does not allow, by train type), train_insurances, service_fees (by service_type).
 */
public class TrainRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/train_orders", TrainRoutes::orders);
        router.get("api/train_orders/{no}", call -> order(call));
        router.get("api/train_orders/{no}/company_rule", TrainRoutes::companyRule);
        router.post("api/train_orders/{no}/tickets/{id}/endorse", TrainRoutes::endorse);
        router.post("api/grab_ticket_orders", TrainRoutes::createRob);
        router.delete("api/train_orders/{no}/grab_ticket", TrainRoutes::cancelRob);
        router.get("api/train_insurances", call -> {
            call.requireUser();
            return call.store.all("train_insurances");
        });
        router.get("api/service_fee", call -> {
            call.requireUser();
            return call.store.findOne("service_fees", "service_type", call.required("service_type"));
        });
        router.get("api/welfares/available", call -> {
            JsonObject user = call.requireUser();
            return call.store.find("welfares", w -> Store.str(w, "user_id").equals(Store.str(user, "id"))
                    && w.get("rule_type").isJsonArray() && w.getAsJsonArray("rule_type").contains(new JsonPrimitive("TrainOrder")));
        });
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
                && !(hide && "canceled".equals(Store.str(o, "state")))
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

    /** A rob-ticket order from the form's JSON: waiting for payment, 30 a ticket for robbing. */
    private static Object createRob(Call call) {
        JsonObject user = call.requireUser();
        JsonObject body = call.json.getAsJsonObject();
        JsonArray passengers = body.getAsJsonArray("passengers");
        if (passengers == null || passengers.size() == 0) {
            throw new ApiError(10013, "请添加乘车人");
        }
        JsonObject service = new JsonObject();
        service.addProperty("order_type", 2);
        JsonArray trains = new JsonArray();
        for (JsonElement t : body.getAsJsonArray("train_no")) {
            String no = Store.str(t.getAsJsonObject(), "");
            trains.add(select(no, t.getAsJsonObject().get("main").getAsBoolean()));
            if (t.getAsJsonObject().get("main").getAsBoolean()) {
                service.addProperty("train_no", no);
            }
        }
        JsonArray seats = new JsonArray();
        for (JsonElement t : body.getAsJsonArray("seat_class")) {
            seats.add(select(Store.str(t.getAsJsonObject(), "category"), t.getAsJsonObject().get("main").getAsBoolean()));
        }
        service.add("grab_train_no", trains);
        service.add("grab_seat_category", seats);
        service.addProperty("from_station", Store.str(body, "from_station"));
        service.addProperty("to_station", Store.str(body, "to_station"));
        service.addProperty("departure_at", Store.str(body, "train_at"));
        service.addProperty("contacts", Store.str(body.getAsJsonObject("contact_info"), "name"));
        service.addProperty("contact_mobile", Store.str(body.getAsJsonObject("contact_info"), "mobile"));
        JsonArray tickets = new JsonArray();
        for (JsonElement p : passengers) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("name", Store.str(p.getAsJsonObject(), "name"));
            passenger.addProperty("id_type", Store.str(p.getAsJsonObject(), "id_type"));
            passenger.addProperty("id_no", Store.str(p.getAsJsonObject(), ""));
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", tickets.size() + 1);
            ticket.add("passenger", passenger);
            ticket.addProperty("insure_id", Store.str(p.getAsJsonObject(), "insure_id"));
            tickets.add(ticket);
        }
        service.add("tickets", tickets);
        JsonObject order = new JsonObject();
        order.add("user_id", user.get("id"));
        order.addProperty("no", "R" + (1000 + call.store.all("train_orders").size() + 1));
        order.addProperty("state", "prepending");
        order.addProperty("state_name", "待支付");
        order.addProperty("total_amount", 30.0 * tickets.size());
        order.addProperty("amount", 30.0 * tickets.size());
        order.addProperty("created_at", Store.str(body, "train_at"));
        order.addProperty("approve_id", Store.str(body, "approve_id"));
        order.addProperty("memo", Store.str(body, "memo"));
        order.addProperty("memo_category", Store.str(body, "memo_category"));
        order.add("service_order", service);
        return call.store.insert("train_orders", order);
    }

    private static JsonObject select(String name, boolean main) {
        JsonObject select = new JsonObject();
        select.addProperty("name", name);
        select.addProperty("text", name);
        select.addProperty("main", main);
        return select;
    }

    /** Cancels a rob order that is not yet issued. */
    private static Object cancelRob(Call call) {
        JsonObject order = order(call);
        if ("issued".equals(Store.str(order, "state")) || "canceled".equals(Store.str(order, "state"))) {
            throw new ApiError(10014, "当前订单不能取消");
        }
        order.addProperty("state", "canceled");
        order.addProperty("state_name", "已取消");
        return new JsonObject();
    }
}

/*
 * Answers car hailing, estimates, pick-up bookings and city lookups from store collections, with
 * fares worked out by the stub itself.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: car orders (call, list, detail, cancel, complaint; payment is a billing stand-in
 * that answers unpaid), car estimates, places, flights, airport / station pick-up estimates and
 * orders, hot cities / stations / airports and the city of a position. Collections: car_orders,
 * reception_orders, reception_estimates, places, flights, cities, train_stations, airports.
 */
public class CarRoutes implements Routes {

    static final List<String> UNFINISHED = Arrays.asList("pending", "waiting", "arrived", "processing", "pending_pay");
    static final List<String> CANCELLABLE = Arrays.asList("pending", "waiting", "arrived");
    static final String[] CAR_TYPES = {"经济型", "优享型", "舒适型", "商务型", "豪华型"};

    @Override
    public void register(Router router) {
        router.get("api/car_orders/uncompleted", CarRoutes::uncompleted);
        router.get("api/car_orders", CarRoutes::carOrders);
        router.post("api/car_orders", CarRoutes::callCar);
        router.get("api/car_orders/{no}", call -> detail(carOrder(call)));
        router.post("api/car_orders/{no}/cancel", CarRoutes::cancelCar);
        router.post("api/car_orders/{no}/complaint", CarRoutes::complain);
        router.post("api/car_orders/{no}/payment", call -> {
            carOrder(call);
            // The stub never takes payment: once the order is found to be the caller's, it always
            // answers 40201 and the order stays unpaid.
            throw new ApiError(40201, "支付未完成，订单仍待支付");
        });
        router.get("api/car_estimates", CarRoutes::carEstimate);
        router.get("api/places", CarRoutes::places);
        router.get("api/flights", CarRoutes::flights);
        router.get("api/reception_estimates", call -> receptionEstimates(call, call.required("city_name"), call.required("end_lat"),
                call.required("end_lng")));
        router.post("api/reception_orders", CarRoutes::bookReception);
        router.get("api/reception_orders/{no}", CarRoutes::receptionOrder);
        router.post("api/reception_orders/{no}/cancel", call -> {
            JsonObject order = receptionOrder(call);
            if ("cancel".equals(Store.str(order, "state"))) throw new ApiError(40001, "订单已取消");
            order.addProperty("state", "cancel");
            order.addProperty("state_name", "已取消");
            return order;
        });
        router.get("api/cities", call -> hot(call, "cities", null));
        router.get("api/cities/{id}/train_stations", call -> hot(call, "train_stations", call.path("id")));
        router.get("api/cities/{id}/airports", call -> hot(call, "airports", call.path("id")));
        router.get("api/cities/locate", CarRoutes::locate);
    }

    private static long userId(Call call) {
        return call.requireUser().get("id").getAsLong();
    }

    private static List<JsonObject> ordersOf(Call call, String collection) {
        long id = userId(call);
        return call.store.find(collection, o -> o.get("user_id").getAsLong() == id);
    }

    /** The user's unfinished car orders; instead_call 1 when one of them was called for someone else. */
    private static Object uncompleted(Call call) {
        List<JsonObject> orders = new ArrayList<>();
        boolean forOther = false;
        for (JsonObject o : ordersOf(call, "car_orders")) {
            if (UNFINISHED.contains(Store.str(o, "state"))) {
                orders.add(o);
                forOther |= o.has("for_other") && o.get("for_other").getAsBoolean();
            }
        }
        if (orders.isEmpty()) return null;
        JsonObject result = new JsonObject();
        result.addProperty("instead_call", forOther ? 1 : 0);
        JsonArray list = new JsonArray();
        orders.forEach(list::add);
        result.add("orders", list);
        return result;
    }

    /** tab 0: orders not yet over; tab 1: the rest. mine=false adds the company's orders. */
    private static Object carOrders(Call call) {
        JsonObject user = call.requireUser();
        boolean mine = "true".equals(call.param("mine"));
        boolean waiting = call.intParam("tab", 0) == 0;
        List<JsonObject> list = call.store.find("car_orders", o -> {
            boolean own = o.get("user_id").getAsLong() == user.get("id").getAsLong();
            boolean sameCompany = Store.str(o, "company_id").equals(Store.str(user, "company_id"));
            return (own || !mine && sameCompany) && CANCELLABLE.contains(Store.str(o, "state")) == waiting;
        });
        return Store.page(list, call.intParam("page", 1), call.intParam("per_page", 10));
    }

    private static JsonObject carOrder(Call call) {
        long id = userId(call);
        JsonObject order = call.store.findOne("car_orders", "no", call.path("no"));
        if (order == null || order.get("user_id").getAsLong() != id) throw new ApiError(40401, "订单不存在");
        return order;
    }

    /** The order with its trip, driver and complaint under service_order, as the detail screens read it. */
    private static JsonObject detail(JsonObject order) {
        JsonObject result = order.deepCopy();
        JsonObject service = new JsonObject();
        for (String f : new String[]{"car_use_time", "start_address", "end_address", "car_type_name", "driver_name",
                "driver_tel", "vehicle_no", "complaint_state", "complaint_kind", "complaint_content"}) {
            if (order.has(f)) service.add(f, order.get(f));
        }
        result.add("service_order", service);
        return result;
    }

    private static Object callCar(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = new JsonObject();
        order.addProperty("no", "C" + System.nanoTime());
        order.addProperty("user_id", user.get("id").getAsLong());
        order.add("company_id", user.get("company_id"));
        order.addProperty("state", "pending");
        order.addProperty("state_name", "待接单");
        for (String f : new String[]{"start_address", "end_address", "car_use_time"}) {
            order.addProperty(f, call.required(f));
        }
        int type = call.intParam("car_type", 0);
        order.addProperty("car_type_name", CAR_TYPES[type]);
        order.addProperty("total_amount", price(call, call.intParam("service_type", 0), true));
        order.addProperty("complaint_state", "未投诉");
        call.store.insert("car_orders", order);
        return order;
    }

    private static double km(double startLat, double startLng, String endLat, String endLng) {
        double dLat = Double.parseDouble(endLat) - startLat;
        double dLng = Double.parseDouble(endLng) - startLng;
        // The distance is flat degrees times 111, not a great-circle distance, so every fare built
        // on it is only approximate.
        return Math.sqrt(dLat * dLat + dLng * dLng) * 111;
    }

    /**
     * The fare of supplier i (service_type i) for the trip, whatever the class, as the car home shows it on every
     * class: 10 yuan start plus 2.5 a km, one yuan more a supplier along; caocao (1) gives 2 off, its real_price.
     */
    private static double price(Call call, int service, boolean real) {
        double km = km(Double.parseDouble(call.required("start_lat")), Double.parseDouble(call.required("start_lng")),
                call.required("end_lat"), call.required("end_lng"));
        // Fixed stub fare: for 4 km with supplier 1 and real set, round(10 + 10) + 1 - 2 = 19.
        return Math.round(10 + 2.5 * km) + service - (real && service == 1 ? 2 : 0);
    }

    private static Object carEstimate(Call call) {
        JsonObject result = new JsonObject();
        String[] suppliers = {"didi", "caocao", "yidao", "shenzhou"};
        for (int i = 0; i < suppliers.length; i++) {
            JsonObject estimate = new JsonObject();
            JsonObject price = new JsonObject();
            price.addProperty("favourable", i == 1);
            price.addProperty("price", price(call, i, false));
            price.addProperty("real_price", price(call, i, true));
            estimate.add("estimate_price", price);
            JsonObject duration = new JsonObject();
            duration.addProperty("has_car", true);
            duration.addProperty("min_duration", String.valueOf(3 + i));
            estimate.add("min_duration", duration);
            result.add(suppliers[i], estimate);
        }
        return result;
    }

    private static Object cancelCar(Call call) {
        JsonObject order = carOrder(call);
        if (!CANCELLABLE.contains(Store.str(order, "state"))) throw new ApiError(40002, "订单当前状态不能取消");
        order.addProperty("state", "cancel");
        order.addProperty("state_name", "已取消");
        order.addProperty("cancel_reason", call.param("reason"));
        return order;
    }

    private static Object complain(Call call) {
        JsonObject order = carOrder(call);
        if (!"未投诉".equals(Store.str(order, "complaint_state"))) throw new ApiError(40003, "该订单已投诉");
        order.addProperty("complaint_state", "已投诉");
        order.addProperty("complaint_kind", call.required("complaint_kind"));
        order.addProperty("complaint_content", call.param("complaint_content"));
        return detail(order);
    }

    private static Object places(Call call) {
        String city = call.param("city") == null ? "" : call.param("city");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        return call.store.find("places", p -> (city.isEmpty() || city.equals(Store.str(p, "city")))
                && (Store.str(p, "title").contains(keyword) || Store.str(p, "address").contains(keyword)));
    }

    private static Object flights(Call call) {
        String no = call.required("flight_no");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject f : call.store.find("flights", f -> no.equalsIgnoreCase(Store.str(f, "flightNo")))) {
            JsonObject copy = f.deepCopy();
            copy.addProperty("flightDate", call.param("date"));
            result.add(copy);
        }
        return result;
    }

    private static Object bookReception(Call call) {
        JsonObject user = call.requireUser();
        String supplier = call.required("supplier_code");
        int carType = call.intParam("car_type_id", 0);
        JsonObject estimate = null;
        for (JsonObject e : receptionEstimates(call, call.required("start_city_name"), call.required("end_latitude"),
                call.required("end_longitude"))) {
            if (supplier.equals(Store.str(e, "supplierCd")) && carType == e.get("carTypeId").getAsInt()) estimate = e;
        }
        if (estimate == null) throw new ApiError(40004, "请选择车型");
        JsonObject service = new JsonObject();
        service.addProperty("start_address", call.required("start_address"));
        service.addProperty("end_address", call.required("end_address"));
        service.addProperty("start_city_name", call.required("start_city_name"));
        service.addProperty("car_use_time", call.required("car_use_time"));
        service.addProperty("flight_no", call.param("flight_no"));
        service.add("supplier_name", estimate.get("supplierNameAlias"));
        service.add("car_type_name", estimate.get("carTypeName"));
        JsonObject order = new JsonObject();
        order.addProperty("no", "R" + System.nanoTime());
        order.addProperty("user_id", user.get("id").getAsLong());
        order.addProperty("state", "pending");
        order.addProperty("state_name", "待派车");
        order.add("total_amount", estimate.get("price"));
        order.add("service_order", service);
        call.store.insert("reception_orders", order);
        return order;
    }

    /**
     * The pick-up estimates of each supplier and car class (reception_estimates) for the trip from the centre of the
     * pick-up city to the destination: the row's start_price plus 2.5 a km times the class (1, each class up 0.3).
     */
    private static List<JsonObject> receptionEstimates(Call call, String city, String endLat, String endLng) {
        JsonObject centre = call.store.findOne("cities", "city_name", city);
        if (centre == null) throw new ApiError(40005, "该城市暂未开通接送服务");
        double km = km(centre.get("latitude").getAsDouble(), centre.get("longitude").getAsDouble(), endLat, endLng);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject e : call.store.all("reception_estimates")) {
            JsonObject estimate = e.deepCopy();
            estimate.addProperty("price", (double) Math.round(e.get("start_price").getAsDouble()
                    + 2.5 * km * (1 + 0.3 * (e.get("carTypeId").getAsInt() - 1))));
            result.add(estimate);
        }
        return result;
    }

    private static JsonObject receptionOrder(Call call) {
        long id = userId(call);
        JsonObject order = call.store.findOne("reception_orders", "no", call.path("no"));
        if (order == null || order.get("user_id").getAsLong() != id) throw new ApiError(40401, "订单不存在");
        return order;
    }

    private static Object hot(Call call, String collection, String cityId) {
        boolean hotOnly = "true".equals(call.param("hot"));
        return call.store.find(collection, c -> (cityId == null || cityId.equals(Store.str(c, "city_id")))
                && (!hotOnly || c.has("hot") && c.get("hot").getAsBoolean()));
    }

    /** The city whose centre is nearest the position (the place search of a map service stands here). */
    private static Object locate(Call call) {
        double lng = Double.parseDouble(call.required("lng"));
        double lat = Double.parseDouble(call.required("lat"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject c : call.store.all("cities")) {
            double d = Math.abs(c.get("latitude").getAsDouble() - lat) + Math.abs(c.get("longitude").getAsDouble() - lng);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JsonObject component = new JsonObject();
        component.addProperty("city", Store.str(nearest, "city_name") + "市");
        JsonObject result = new JsonObject();
        result.add("addressComponent", component);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}

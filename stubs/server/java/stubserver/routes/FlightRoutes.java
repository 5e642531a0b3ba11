package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: domestic and international flight orders, the international price check.
 * Collections: flight_orders, international_flight_orders (each with user_id),
 * international_flight_results (round-trip choices with their fares; sold_out ones fail the check),
 * international_flight_filters (airports and airlines of a search).
 */
public class FlightRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("api/flight_orders", call -> myOrders(call, "flight_orders"));
        router.get("api/flight_orders/{no}", FlightRoutes::flightOrder);
        router.get("api/international_flight_orders", call -> myOrders(call, "international_flight_orders"));
        router.get("api/international_flights/verify_price", FlightRoutes::verifyPrice);
    }

    private static Object myOrders(Call call, String collection) {
        String userId = Store.str(call.requireUser(), "id");
        List<JsonObject> orders = call.store.find(collection, o -> userId.equals(Store.str(o, "user_id")));
        return Store.page(orders, call.intParam("page", 1), call.intParam("per_page", 20));
    }

    private static Object flightOrder(Call call) {
        String userId = Store.str(call.requireUser(), "id");
        JsonObject order = call.store.findOne("flight_orders", "no", call.path("no"));
        if (order == null || !userId.equals(Store.str(order, "user_id"))) {
            throw new ApiError(10010, "订单不存在");
        }
        return order;
    }

    /** The chosen flight's trips and fares, if it is still on sale. */
    private static Object verifyPrice(Call call) {
        call.requireUser();
        JsonObject result = call.store.findOne("international_flight_results", "flightCode", call.required("flight_code"));
        if (result == null || !Store.str(result, "dep_city").equals(call.param("dep_city"))
                || !Store.str(result, "arr_city").equals(call.param("arr_city"))) {
            throw new ApiError(10020, "未找到该航班，请重新查询");
        }
        if ("true".equals(Store.str(result, "sold_out"))) {
            throw new ApiError(10021, "该航班价格已变动或已售完，请重新选择");
        }
        JsonObject verify = new JsonObject();
        verify.add("goTrip", result.get("goTrip"));
        verify.add("backTrip", result.get("backTrip"));
        verify.add("priceInfo", result.get("priceInfo"));
        return verify;
    }
}

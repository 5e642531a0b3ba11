package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Store;

/**
 * Stub server: hotels (cities, keywords and landmarks, places, list with its filters, detail with rooms and
 * products, photos, brands, metro lines), favourite hotels, colleagues, hotel orders (create, list, history,
 * detail, approval-rule check, submit, cancel) and group-room orders. Collections: hotels, hotel_pois,
 * hotel_places, railway_lines, hotel_marks, hotel_rules (by company and city), hotel_orders, tuanfang_orders
 * (and users).
 */
public class HotelRoutes implements Routes {

    public static final int ROOM_FULL = 10031;
    private static final List<String> STAR_NAMES = Arrays.asList("经济型", "经济型", "经济型", "舒适型", "高档型", "豪华型");
    private static int orderSeq = 0;

    @Override
    public void register(Router router) {
        router.get("api/hotel_cities", HotelRoutes::cities);
        router.get("api/hotel_pois", HotelRoutes::pois);
        router.get("api/hotel_places", HotelRoutes::places);
        router.get("api/hotels", HotelRoutes::hotels);
        router.get("api/hotels/{id}", HotelRoutes::hotelDetail);
        router.get("api/hotels/{id}/images", call -> hotel(call).get("images"));
        router.get("api/hotel_brands", HotelRoutes::brands);
        router.get("api/railway_stations", HotelRoutes::railwayLines);
        router.get("api/hotel_marks", HotelRoutes::marks);
        router.get("api/users/search", HotelRoutes::searchUsers);
        router.post("api/hotel_orders", HotelRoutes::createOrder);
        router.get("api/hotel_orders", HotelRoutes::orders);
        router.get("api/hotel_orders/{no}", call -> orderDetail(call, order(call)));
        router.get("api/hotel_orders/{no}/apply_rule", HotelRoutes::applyRule);
        router.put("api/hotel_orders/{no}/submit", call -> changeState(call, "待提交", "已提交"));
        router.put("api/hotel_orders/{no}/cancel", call -> changeState(call, null, "已取消"));
        router.get("api/tuanfang_orders", HotelRoutes::tuanfangOrders);
    }

    private static Object cities(Call call) {
        Set<String> cities = new LinkedHashSet<>();
        for (JsonObject h : call.store.all("hotels")) cities.add(Store.str(h, "city"));
        return cities;
    }

    private static Object pois(Call call) {
        JsonObject found = call.store.findOne("hotel_pois", "city", call.param("city"));
        if (found != null) return found;
        JsonObject empty = new JsonObject();
        empty.add("keywords", new JsonArray());
        empty.add("business_areas", new JsonArray());
        empty.add("pois", new JsonArray());
        return empty;
    }

    private static Object places(Call call) {
        String keyword = call.param("keyword");
        return call.store.find("hotel_places", p -> Store.str(p, "city").equals(call.param("city"))
                && Store.str(p, "displayname").contains(keyword));
    }

    /** The hotel as the list shows it: without rooms and photos. */
    private static JsonObject summary(JsonObject hotel) {
        JsonObject s = hotel.deepCopy();
        s.remove("rooms");
        s.remove("images");
        s.remove("stations");
        return s;
    }

    private static boolean listed(String commaList, String value) {
        return commaList.isEmpty() || Arrays.asList(commaList.split(",")).contains(value);
    }

    private static Object hotels(Call call) {
        String keyword = call.param("keyword");
        int min = call.intParam("min_price", 0);
        int max = call.intParam("max_price", 1000);
        List<JsonObject> found = call.store.find("hotels", h -> {
            double price = h.get("price").getAsDouble();
            int star = h.get("star").getAsInt();
            return Store.str(h, "city").equals(call.param("city"))
                    && (Store.str(h, "name") + Store.str(h, "address") + Store.str(h, "district") + Store.str(h, "brand_name")).contains(keyword)
                    && (call.param("star").isEmpty() || call.param("star").equals(String.valueOf(star)))
                    && listed(call.param("stars"), STAR_NAMES.get(star))
                    && price >= min && (max >= 1000 || price <= max)
                    && listed(call.param("brands"), Store.str(h, "brand_name"))
                    && (call.param("station").isEmpty() || h.getAsJsonArray("stations").toString().contains("\"" + call.param("station") + "\""));
        });
        switch (call.intParam("sort", 0)) {
            case 1:
                found.sort(Comparator.comparingDouble(h -> h.get("price").getAsDouble()));
                break;
            case 2:
                found.sort(Comparator.comparingDouble(h -> -h.get("price").getAsDouble()));
                break;
            case 3:
                found.sort(Comparator.comparingDouble(h -> -h.get("score").getAsDouble()));
                break;
            default:
                break;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : found) list.add(summary(h));
        return list;
    }

    private static JsonObject hotel(Call call) {
        JsonObject hotel = call.store.findOne("hotels", "id", call.path("id"));
        if (hotel == null) throw new ApiError(10030, "酒店不存在");
        return hotel;
    }

    /** The hotel and its rooms; a room's lowest price and whether it is sold out follow from its products. */
    private static Object hotelDetail(Call call) {
        JsonObject hotel = hotel(call);
        JsonArray rooms = hotel.getAsJsonArray("rooms").deepCopy();
        for (JsonElement e : rooms) {
            JsonObject room = e.getAsJsonObject();
            double minPrice = Double.MAX_VALUE;
            boolean soldOut = true;
            for (JsonElement p : room.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                minPrice = Math.min(minPrice, product.get("price").getAsDouble());
                soldOut &= !product.get("can_book").getAsBoolean();
            }
            room.addProperty("min_price", String.valueOf(minPrice));
            room.addProperty("sale_out", soldOut);
        }
        JsonObject data = new JsonObject();
        data.add("hotel", summary(hotel));
        data.add("rooms", rooms);
        return data;
    }

    private static Object brands(Call call) {
        Set<String> brands = new LinkedHashSet<>();
        for (JsonObject h : call.store.all("hotels")) {
            if (Store.str(h, "city").equals(call.param("city"))) brands.add(Store.str(h, "brand_name"));
        }
        return brands;
    }

    private static Object railwayLines(Call call) {
        JsonObject data = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonObject line : call.store.find("railway_lines", l -> Store.str(l, "city").equals(call.param("city")))) lines.add(line);
        data.add("lines", lines);
        return data;
    }

    private static Object marks(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject mark : call.store.find("hotel_marks", m -> Store.str(m, "user_cell").equals(Store.str(user, "cell")))) {
            JsonObject row = new JsonObject();
            row.add("id", mark.get("id"));
            row.add("hotel", summary(call.store.findOne("hotels", "id", Store.str(mark, "hotel_id"))));
            marks.add(row);
        }
        return Store.page(marks, call.intParam("page", 1), call.intParam("per_page", 10));
    }

    /** Colleagues of the user's company whose name or cell holds the keyword. */
    private static Object searchUsers(Call call) {
        JsonObject user = call.requireUser();
        String keyword = call.param("keyword");
        JsonArray users = new JsonArray();
        for (JsonObject u : call.store.find("users", u -> Store.str(u, "company_id").equals(Store.str(user, "company_id"))
                && (Store.str(u, "name") + Store.str(u, "cell")).contains(keyword))) {
            JsonObject person = new JsonObject();
            person.add("user_id", u.get("id"));
            person.addProperty("name", Store.str(u, "name"));
            person.addProperty("cell", Store.str(u, "cell"));
            users.add(person);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return data;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (Store.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(10032, "房型不存在");
    }

    private static Object createOrder(Call call) {
        JsonObject user = call.requireUser();
        JsonObject body = call.json.getAsJsonObject();
        JsonObject hotel = call.store.findOne("hotels", "id", Store.str(body, "hotel_id"));
        if (hotel == null) throw new ApiError(10030, "酒店不存在");
        JsonObject room = find(hotel.getAsJsonArray("rooms"), Store.str(body, "room_type_id"));
        JsonObject product = find(room.getAsJsonArray("products"), Store.str(body, "rate_type_id"));
        int roomNums = body.get("room_nums").getAsInt();
        if (!product.get("can_book").getAsBoolean() || roomNums > product.get("min_room_nums").getAsInt()) {
            throw new ApiError(ROOM_FULL, "该房型已满房，请选择其他房型");
        }
        LocalDate arrival = LocalDate.parse(Store.str(body, "arrival_date"));
        LocalDate departure = LocalDate.parse(Store.str(body, "departure_date"));
        if (!departure.isAfter(arrival)) throw new ApiError(10033, "离店日期须晚于入住日期");
        double price = product.get("price").getAsDouble();
        JsonArray items = new JsonArray();
        for (LocalDate d = arrival; d.isBefore(departure); d = d.plusDays(1)) {
            JsonObject item = new JsonObject();
            item.addProperty("date", d.toString());
            item.addProperty("price", price);
            items.add(item);
        }
        JsonObject service = new JsonObject();
        service.addProperty("hotel_name", Store.str(hotel, "name"));
        service.addProperty("address", Store.str(hotel, "address"));
        service.addProperty("room_type_name", Store.str(room, "room_type_name"));
        service.addProperty("rate_type_name", Store.str(product, "rate_type_name"));
        service.addProperty("arrival_date", arrival.toString());
        service.addProperty("departure_date", departure.toString());
        service.addProperty("latest_arrival_time", Store.str(body, "latest_arrival_time"));
        service.addProperty("room_nums", roomNums);
        service.addProperty("total_price", price * items.size());
        service.addProperty("welfare_price", 0);
        service.addProperty("contact_name", Store.str(body, "contact_name"));
        service.addProperty("contact_mobile", Store.str(body, "contact_mobile"));
        service.add("customers", body.get("customers"));
        service.add("order_items", items);
        JsonObject order = new JsonObject();
        order.addProperty("no", String.format("H%s%04d", arrival.toString().replace("-", ""), ++orderSeq));
        order.addProperty("user_cell", Store.str(user, "cell"));
        order.addProperty("company_id", Store.str(user, "company_id"));
        order.addProperty("state", "待提交");
        order.addProperty("total_amount", String.format("%.2f", price * items.size() * roomNums));
        order.addProperty("city", Store.str(hotel, "city"));
        order.add("service_order", service);
        return call.store.insert("hotel_orders", order);
    }

    private static Object orders(Call call) {
        JsonObject user = call.requireUser();
        boolean withoutDiscard = "true".equals(call.param("without_discard"));
        List<JsonObject> mine = call.store.find("hotel_orders", o -> Store.str(o, "user_cell").equals(Store.str(user, "cell"))
                && !(withoutDiscard && "已取消".equals(Store.str(o, "state"))));
        int page = call.intParam("page", 1);
        if (call.params.containsKey("per_page")) {
            return Store.page(mine, page, call.intParam("per_page", 10));
        }
        // The older history screen: its own field names, ten a page.
        JsonArray result = new JsonArray();
        for (JsonElement e : Store.page(mine, page, 10)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject service = o.getAsJsonObject("service_order");
            JsonObject row = new JsonObject();
            row.addProperty("order_no", Store.str(o, "no"));
            row.addProperty("state", Store.str(o, "state"));
            row.addProperty("order_total_price", Store.str(o, "total_amount"));
            row.addProperty("hotel_name", Store.str(service, "hotel_name"));
            row.addProperty("hotel_arrival_date", Store.str(service, "arrival_date"));
            row.addProperty("hotel_departure_date", Store.str(service, "departure_date"));
            result.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private static JsonObject order(Call call) {
        JsonObject user = call.requireUser();
        JsonObject order = call.store.findOne("hotel_orders", "no", call.path("no"));
        if (order == null || !Store.str(order, "user_cell").equals(Store.str(user, "cell"))) {
            throw new ApiError(10010, "订单不存在");
        }
        return order;
    }

    /** The hotel rule of the user's company for the order's city, or null. */
    private static JsonObject rule(Call call, JsonObject order) {
        List<JsonObject> rules = call.store.find("hotel_rules", r -> Store.str(r, "company_id").equals(Store.str(order, "company_id"))
                && Store.str(r, "city").equals(Store.str(order, "city")));
        return rules.isEmpty() ? null : rules.get(0);
    }

    /** The order with the hotel rule of the user's company for its city. */
    private static Object orderDetail(Call call, JsonObject order) {
        JsonObject detail = order.deepCopy();
        JsonObject rule = rule(call, order);
        if (rule != null) detail.add("hotel_rule", rule);
        return detail;
    }

    /** Code 0 when the order keeps within the company's limit; otherwise code 1 and why. */
    private static Object applyRule(Call call) {
        JsonObject order = order(call);
        JsonObject rule = rule(call, order);
        if (rule != null && order.get("total_amount").getAsDouble() > rule.get("limit_price").getAsDouble()) {
            throw new ApiError(1, "订单金额超出公司差标" + Store.str(rule, "limit_price") + "元，需发起审批");
        }
        return null;
    }

    private static Object changeState(Call call, String from, String to) {
        JsonObject order = order(call);
        String state = Store.str(order, "state");
        if ("已取消".equals(state) || (from != null && !from.equals(state))) {
            throw new ApiError(10034, "订单当前状态为" + state + "，不能操作");
        }
        order.addProperty("state", to);
        return orderDetail(call, order);
    }

    private static Object tuanfangOrders(Call call) {
        JsonObject user = call.requireUser();
        List<JsonObject> mine = call.store.find("tuanfang_orders", o -> Store.str(o, "user_cell").equals(Store.str(user, "cell")));
        return Store.page(mine, call.intParam("page", 1), call.intParam("per_page", 10));
    }
}

/*
 * Builds every server address from one base, read once when the class loads, so changing the
 * system property later has no effect. Fixed endpoints are constants under BASE_URL plus "api/".
 * Endpoints that carry ids or query values are methods that concatenate those values into the path
 * or query exactly as given; this class does no encoding. Constants ending in "/", "?x=" or
 * "page=" expect the caller to append a value, as their comments say. Some names share one path
 * and differ only in how the caller uses them.
 */
package com.elrevex.enterprisehouse100.app;

/**
 * The server's addresses. The base comes from the system property enterprise.api.base (default
 * http://127.0.0.1:8088/, the stub server of stubs/server); it ends with "/".
 */
public class ApiUrls {

    /**
     * The value must end in "/" because "api/" is appended directly to it.
     */
    public static final String BASE_URL = System.getProperty("enterprise.api.base", "http://127.0.0.1:8088/");
    /**
     * The same base under a second name.
     */
    public static final String baseUrl = BASE_URL;
    /**
     * For a base B, LOGIN is B + "api/sessions" and carOrder("A1") is B + "api/car_orders/A1".
     */
    private static final String API = BASE_URL + "api/";

    // user, login, app
    public static final String SEND_CODE = API + "sms_codes";
    public static final String LOGIN = API + "sessions";
    public static final String REGISTER = API + "users";
    public static final String RESET_PASSWORD = API + "users/password";
    public static final String APP_CONFIG = API + "app_config";
    public static final String USER_INFO = API + "user_info";
    public static final String WECHAT_USER = API + "wechat_user";
    /**
     * This is the same path as BIND_WECHAT; only the request the caller builds tells the two
     * apart.
     */
    public static final String UNBIND_WECHAT = API + "wechat_user/binding";
    public static final String CHECK_VERSION = API + "versions/latest";
    public static final String SERVICE_FEE = API + "service_fee";
    public static final String APP_CONTACT = API + "app_contact";
    public static final String BIND_WECHAT = API + "wechat_user/binding";
    public static final String FEEDBACK = API + "feedbacks";
    public static final String HELP_QUESTIONS = API + "help_questions";
    /** + "/" + address id */
    public static final String JD_ADDRESSES = API + "jd/addresses";

    /** 删除（作废）一个订单 */
    public static String operateOrder(String orderNo) {
        // orderNo is appended as given; a null order number appears as the text null, following
        // Java string concatenation.
        return API + "orders/" + orderNo;
    }
    /** + keyword */
    public static final String userSearchUrl = API + "users/search?keyword=";

    // car
    public static final String CAR_UNCOMPLETE_ORDERS = API + "car_orders/uncompleted";

    /**
     * Example: carOrderList(1, 2, 20, true) ends in
     * "car_orders?tab=1&page=2&per_page=20&mine=true"; booleans print as true or false.
     */
    public static String carOrderList(int tab, int page, int perPage, boolean mine) {
        return API + "car_orders?tab=" + tab + "&page=" + page + "&per_page=" + perPage + "&mine=" + mine;
    }

    // car and airport / station pick-up
    public static final String CAR_ORDERS = API + "car_orders";
    /**
     * The estimate endpoints sit beside their order lists, one pair for cars and one for pick-up.
     */
    public static final String CAR_ESTIMATE = API + "car_estimates";
    public static final String RECEPTION_ORDERS = API + "reception_orders";
    public static final String RECEPTION_ESTIMATE = API + "reception_estimates";

    /**
     * The car order methods below all start from car_orders/ plus the number: carOrder("A1") is
     * the order itself, and cancelCarOrder, carComplaint and payCarOrder add /cancel, /complaint
     * and /payment.
     */
    public static String carOrder(String no) {
        return API + "car_orders/" + no;
    }

    public static String cancelCarOrder(String no) {
        return API + "car_orders/" + no + "/cancel";
    }

    public static String carComplaint(String no) {
        return API + "car_orders/" + no + "/complaint";
    }

    public static String payCarOrder(String no) {
        return API + "car_orders/" + no + "/payment";
    }

    /**
     * Pick-up orders follow the same shape under reception_orders, with /cancel for cancelling.
     */
    public static String cancelReceptionOrder(String no) {
        return API + "reception_orders/" + no + "/cancel";
    }

    public static String receptionOrder(String no) {
        return API + "reception_orders/" + no;
    }

    /**
     * Flight number and date go into the query as given, so the date must already be in the form
     * the server reads.
     */
    public static String flightNo(String flightNo, String date) {
        return API + "flights?flight_no=" + flightNo + "&date=" + date;
    }

    /**
     * city and keyword are placed into the query as they are, so a keyword holding & or spaces
     * goes out unchanged.
     */
    public static String searchAddress(String city, String keyword) {
        return API + "places?city=" + city + "&keyword=" + keyword;
    }

    // train
    /** + order no (+ "/grab_ticket") */
    public static final String trainOrders = API + "train_orders/";
    /** + order no */
    public static final String trainOrderDetail = API + "train_orders/";
    /**
     * Grab-ticket orders are created here; an existing order's grab endpoint hangs off trainOrders
     * plus the order number and "/grab_ticket".
     */
    public static final String TRAIN_ROB_ORDER_CREATE = API + "grab_ticket_orders";
    public static final String TRAIN_INSURANCE = API + "train_insurances";
    public static final String availableWelfare = API + "welfares/available";

    /**
     * Example: getOrderListUrl(0, "abc", 1, 10, true, false) ends in
     * "train_orders?type=0&keyword=abc&page=1&per_page=10&hide_cancelled=true&mine=false".
     */
    public static String getOrderListUrl(int type, String keyword, int page, int perPage, boolean hideCancelled, boolean mine) {
        return API + "train_orders?type=" + type + "&keyword=" + keyword + "&page=" + page + "&per_page=" + perPage
                + "&hide_cancelled=" + hideCancelled + "&mine=" + mine;
    }

    /**
     * orderNo is an Object, so whatever its toString gives becomes the path segment.
     */
    public static String trainCompanyRule(Object orderNo, String seatCode, String trainType) {
        return API + "train_orders/" + orderNo + "/company_rule?seat_code=" + seatCode + "&train_type=" + trainType;
    }

    /**
     * Both ids are Objects and are placed into the path through toString.
     */
    public static String trainEndorse(Object orderNo, Object ticketId) {
        return API + "train_orders/" + orderNo + "/tickets/" + ticketId + "/endorse";
    }

    /**
     * The welfare list for one order; availableWelfare uses the same resource without order_id and
     * type.
     */
    public static String getWelfareUrl(String orderId, String type) {
        return API + "welfares?order_id=" + orderId + "&type=" + type;
    }

    // flight
    public static final String FLIGHT_ORDER_LIST = API + "flight_orders";
    /**
     * Unlike the list constants around it, this path ends in the action segment verify_price.
     */
    public static final String INTL_FLIGHT_VERIFY_PRICE = API + "international_flights/verify_price";
    public static final String INTL_FLIGHT_ORDER_LIST = API + "international_flight_orders";
    public static final String FLIGHT_INSURANCE = API + "flight_insurances";

    // bus
    /** + order no */
    public static final String busOrderDetail = API + "bus_orders/";
    /**
     * The same shape as the train list, except that the flag is called hide_invalid.
     */
    public static String busOrderList(int type, String keyword, int page, int perPage, boolean hideInvalid, boolean mine) {
        return API + "bus_orders?type=" + type + "&keyword=" + keyword + "&page=" + page + "&per_page=" + perPage
                + "&hide_invalid=" + hideInvalid + "&mine=" + mine;
    }

    // hotel
    /** + "?page=" + page */
    public static final String HOTEL_ORDER_LIST = API + "hotel_orders";
    /** + page + "&per_page=" + n */
    public static final String HOTEL_ORDER_LIST_URL = API + "hotel_orders?page=";
    /** + page + "&per_page=" + n */
    public static final String TUANFANG_ORDER_LIST_URL = API + "tuanfang_orders?page=";

    /**
     * hotelId becomes a path segment followed by /images.
     */
    public static String getHotelImagesUrl(String hotelId) {
        return API + "hotels/" + hotelId + "/images";
    }

    /**
     * The page size is fixed at 10; only the page number varies.
     */
    public static String hotelMarkListUrl(int page) {
        return API + "hotel_marks?page=" + page + "&per_page=10";
    }

    // hotel booking, search, list, detail and order
    public static final String HOTEL_CITIES = API + "hotel_cities";
    /** + city */
    public static final String HOTEL_POIS = API + "hotel_pois?city=";
    /** params city, keyword */
    public static final String HOTEL_PLACES = API + "hotel_places";
    /** params city, keyword, sort, star, stars, min_price, max_price, brands, station */
    public static final String HOTELS = API + "hotels";
    /** + city */
    public static final String HOTEL_BRANDS = API + "hotel_brands?city=";
    /** + city */
    public static final String RAILWAY_STATIONS = API + "railway_stations?city=";

    /**
     * The same hotels path as HOTELS, with the id added as a segment.
     */
    public static String getHotelDetailUrl(String hotelId) {
        return API + "hotels/" + hotelId;
    }

    /** The order; + "/apply_rule", "/submit" or "/cancel" */
    public static String getHotelOrderUrl(String orderNo) {
        return API + "hotel_orders/" + orderNo;
    }

    // express
    /** + "/" + address no */
    public static final String DELETE_EXPRESS_ADDRESS = API + "express_addresses";
    /** 新增（POST），+ "/" + 地址 no 修改（PUT） */
    public static final String EXPRESS_ADDRESSES = API + "express_addresses";
    /** 下单（POST），+ "/" + 订单 no 详情 */
    public static final String EXPRESS_ORDERS = API + "express_orders";

    /**
     * type is a string here, unlike the int type of the train, bus and flash lists.
     */
    public static String orderList(String type, int page) {
        return API + "express_orders?type=" + type + "&page=" + page;
    }

    /**
     * mode, keyword and page go into the query as given.
     */
    public static String expressAddressList(String mode, String keyword, int page) {
        return API + "express_addresses?mode=" + mode + "&keyword=" + keyword + "&page=" + page;
    }

    // flash
    /** 下单（POST），+ "/" + 订单 no 详情 */
    public static final String FLASH_ORDERS = API + "flash_orders";

    /**
     * Example: getOrderList(2, 1, 20) ends in "flash_orders?type=2&page=1&per_page=20".
     */
    public static String getOrderList(int type, int page, int perPage) {
        return API + "flash_orders?type=" + type + "&page=" + page + "&per_page=" + perPage;
    }

    // cities, stations, airports
    public static String hotCities(boolean hot) {
        return API + "cities?hot=" + hot;
    }

    /**
     * cityId is an int, so only numeric city ids fit here; train stations and airports share this
     * shape.
     */
    public static String hotTrainStations(int cityId, boolean hot) {
        return API + "cities/" + cityId + "/train_stations?hot=" + hot;
    }

    public static String hotAirports(int cityId, boolean hot) {
        return API + "cities/" + cityId + "/airports?hot=" + hot;
    }

    /**
     * Longitude comes before latitude, both as strings placed as given.
     */
    public static String cityInfo(String lng, String lat) {
        return API + "cities/locate?lng=" + lng + "&lat=" + lat;
    }

    // invoice
    /** 新增（POST），+ "/" + id 修改（PUT） */
    public static final String INVOICE_HEADS = API + "invoice_heads";

    /** 可开票订单；category 为开票类别（空为全部） */
    public static String invoiceOrders(int page, int perPage, String category) {
        return API + "invoice_orders?page=" + page + "&per_page=" + perPage + "&category=" + category;
    }

    /**
     * The paged list of invoice heads; INVOICE_HEADS is the same path without paging.
     */
    public static String invoiceHeads(int page, int perPage) {
        return API + "invoice_heads?page=" + page + "&per_page=" + perPage;
    }

    /**
     * id is an Object, so whatever its toString gives becomes the segment to delete.
     */
    public static String invoiceHeadDelete(Object id) {
        return API + "invoice_heads/" + id;
    }

    // jd
    public static final String JD_TIP = API + "jd/tips";
    /**
     * JD categories start here; jdSecondType gives the children of one category.
     */
    public static final String JD_FIRST_TYPE = API + "jd/categories";
    public static final String JD_SHOP_CAR = API + "jd/cart";
    /** + category_id（-1 为全部） */
    public static final String JD_PRODUCTS = API + "jd/products?category_id=";
    public static final String JD_ORDERS = API + "jd/orders";

    /**
     * Example: jdSecondType(5) ends in "jd/categories/5/children".
     */
    public static String jdSecondType(int categoryId) {
        return API + "jd/categories/" + categoryId + "/children";
    }

    // approval
    public static final String APPROVAL_DEPART_LIST = API + "departments";
    /** + department id */
    public static final String APPROVAL_DEPART_USERS = API + "departments/users/";
    /** + keyword */
    public static final String APPROVAL_SEARCH_USERS = API + "approval_users?keyword=";
    /**
     * APPROVAL_SCOPE and the approver lists above have no paging; the lists below take a page.
     */
    public static final String APPROVAL_SCOPE = API + "approvals/scope";

    /**
     * type and page go into the query as given.
     */
    public static String getApprovalListUrl(String type, int page) {
        return API + "approvals?type=" + type + "&page=" + page;
    }

    /**
     * The approval action methods from here down share the form approvals/ plus id plus an action:
     * approvalCommit(7) ends in "approvals/7/commit", and remind, withdraw and turn differ only in
     * the last segment.
     */
    public static String approvalCommit(int id) {
        return API + "approvals/" + id + "/commit";
    }

    public static String approvalRemind(int id) {
        return API + "approvals/" + id + "/remind";
    }

    public static String approvalWithdraw(int id) {
        return API + "approvals/" + id + "/withdraw";
    }

    public static String approvalTurn(int id) {
        return API + "approvals/" + id + "/turn";
    }

    // unified: payment (billing stand-in), remarks and projects
    public static final String PAY = API + "payments";
    public static final String PROJECTS = API + "projects";

    // unified: common contacts, certificate types, countries
    public static final String CONTACT_PERSONS = API + "contact_persons";
    public static final String CERTIFICATE_TYPES = API + "certificate_types";
    public static final String COUNTRIES = API + "countries";

    public static String contactPerson(int id) {
        return API + "contact_persons/" + id;
    }

    /**
     * The same orders/ plus order number as operateOrder, followed by /remark.
     */
    public static String orderRemark(String orderNo) {
        return API + "orders/" + orderNo + "/remark";
    }
    /** One approval; its approve/reject/comment actions, creation and form defaults follow. */
    public static String approvalDetail(int id) {
        return API + "approvals/" + id;
    }

    /**
     * action becomes the last path segment, so approvalOperate(7, "commit") gives the same address
     * as approvalCommit(7).
     */
    public static String approvalOperate(int id, String action) {
        return API + "approvals/" + id + "/" + action;
    }

    /**
     * The same path as getApprovalListUrl, without its query string.
     */
    public static final String APPROVAL_CREATE = API + "approvals";
    public static final String APPROVAL_DEFAULT = API + "approvals/defaults";
}

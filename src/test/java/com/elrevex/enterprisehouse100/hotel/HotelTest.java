/*
 * Drives the hotel booking screens end to end under Robolectric, with every network call answered
 * from StubServer's seeded store. Each test either starts from the main screen's hotel tile or
 * builds a screen directly with the extras it reads. setUp gives each test the same starting data
 * and a logged-in user with a saved skin. Private helpers open a screen and wait for its
 * asynchronous load with idleUntil; the tests then click views, hand result intents back by hand,
 * and check both the screen and the rows the store now holds. The last tests draw a ZoomImageView
 * onto a capturing Canvas and feed it synthetic touch events to read its bitmap offset.
 */
package com.elrevex.enterprisehouse100.hotel;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.hotel.activity.HotelBookActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelDetailActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelImageActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelOrderActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelOrderHistoryActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelOrderInfoActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelOrderListActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelRoomImageActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelScreenNewActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelSearchActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelServiceActivity;
import com.elrevex.enterprisehouse100.hotel.activity.MarkHotelActivity;
import com.elrevex.enterprisehouse100.hotel.activity.SelectColleagueActivity;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomTypeAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelDetailBean;
import com.elrevex.enterprisehouse100.hotel.wight.CheckFilterView;
import com.elrevex.enterprisehouse100.hotel.wight.ZoomImageView;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrevex.enterprisehouse100.bean.AppSkin.AppSkins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import stubserver.routes.UnifiedRoutes;

/** The hotel screens, from the hotel tile (or the screen's own starter) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /**
     * start is a CalendarDate built with no arguments, and end adds one to its day field. Every
     * stay opened from these covers one night, which the "共1晚" check and the single-night amounts
     * rely on.
     */
    private final CalendarDate start = new CalendarDate();
    private final CalendarDate end = new CalendarDate(start.year, start.month, start.day + 1);

    /**
     * Runs before every test, so earlier tests' orders, sessions and preferences do not change the
     * counts later tests check, such as the one stored order asserted after a refused booking.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        // reset comes before the login because, as the later tests show, it drops the session;
        // logging in first would be undone.
        StubServer.reset();
        // This bare Activity is built but never set up; it only serves as the Context for the two
        // save calls below.
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // The token's cell equals the saved user's cell. That is how the colleague picker
        // recognises the booker and checks that row.
        TestSupport.loginWithToken("13800138000");
        UserInfo info = new UserInfo();
        info.name = "张三";
        info.cell = "13800138000";
        UserInfo.saveUserInfo(ctx, info);
        // The first app_skins row of the store is parsed with Gson into AppSkins and saved, so
        // screens that read a skin find one.
        AppSkins.saveAppSkins(ctx, new Gson().fromJson(StubServer.store().all("app_skins").get(0), AppSkins.class));
    }

    /**
     * Runs only what is already due on the main looper without moving its clock. Work posted with
     * a delay needs idleFor, as in pause.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a view's text by id; it throws if the id is missing from the activity or is not a
     * TextView, which fails the test at that point.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The answer's dialog (the loading dialog is an AlertDialog too). */
    private static AlertDialog answerDialog() {
        // ProgressDialog extends AlertDialog, so without the instanceof check the showing loading
        // dialog would be taken as the answer. The wait ends only when a non-progress AlertDialog
        // is the latest and is showing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The latest dialog is read again after the wait; it is the one that met the condition
        // unless another dialog appeared in between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE. The idle afterwards runs
     * whatever the button's handler posted, such as a request or a finish.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Builds the main activity through setup, so it is created, started and resumed with its
     * service grid filled. It then clicks the grid item whose ServiceItem name equals
     * ServiceItem.TEXT_HOTEL.
     */
    private HotelBookActivity openBooking() {
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        GridView grid = main.findViewById(R.id.main_gv_service);
        // The loop does not stop at the first match; every item carrying the hotel name is
        // clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (ServiceItem.TEXT_HOTEL.equals(((ServiceItem) grid.getAdapter().getItem(i)).name)) {
                shadowOf(grid).performItemClick(i);
            }
        }
        idle();
        // The idle lets the click's handler start the booking screen; TestSupport.next then yields
        // that started screen.
        return next(HotelBookActivity.class);
    }

    /**
     * Opens a result list for the booking screen's default city and dates. It returns only once
     * the list adapter holds at least one hotel, so callers can read rows right away.
     */
    private HotelServiceActivity openList() {
        HotelBookActivity book = openBooking();
        click(book, R.id.hotel_book_tv_search);
        HotelServiceActivity list = next(HotelServiceActivity.class);
        // The list fills asynchronously from the server; without this wait the row counts read
        // next would be zero.
        idleUntil(() -> ((ListView) list.findViewById(R.id.hotel_service_lv)).getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Asks the adapter for a fresh row at position with no view to reuse. The name can be read
     * even for rows the ListView has not laid out.
     */
    private static String hotelName(HotelServiceActivity list, int position) {
        ListView lv = list.findViewById(R.id.hotel_service_lv);
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(R.id.hotel_service_tv_name)).getText().toString();
    }

    /**
     * Builds the detail screen directly instead of clicking through the list. The extra keys
     * "hotelIds", "start_calendar" and "end_calendar" are the ones the screen reads, and the dates
     * are this test's one-night stay.
     */
    private HotelDetailActivity openDetail(String hotelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelIds", hotelId).putExtra("start_calendar", start).putExtra("end_calendar", end);
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        // Returns only once the rooms RecyclerView has rows, so callers can bind and read rooms at
        // once.
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.hotel_detail_rv_rooms)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /**
     * Creates and binds a holder straight through the adapter, so a test gets the row view for any
     * position without the RecyclerView laying rows out. Its item view type comes from
     * getItemViewType, so multi-type adapters get the right layout.
     */
    private static View bindRow(RecyclerView.Adapter<BaseViewHolder> adapter, RecyclerView parent, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Covers the booking home: the default city and night count, the city dialog, the refused
     * check-out date, and the keyword page's suggestions, result and history. The keyword then
     * narrows the hotel search to one hotel.
     */
    @Test
    public void bookingHomeTakesCityDatesAndKeywordFromTheSearchPage() {
        HotelBookActivity book = openBooking();
        assertEquals("北京", text(book, R.id.hotel_book_tv_city));
        assertEquals("共1晚", text(book, R.id.hotel_book_tv_nights));

        // The city dialog lists two cities; item 1 is 上海, and choosing it rewrites the city label
        // at once.
        click(book, R.id.hotel_book_tv_city);
        AlertDialog cities = answerDialog();
        assertEquals(2, cities.getListView().getAdapter().getCount());
        shadowOf(cities).clickOnItem(1);
        assertEquals("上海", text(book, R.id.hotel_book_tv_city));

        // a check-out day not after check-in is refused
        click(book, R.id.hotel_book_tv_end);
        // The date picker is not an AlertDialog, so it is taken from ShadowDialog.getLatestDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so start.month - 1 shows that CalendarDate
        // months count from 1. Choosing the check-in day itself as check-out must be refused with
        // the toast, and the end label must keep end.month_day.
        picker.updateDate(start.year, start.month - 1, start.day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("离店日期须晚于入住日期", ShadowToast.getTextOfLatestToast());
        assertEquals(end.month_day, text(book, R.id.hotel_book_tv_end));

        // Switches back to item 0 so the keyword search below runs in 北京, where the 国贸 hotel is.
        click(book, R.id.hotel_book_tv_city);
        shadowOf(answerDialog()).clickOnItem(0);
        click(book, R.id.hotel_book_tv_keyword);
        HotelSearchActivity search = next(HotelSearchActivity.class);
        GridView keywords = search.findViewById(R.id.hotel_search_gv_keyword);
        idleUntil(() -> keywords.getAdapter().getCount() > 0);
        assertEquals(9, keywords.getAdapter().getCount()); // 11 keywords fold to 8 and the arrow
        // No keyword has been searched yet, so the history block stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.hotel_search_ll_history).getVisibility());

        ((TextView) search.findViewById(R.id.hotel_search_et_keyword)).setText("国贸");
        ListView places = search.findViewById(R.id.hotel_search_lv_place);
        idleUntil(() -> places.getVisibility() == View.VISIBLE);
        assertEquals(2, places.getAdapter().getCount());

        // Tapping keyword cell 0 finishes the search page with a result intent whose "keyword"
        // extra is 国贸.
        keywords.getAdapter().getView(0, null, keywords).performClick();
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("国贸", result.getStringExtra("keyword"));
        // Robolectric does not carry a result from one activity to another, so the search page's
        // result is handed to the booking screen by hand with RESULT_OK.
        shadowOf(book).receiveResult(new Intent(book, HotelSearchActivity.class), Activity.RESULT_OK, result);
        assertEquals("国贸", text(book, R.id.hotel_book_tv_keyword));

        // The search with the keyword returns exactly one hotel, the one whose name holds 国贸.
        click(book, R.id.hotel_book_tv_search);
        HotelServiceActivity list = next(HotelServiceActivity.class);
        idleUntil(() -> ((ListView) list.findViewById(R.id.hotel_service_lv)).getAdapter().getCount() > 0);
        assertEquals(1, ((ListView) list.findViewById(R.id.hotel_service_lv)).getAdapter().getCount());
        assertEquals("北京国贸大酒店", hotelName(list, 0));

        // the keyword is kept in the search history
        click(book, R.id.hotel_book_tv_keyword);
        HotelSearchActivity again = next(HotelSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.hotel_search_ll_history).getVisibility());
        assertEquals(1, ((GridView) again.findViewById(R.id.hotel_search_gv_history)).getAdapter().getCount());
    }

    /**
     * Covers the result list's price sort, the star filter from the filter screen, a metro-station
     * filter that leaves nothing, and opening a hotel's detail from its row.
     */
    @Test
    public void hotelListSortsFiltersAndShowsItsEmptyText() {
        HotelServiceActivity list = openList();
        ListView lv = list.findViewById(R.id.hotel_service_lv);
        // The seeded store yields three hotels for the default city and dates.
        assertEquals(3, lv.getAdapter().getCount());

        click(list, R.id.hotel_service_rl_tab_sort);
        assertEquals(View.VISIBLE, list.findViewById(R.id.hotel_service_ll_sort).getVisibility());
        // Sort option 1 orders by price, cheapest first. The wait ends when the cheapest hotel
        // heads the list; the tab then shows the option's text and the 国贸 hotel sits last, at
        // index 2.
        click(list, R.id.hotel_service_sort_1);
        idleUntil(() -> "如家酒店(北京大望路店)".equals(hotelName(list, 0)));
        assertEquals("价格从低到高", ((com.elrevex.enterprisehouse100.hotel.wight.CheckFilterView) list.findViewById(R.id.hotel_service_rl_tab_sort)).getText());
        assertEquals("北京国贸大酒店", hotelName(list, 2));

        // stars from the filter screen: 舒适型 only
        click(list, R.id.hotel_service_rl_tab_screen);
        HotelScreenNewActivity screen = next(HotelScreenNewActivity.class);
        GridView stars = screen.findViewById(R.id.hotel_srceen_fl_star);
        // Star cell 1 is 舒适型. The filter screen's result names it in "starName" and marks index 1
        // in "isCheckedList".
        stars.getAdapter().getView(1, null, stars).performClick();
        click(screen, R.id.hotel_srceen_tv_sure);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("舒适型", result.getStringExtra("starName"));
        assertTrue(result.getBooleanArrayExtra("isCheckedList")[1]);
        // The filter result is handed back by hand, as with the search page. The list then reloads
        // to the single hotel of that star.
        shadowOf(list).receiveResult(new Intent(list, HotelScreenNewActivity.class), Activity.RESULT_OK, result);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("北京西站商务酒店", hotelName(list, 0));

        // a metro station with no hotel of that star: the empty text
        click(list, R.id.hotel_service_rl_tab_location);
        ListView stations = list.findViewById(R.id.hotel_service_lv_stations);
        idleUntil(() -> stations.getAdapter().getCount() > 0);
        // The first station combined with the star filter matches no hotel, so the list empties
        // and the empty text shows.
        shadowOf(stations).performItemClick(0);
        idleUntil(() -> lv.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.hotel_service_tv_empty).getVisibility());

        // the hotel opens its detail
        HotelServiceActivity all = openList();
        ListView allList = all.findViewById(R.id.hotel_service_lv);
        allList.getAdapter().getView(1, null, allList).performClick();
        assertEquals("102", next(HotelDetailActivity.class).hotelId);
    }

    /**
     * Covers the detail screen for hotel "101": two room rows, a sold-out suite, the room photo
     * page, and booking a product through its room-type dialog into the order form.
     */
    @Test
    public void detailShowsRoomsFullRoomsAndOrdersARoom() {
        HotelDetailActivity detail = openDetail("101");
        assertEquals("北京国贸大酒店", text(detail, R.id.hotel_detail_tv_name));
        RecyclerView rooms = detail.findViewById(R.id.hotel_detail_rv_rooms);
        assertEquals(2, rooms.getAdapter().getItemCount());

        // the suite's only product is full
        HotelDetailBean.DataBean.RoomsBean suite = ((com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomAdapter) rooms.getAdapter()).getData().get(1);
        View suiteRow = bindRow((RecyclerView.Adapter) rooms.getAdapter(), rooms, 1);
        assertEquals("已售完", ((TextView) suiteRow.findViewById(R.id.tv_start_or_sailout)).getText().toString());
        View product = bindRow(new HotelRoomTypeAdapter(R.layout.item_lv_hotel_room_type, suite.getProducts(), suite), rooms, 0);
        TextView order = product.findViewById(R.id.hotel_room_type_tv_order);
        assertEquals("满房", order.getText().toString());
        assertFalse(order.isEnabled());

        // the room photos
        View bigRow = bindRow((RecyclerView.Adapter) rooms.getAdapter(), rooms, 0);
        bigRow.findViewById(R.id.hotel_image_num).performClick();
        HotelRoomImageActivity photos = next(HotelRoomImageActivity.class);
        assertEquals(2, ((GridView) photos.findViewById(R.id.hotel_room_image_grid)).getAdapter().getCount());
        photos.findViewById(R.id.toolbar_iv_left).performClick();
        assertTrue(photos.isFinishing());

        // book the first product of the first room from its room-type dialog
        HotelDetailBean.DataBean.RoomsBean big = ((com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomAdapter) rooms.getAdapter()).getData().get(0);
        View first = bindRow(new HotelRoomTypeAdapter(R.layout.item_lv_hotel_room_type, big.getProducts(), big), rooms, 0);
        // Clicking the order button shows the room-type dialog; the idle lets it appear before it
        // is read. The dialog's order button then opens the order form for the same hotel.
        first.findViewById(R.id.hotel_room_type_tv_order).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("含双早", ((TextView) first.findViewById(R.id.hotel_room_type_tv_name)).getText().toString());
        dialog.findViewById(R.id.hotel_room_order_btn).performClick();
        idle();
        HotelOrderActivity form = next(HotelOrderActivity.class);
        assertEquals("北京国贸大酒店", text(form, R.id.hotel_order_tv_hotel));
    }

    /**
     * Skips the detail screen's dialogs by calling orderRoom directly with room index room and
     * that room's product index product. It returns the order form this starts.
     */
    private HotelOrderActivity openForm(String hotelId, int room, int product) {
        HotelDetailActivity detail = openDetail(hotelId);
        HotelDetailBean.DataBean.RoomsBean r = ((com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomAdapter)
                ((RecyclerView) detail.findViewById(R.id.hotel_detail_rv_rooms)).getAdapter()).getData().get(room);
        detail.orderRoom(r, r.getProducts().get(product));
        return next(HotelOrderActivity.class);
    }

    /**
     * Submits the form, confirms the answer dialog, then waits for the order detail screen to
     * start and to show an order number. That number is what the tests use to find the stored
     * order.
     */
    private HotelOrderInfoActivity placeOrder(HotelOrderActivity form) {
        click(form, R.id.hotel_order_tv_submit);
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        // peekNextStartedActivity leaves the intent in place, so next() can still consume it right
        // after the wait.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HotelOrderInfoActivity info = next(HotelOrderInfoActivity.class);
        // The detail screen loads the order asynchronously; an empty number text means it has not
        // answered yet.
        idleUntil(() -> !text(info, R.id.hotel_order_info_tv_no).isEmpty());
        return info;
    }

    /**
     * Covers the order form's guests: by default only the booker. The colleague picker takes one
     * more guest, refuses a third for a two-person room, and the placed order stores both guests
     * in order.
     */
    @Test
    public void orderFormTakesColleaguesUpToCapacityAndPlacesTheOrder() {
        HotelOrderActivity form = openForm("101", 0, 0);
        assertEquals("张三", text(form, R.id.hotel_order_tv_guests));

        click(form, R.id.hotel_order_tv_add_guest);
        SelectColleagueActivity pick = next(SelectColleagueActivity.class);
        RecyclerView people = pick.findViewById(R.id.hotel_select_people_recycler);
        // Four colleagues load from the server before any row is bound.
        idleUntil(() -> people.getAdapter().getItemCount() == 4);
        bindRow((RecyclerView.Adapter) people.getAdapter(), people, 0); // the booker, checked by cell
        ((CheckBox) bindRow((RecyclerView.Adapter) people.getAdapter(), people, 1).findViewById(R.id.approval_person_cb_select)).setChecked(true);
        // Checking a second colleague is accepted. Checking a third is undone at once and shows a
        // toast whose text is checked as it stands.
        CheckBox third = bindRow((RecyclerView.Adapter) people.getAdapter(), people, 2).findViewById(R.id.approval_person_cb_select);
        third.setChecked(true);
        assertFalse(third.isChecked()); // a room for two holds no third guest
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        click(pick, R.id.hotel_select_colleague_confirm);
        // The picker's result is handed back by hand, and the form joins the guest names with "、".
        shadowOf(form).receiveResult(new Intent(form, SelectColleagueActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("张三、李四", text(form, R.id.hotel_order_tv_guests));

        // One room for one night is placed at ¥880.00 and waits in 待提交. The stored order's
        // customers array holds the two names in the order shown on the form.
        HotelOrderInfoActivity info = placeOrder(form);
        assertEquals("待提交", text(info, R.id.hotel_order_info_tv_state));
        assertEquals("¥880.00", text(info, R.id.hotel_order_info_tv_amount));
        JsonObject stored = StubServer.store().findOne("hotel_orders", "no", text(info, R.id.hotel_order_info_tv_no));
        assertEquals("[\"张三\",\"李四\"]", stored.getAsJsonObject("service_order").get("customers").toString());
    }

    /**
     * Cancel in the arrival-time dialog closes it and leaves the arrival text unchanged. Picking
     * slot 0 sets the text to end with a space and that slot's label, with any "次日" prefix
     * removed.
     */
    @Test
    public void arrivalTimeDialogCancelsOrSetsTheTime() {
        HotelOrderActivity form = openForm("101", 0, 0);
        String before = text(form, R.id.hotel_order_tv_arrival);
        click(form, R.id.hotel_order_tv_arrival);
        Dialog times = ShadowDialog.getLatestDialog();
        times.findViewById(R.id.dialog_time_tv_cancle).performClick();
        assertFalse(times.isShowing());
        assertEquals(before, text(form, R.id.hotel_order_tv_arrival));

        click(form, R.id.hotel_order_tv_arrival);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.hotel_arrival_time_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(text(form, R.id.hotel_order_tv_arrival).endsWith(" " + grid.getAdapter().getItem(0).toString().replace("次日", "")));
    }

    /**
     * Marks the product unbookable in the store only after the form has opened. The refusal
     * therefore comes from the server at submit time, not from the detail screen.
     */
    @Test
    public void fullRoomOrderIsRefusedByTheServer() {
        HotelOrderActivity form = openForm("101", 0, 0);
        StubServer.store().findOne("hotels", "id", "101").getAsJsonArray("rooms").get(0).getAsJsonObject()
                .getAsJsonArray("products").get(0).getAsJsonObject().addProperty("can_book", false);
        click(form, R.id.hotel_order_tv_submit);
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        // Other dialogs may show before the refusal, so the wait also needs a message containing
        // 满房. Pressing its positive button then finishes the form.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("满房"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        // No order is added: the store still holds only the order it was seeded with.
        assertEquals(1, StubServer.store().all("hotel_orders").size()); // 李四's seeded order only
    }

    /**
     * Covers submitting orders on the detail screen. A one-room order within the company limit is
     * submitted directly and its submit button hides. A two-room order over the limit offers an
     * approval, and cancelling it marks it 已取消 on screen and in the store.
     */
    @Test
    public void orderDetailSubmitsWithinTheLimitAndOffersApprovalOverIt() {
        HotelOrderInfoActivity info = placeOrder(openForm("101", 0, 0));
        click(info, R.id.hotel_order_info_tv_submit);
        idleUntil(() -> "已提交".equals(text(info, R.id.hotel_order_info_tv_state)));
        assertEquals(View.GONE, info.findViewById(R.id.hotel_order_info_tv_submit).getVisibility());

        HotelOrderActivity form = openForm("101", 0, 0);
        // The plus button raises the room count to two, which doubles the one-night amount from
        // ¥880.00 to ¥1760.00.
        click(form, R.id.hotel_order_tv_plus);
        assertEquals("2间", text(form, R.id.hotel_order_tv_rooms));
        HotelOrderInfoActivity over = placeOrder(form);
        assertEquals("¥1760.00", text(over, R.id.hotel_order_info_tv_amount));
        click(over, R.id.hotel_order_info_tv_submit);
        // Submitting the two-room order shows a dialog whose message contains 超出公司差标. Its positive
        // button starts the approval screen, named here by class name, with orderType
        // "hotel_order".
        AlertDialog rule = answerDialog();
        assertTrue(shadowOf(rule).getMessage().toString().contains("超出公司差标"));
        press(rule, DialogInterface.BUTTON_POSITIVE);
        Intent approval = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity", approval.getComponent().getClassName());
        assertEquals("hotel_order", approval.getStringExtra("orderType"));

        // cancel
        click(over, R.id.hotel_order_info_tv_cancel);
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "已取消".equals(text(over, R.id.hotel_order_info_tv_state)));
        assertEquals("已取消", StubServer.store().findOne("hotel_orders", "no", text(over, R.id.hotel_order_info_tv_no)).get("state").getAsString());
    }

    /**
     * Submitting an order over the city's limit shows the cash-coupon dialog with the city and the
     * amount as the screen formats them. Its buy row starts the welfare screen, checked by class
     * name.
     */
    @Test
    public void anOrderOverItsCitysLimitOffersACashCoupon() {
        HotelOrderInfoActivity info = placeOrder(openForm("201", 0, 0)); // 650 a night in 上海, whose limit is 500
        click(info, R.id.hotel_order_info_tv_submit);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertEquals("上海", ((TextView) coupon.findViewById(R.id.cash_coupon_tv_city)).getText().toString());
        assertEquals("¥ 100", ((TextView) coupon.findViewById(R.id.cash_coupon_tv_amount)).getText().toString());
        coupon.findViewById(R.id.cash_coupon_rl_buy).performClick();
        assertEquals("com.elrevex.enterprisehouse100.unified.welfare.WelfareNewActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Places orders for hotels "101" and "102", cancels the first in the store, and shows both in
     * the order list. Hiding discarded orders leaves the "102" hotel, whose row opens its detail;
     * the history screen lists both orders plus a footer row.
     */
    @Test
    public void hotelOrdersListHidesDiscardedAndOpensTheDetail() {
        placeOrder(openForm("101", 0, 0));
        placeOrder(openForm("102", 0, 0));
        // Index 1 is the first order placed here, since the seeded order is index 0. The state is
        // changed in the store, so the list reads it on load.
        StubServer.store().all("hotel_orders").get(1).addProperty("state", "已取消"); // after 李四's seeded order
        HotelOrderListActivity orders = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        ListView lv = orders.findViewById(R.id.base_order_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 2);

        // Menu item 0 is the one that hides discarded orders; the list reloads to one row.
        orders.onPopItemClick(0); // 隐藏废单
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("如家酒店(北京大望路店)", ((TextView) row.findViewById(R.id.hotel_order_item_name)).getText().toString());
        row.performClick();
        assertNotNull(next(HotelOrderInfoActivity.class));

        HotelOrderHistoryActivity history = Robolectric.buildActivity(HotelOrderHistoryActivity.class).setup().get();
        ListView hl = history.findViewById(R.id.hotel_order_lv_list);
        idleUntil(() -> hl.getAdapter().getCount() == 3); // two orders and the footer
    }

    /**
     * Covers a cancelled order. Its detail hides the cancel button and asks "再订一单酒店？" before
     * booking again. Confirming opens the booking screen and finishes the detail, and the detail's
     * result, handed back by hand, finishes the order list too.
     */
    @Test
    public void aCancelledOrderBooksAHotelAgainAndClosesTheOrderList() {
        placeOrder(openForm("101", 0, 0));
        StubServer.store().all("hotel_orders").get(1).addProperty("state", "已取消"); // after 李四's seeded order
        HotelOrderListActivity orders = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        ListView lv = orders.findViewById(R.id.base_order_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).performClick();
        HotelOrderInfoActivity info = next(HotelOrderInfoActivity.class);
        idleUntil(() -> "已取消".equals(text(info, R.id.hotel_order_info_tv_state)));
        assertEquals(View.GONE, info.findViewById(R.id.hotel_order_info_tv_cancel).getVisibility());
        click(info, R.id.hotel_order_info_tv_again);
        AlertDialog again = answerDialog();
        assertEquals("再订一单酒店？", shadowOf(again).getMessage().toString());
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(next(HotelBookActivity.class));
        assertTrue(info.isFinishing());
        // The request intent passed is the detail's own intent; what matters is the result code
        // and intent the detail set before finishing.
        shadowOf(orders).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(orders.isFinishing());
    }

    /**
     * Covers paying: another user's seeded order awaits payment, and its detail shows a pay button
     * once loaded. Choosing WeChat opens ConfirmPassActivity with the order number and pay_mode 2.
     * Confirming is refused with "订单未支付" until UnifiedRoutes.markPaid marks it paid. The paying
     * screen then finishes, and its result finishes the order detail.
     */
    @Test
    public void anOrderAwaitingPaymentPaysThroughTheBillingScreen() {
        TestSupport.loginWithToken("13900139000"); // whose seeded order awaits payment
        // Store index 0 is that user's seeded order; its "no" field is the number the paying
        // screen must receive.
        JsonObject stored = StubServer.store().all("hotel_orders").get(0);
        HotelOrderListActivity orders = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        ListView lv = orders.findViewById(R.id.base_order_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).performClick();
        HotelOrderInfoActivity info = next(HotelOrderInfoActivity.class);
        idleUntil(() -> info.findViewById(R.id.hotel_order_info_tv_pay).getVisibility() == View.VISIBLE);
        click(info, R.id.hotel_order_info_tv_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_tv_wechat).performClick();
        ConfirmPassActivity pay = next(ConfirmPassActivity.class);
        assertEquals(stored.get("no").getAsString(), pay.getIntent().getStringExtra("pay_order"));
        assertEquals(2, pay.getIntent().getIntExtra("pay_mode", 0));
        click(pay, R.id.confirm_pass_tv_confirm);
        assertEquals("订单未支付", shadowOf(answerDialog()).getMessage().toString());

        UnifiedRoutes.markPaid(stored.get("no").getAsString());
        click(pay, R.id.confirm_pass_tv_confirm);
        idleUntil(pay::isFinishing);
        shadowOf(info).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(info.isFinishing());
    }

    /**
     * The logged-in user has no orders of their own in the seeded store, so the list shows its
     * empty layout. Its "立即下单" button opens the booking screen.
     */
    @Test
    public void emptyHotelOrdersOpenHotelBooking() {
        HotelOrderListActivity orders = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        idleUntil(() -> orders.findViewById(R.id.layout_empty_tv_sure).getVisibility() == View.VISIBLE
                && "立即下单".equals(text(orders, R.id.layout_empty_tv_sure)));
        click(orders, R.id.layout_empty_tv_sure);
        assertNotNull(next(HotelBookActivity.class));
    }

    /**
     * The favourites screen is built with the one-night stay and loads two hotels. Row 0 shows the
     * star name 豪华型 and opens the detail of hotel "101".
     */
    @Test
    public void favouriteHotelsOpenTheirDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHotelActivity.class)
                .putExtra("start_calendar", start).putExtra("end_calendar", end);
        MarkHotelActivity marks = Robolectric.buildActivity(MarkHotelActivity.class, intent).setup().get();
        RecyclerView list = marks.findViewById(R.id.hotel_mark_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = bindRow((RecyclerView.Adapter) list.getAdapter(), list, 0);
        assertEquals("豪华型", ((TextView) row.findViewById(R.id.hotel_service_tv_star)).getText().toString());
        row.performClick();
        HotelDetailActivity detail = next(HotelDetailActivity.class);
        assertEquals("101", detail.hotelId);
    }

    /**
     * The hotel picture opens the gallery, whose grid view may appear only after loading, hence
     * the null check in the wait. Tapping photo 2 of three opens a preview that shows the current
     * index as "3" out of "3", so the index shown counts from one.
     */
    @Test
    public void hotelGalleryGroupsPhotosAndPreviewsThem() {
        HotelDetailActivity detail = openDetail("101");
        click(detail, R.id.hotel_detail_iv_pic);
        HotelImageActivity gallery = next(HotelImageActivity.class);
        idleUntil(() -> {
            GridView grid = gallery.findViewById(R.id.hotel_item_image_grid);
            return grid != null && grid.getAdapter().getCount() == 3;
        });
        GridView all = gallery.findViewById(R.id.hotel_item_image_grid);
        shadowOf(all).performItemClick(2);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("3", ((TextView) preview.findViewById(R.id.tv_img_current_index)).getText().toString());
        assertEquals("3", ((TextView) preview.findViewById(R.id.tv_img_count)).getText().toString());
    }

    /**
     * Covers the group-room order list: two rows, and the empty button hidden. The first row's
     * detail shows the hotel, five rooms and the bottom bar. Its pay dialog hides company payment;
     * Alipay starts ConfirmPassActivity with the order number, pay_type 10 and pay_mode 1, all
     * checked as they stand.
     */
    @Test
    public void groupRoomOrdersShowTheOrderAndPayThroughTheBillingScreen() {
        com.elrevex.enterprisehouse100.hotel.activity.TuanFangOrderListActivity orders =
                Robolectric.buildActivity(com.elrevex.enterprisehouse100.hotel.activity.TuanFangOrderListActivity.class).setup().get();
        ListView lv = orders.findViewById(R.id.base_order_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals(View.GONE, orders.findViewById(R.id.layout_empty_tv_sure).getVisibility());
        lv.getAdapter().getView(0, null, lv).performClick();
        com.elrevex.enterprisehouse100.hotel.activity.TuanFangOrderInfoActivity info =
                next(com.elrevex.enterprisehouse100.hotel.activity.TuanFangOrderInfoActivity.class);
        assertEquals("北京国贸大酒店", text(info, R.id.tuanfang_hotel_name));
        assertEquals("5间", text(info, R.id.tuanfang_rooms));
        assertEquals(View.VISIBLE, info.findViewById(R.id.hotel_order_info_info_ll_bottom).getVisibility());

        click(info, R.id.hotel_order_info_tv_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, pay.findViewById(R.id.pay_type_tv_company).getVisibility());
        pay.findViewById(R.id.pay_type_tv_alipay).performClick();
        idle();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("T20240601001", confirm.getStringExtra("pay_order"));
        assertEquals(10, confirm.getIntExtra("pay_type", 0));
        assertEquals(1, confirm.getIntExtra("pay_mode", 0));
    }

    /**
     * The history is seeded into the "hotel_search_history" preferences under the city key as
     * newline-separated keywords. commit writes it at once, before the keyword page reads it. Ten
     * entries fold into nine cells, and cell 1 returns 历史1, so the history keeps its stored order.
     */
    @Test
    public void aLongSearchHistorySearchesTheTappedKeyword() {
        HotelBookActivity book = openBooking();
        book.getSharedPreferences("hotel_search_history", Context.MODE_PRIVATE).edit()
                .putString("北京", "历史0\n历史1\n历史2\n历史3\n历史4\n历史5\n历史6\n历史7\n历史8\n历史9").commit();
        click(book, R.id.hotel_book_tv_keyword);
        HotelSearchActivity search = next(HotelSearchActivity.class);
        GridView history = search.findViewById(R.id.hotel_search_gv_history);
        assertEquals(9, history.getAdapter().getCount()); // ten keywords fold to eight and the arrow
        history.getAdapter().getView(1, null, history).performClick();
        assertTrue(search.isFinishing());
        assertEquals("历史1", shadowOf(search).getResultIntent().getStringExtra("keyword"));
    }

    /**
     * Removes hotel "102"'s price, then binds row 0 and row 1 into the same holder, as a recycled
     * row would be. Row 0 sets 880; row 1 must clear the amount to an empty string rather than
     * keep row 0's value.
     */
    @Test
    public void aFavouriteHotelWithoutAPriceShowsNoOtherHotelsPrice() {
        StubServer.store().findOne("hotels", "id", "102").remove("price");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHotelActivity.class)
                .putExtra("start_calendar", start).putExtra("end_calendar", end);
        MarkHotelActivity marks = Robolectric.buildActivity(MarkHotelActivity.class, intent).setup().get();
        RecyclerView list = marks.findViewById(R.id.hotel_mark_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<BaseViewHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("880", ((TextView) row.getView(R.id.hotel_service_tv_amount)).getText().toString());
        adapter.onBindViewHolder(row, 1); // the row scrolled out and reused for the next hotel
        assertEquals("", ((TextView) row.getView(R.id.hotel_service_tv_amount)).getText().toString());
    }

    /**
     * The detail tabs fill the introduction, the phone text and the map address. The address view
     * may not exist until its part of the layout is built, so the wait is on findViewById
     * returning non-null.
     */
    @Test
    public void detailTabsShowTheHotelsIntroductionPhoneAndAddress() {
        HotelDetailActivity detail = openDetail("101");
        idleUntil(() -> detail.findViewById(R.id.hotel_tencent_map_address) != null);
        assertEquals("地处国贸商圈，紧邻地铁国贸站。", text(detail, R.id.hotel_detail_tv_introdution));
        assertEquals("联系电话 010-65052299", text(detail, R.id.hotel_detail_tv_mobile));
        assertEquals("建国门外大街1号", text(detail, R.id.hotel_tencent_map_address));
    }

    /**
     * Binds the suite, which has no photos, and then room 0 into one holder. The photo count view
     * hidden by the first bind must be shown again by the second.
     */
    @Test
    public void aRoomRowReusedForARoomWithPhotosShowsThePhotoCount() {
        HotelDetailActivity detail = openDetail("101");
        RecyclerView rooms = detail.findViewById(R.id.hotel_detail_rv_rooms);
        RecyclerView.Adapter<BaseViewHolder> adapter = (RecyclerView.Adapter) rooms.getAdapter();
        BaseViewHolder row = adapter.onCreateViewHolder(rooms, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1); // the suite has no photos
        assertEquals(View.GONE, row.getView(R.id.hotel_image_num).getVisibility());
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.hotel_image_num).getVisibility());
    }

    /**
     * Clicking the sort tab once selects it and clicking it again closes it and clears its
     * selection.
     */
    @Test
    public void aClosedFilterTabIsNoLongerSelected() {
        HotelServiceActivity list = openList();
        CheckFilterView sort = list.findViewById(R.id.hotel_service_rl_tab_sort);
        click(list, R.id.hotel_service_rl_tab_sort);
        assertTrue(sort.getSelect());
        click(list, R.id.hotel_service_rl_tab_sort);
        assertFalse(sort.getSelect());
    }

    /**
     * The view is 100 x 100. Fitted into it, a 100 x 400 bitmap is 25 px wide and sits offset
     * across. A 400 x 100 bitmap spans the width at x 0, and a zero-length drag afterwards must
     * keep x at 0: dragging starts from the new bitmap's fit, not from the old one's offset.
     */
    @Test
    public void aZoomImageRefittedForANewBitmapDragsFromTheNewFit() {
        ZoomImageView zoom = zoomView();
        zoom.setImageBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888)); // centred across
        // The first draw's value is ignored; the view only has to draw the first bitmap before it
        // is replaced.
        drawnX(zoom);
        zoom.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)); // fills the width
        assertEquals(0f, drawnX(zoom), 0.01f);
        touch(zoom, MotionEvent.ACTION_DOWN, 50, 50);
        touch(zoom, MotionEvent.ACTION_MOVE, 50, 50);
        assertEquals(0f, drawnX(zoom), 0.01f);
    }

    /**
     * A 200 x 200 bitmap fits at scale 0.5 with x 0. The pinch spreads the fingers from 20 px
     * apart (40 and 60) to 40 px apart (30 and 70), doubling the scale to 1 about x 50, so x
     * becomes 50 - 200 / 2 = -50. A 10 px drag moves it to -60, and after the cancel a new drag
     * landing at 80 must not jump.
     */
    @Test
    public void aZoomImageDragAfterTheParentTookTheLastOneDoesNotJump() {
        ZoomImageView zoom = zoomView();
        zoom.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)); // fits at half size
        drawnX(zoom);
        // pinch to full size about the centre, so the image is twice the view
        touch(zoom, MotionEvent.ACTION_DOWN, 40, 50);
        // The action is ORed with pointer index 1 shifted into the index bits, so the event
        // reports the second pointer going down and carries both pointers.
        touch(zoom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 60, 50);
        touch(zoom, MotionEvent.ACTION_MOVE, 30, 50, 70, 50);
        assertEquals(-50f, drawnX(zoom), 0.01f);
        touch(zoom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 50, 70, 50);
        touch(zoom, MotionEvent.ACTION_UP, 30, 50);
        // a drag of 10 px to the left, which the parent then takes over
        touch(zoom, MotionEvent.ACTION_DOWN, 50, 50);
        touch(zoom, MotionEvent.ACTION_MOVE, 50, 50);
        touch(zoom, MotionEvent.ACTION_MOVE, 40, 50);
        assertEquals(-60f, drawnX(zoom), 0.01f);
        touch(zoom, MotionEvent.ACTION_CANCEL, 40, 50);
        // the next drag starts where its finger lands
        touch(zoom, MotionEvent.ACTION_DOWN, 80, 50);
        touch(zoom, MotionEvent.ACTION_MOVE, 80, 50);
        assertEquals(-60f, drawnX(zoom), 0.01f);
    }

    /** A 100 x 100 zoom view inside a parent. */
    private static ZoomImageView zoomView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ZoomImageView zoom = new ZoomImageView(RuntimeEnvironment.getApplication());
        parent.addView(zoom);
        zoom.layout(0, 0, 100, 100);
        return zoom;
    }

    /** Draws the view and returns the x offset of the bitmap it drew. */
    private static float drawnX(View view) {
        float[] values = new float[9];
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                matrix.getValues(values);
            }
        });
        return values[Matrix.MTRANS_X];
    }

    /** One touch event with a pointer at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time, meta state and button state are all 0, precision is 1 and device,
        // edge, source and flags are 0. The event goes to onTouchEvent directly, so no parent
        // interception or dispatch takes part.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Hotel screens and dialogs: the arrival time, the order history, the co-resident search, the room-type notice,
    // the hotel call, the old price filter, the photo preview and the favourite hotels.

    @Test
    public void anAfterMidnightArrivalFallsOnTheNextDay() {
        HotelOrderActivity form = openForm("101", 0, 0);
        click(form, R.id.hotel_order_tv_arrival);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.hotel_arrival_time_gv);
        int slot = 0;
        while (!grid.getAdapter().getItem(slot).toString().startsWith("次日")) slot++;
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        assertTrue(text(form, R.id.hotel_order_tv_arrival).startsWith(end.yyyy_MM_dd + " "));
    }

    /**
     * Loads the history once, then calls reset so the session is gone and the refresh fails. After
     * logging in as the user with the seeded order, a further refresh must load again: one order
     * plus the footer row.
     */
    @Test
    public void orderHistoryLoadsAgainAfterAFailedLoad() {
        HotelOrderHistoryActivity history = Robolectric.buildActivity(HotelOrderHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.hotel_order_lv_list);
        TestSupport.idleUntilAnswered();
        StubServer.reset(); // the session is gone: the next load fails
        history.onRefresh();
        TestSupport.idleUntilAnswered();
        TestSupport.loginWithToken("13900139000"); // whose seeded order the history shows
        history.onRefresh();
        idleUntil(() -> list.getAdapter().getCount() == 2); // the order and the footer
    }

    /**
     * Opens the colleague picker directly with a capacity of two and the given guests as already
     * picked. It returns once the four colleagues have loaded.
     */
    private SelectColleagueActivity openColleagues(java.util.ArrayList<com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson> picked) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectColleagueActivity.class)
                .putExtra("capacity", 2).putExtra("data", picked);
        SelectColleagueActivity pick = Robolectric.buildActivity(SelectColleagueActivity.class, intent).setup().get();
        idleUntil(() -> ((RecyclerView) pick.findViewById(R.id.hotel_select_people_recycler)).getAdapter().getItemCount() == 4);
        return pick;
    }

    /** Lets 250 ms pass on the clock and on the main looper. */
    private static void pause() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interrupted sleep becomes an AssertionError, so the test fails rather than
            // continuing before the delay has passed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
    }

    /**
     * The row count of the picker's RecyclerView, which tracks the current search.
     */
    private static int colleagues(SelectColleagueActivity pick) {
        return ((RecyclerView) pick.findViewById(R.id.hotel_select_people_recycler)).getAdapter().getItemCount();
    }

    /**
     * After a search for "1352" shows one colleague and its delay has passed, shortening the
     * keyword to "135" must show both matching colleagues again, not filter only the previous
     * matches.
     */
    @Test
    public void colleagueSearchShowsMatchesAgainWhenTheKeywordShortens() {
        SelectColleagueActivity pick = openColleagues(new java.util.ArrayList<>());
        TestSupport.type(pick, R.id.personal_list_et_search, "1352");
        assertEquals(1, colleagues(pick)); // 赵六
        pause(); // past the search's 200 ms
        TestSupport.type(pick, R.id.personal_list_et_search, "135");
        assertEquals(2, colleagues(pick)); // 王五 and 赵六
    }

    /**
     * Two keywords typed in quick succession: once the delay passes, the result follows the last
     * one, "1352", with one match.
     */
    @Test
    public void colleagueSearchFollowsTheLastQuickChange() {
        SelectColleagueActivity pick = openColleagues(new java.util.ArrayList<>());
        TestSupport.type(pick, R.id.personal_list_et_search, "135");
        TestSupport.type(pick, R.id.personal_list_et_search, "1352");
        pause();
        assertEquals(1, colleagues(pick)); // 赵六
    }

    /**
     * A picked guest whose phone is null must not stop the colleagues from loading. The test
     * passes when openColleagues sees all four rows.
     */
    @Test
    public void colleaguesLoadBesideAPickedGuestWithoutPhone() {
        java.util.ArrayList<com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson> picked = new java.util.ArrayList<>();
        picked.add(new com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson(0, "客人", null, true));
        openColleagues(picked);
    }

    /**
     * The room-type dialog for room 0's first product, which has no booking notice, hides the
     * notice block ll_yudingxuzhi.
     */
    @Test
    public void aTimelyRoomWithoutNoticeHidesTheNoticeBlock() {
        HotelDetailActivity detail = openDetail("101");
        RecyclerView rooms = detail.findViewById(R.id.hotel_detail_rv_rooms);
        HotelDetailBean.DataBean.RoomsBean big = ((com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomAdapter) rooms.getAdapter()).getData().get(0);
        bindRow(new HotelRoomTypeAdapter(R.layout.item_lv_hotel_room_type, big.getProducts(), big), rooms, 0)
                .findViewById(R.id.hotel_room_type_tv_order).performClick();
        idle();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_yudingxuzhi).getVisibility());
    }

    /**
     * The first call requests a permission. The second call, with the permission still not
     * granted, starts the app details settings screen instead of asking again.
     */
    @Test
    public void callingTheHotelAfterDontAskAgainOpensTheAppSettings() {
        HotelDetailActivity detail = openDetail("101");
        com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs.callHotel(detail);
        assertNotNull(shadowOf(detail).getLastRequestedPermission());
        // denied with "don't ask again": no rationale, and a new request shows nothing
        com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs.callHotel(detail);
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    /**
     * The price tab opens HotelScreenActivity. Confirming with nothing chosen returns cur_screen
     * -1; the default of 0 passed to getIntExtra tells a missing extra apart from -1.
     */
    @Test
    public void thePriceAndStarTabOpensItsFilter() {
        HotelServiceActivity list = openList();
        click(list, R.id.hotel_service_rl_tab_price);
        com.elrevex.enterprisehouse100.hotel.activity.HotelScreenActivity screen = next(com.elrevex.enterprisehouse100.hotel.activity.HotelScreenActivity.class);
        click(screen, R.id.hotel_srceen_tv_sure);
        assertEquals(-1, shadowOf(screen).getResultIntent().getIntExtra("cur_screen", 0));
    }

    /**
     * Tapping room photo 0 opens a preview dialog. After 100 ms on the looper its pager holds two
     * pages, and they must be different view objects, one per photo.
     */
    @Test
    public void roomPhotoPreviewPutsEachPhotoOnItsOwnPage() {
        HotelDetailActivity detail = openDetail("101");
        RecyclerView rooms = detail.findViewById(R.id.hotel_detail_rv_rooms);
        bindRow((RecyclerView.Adapter) rooms.getAdapter(), rooms, 0).findViewById(R.id.hotel_image_num).performClick();
        HotelRoomImageActivity photos = next(HotelRoomImageActivity.class);
        shadowOf((GridView) photos.findViewById(R.id.hotel_room_image_grid)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the pager lays out its pages
        android.view.ViewGroup pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        assertEquals(2, pager.getChildCount());
        org.junit.Assert.assertNotSame(pager.getChildAt(0), pager.getChildAt(1));
    }

    /**
     * Loads the favourites, then calls reset so the next pull fails. autoRefresh returning true
     * both times shows the refresh layout can start a new refresh after a failed one.
     */
    @Test
    public void favouriteHotelsRefreshAgainAfterAFailedLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHotelActivity.class)
                .putExtra("start_calendar", start).putExtra("end_calendar", end);
        MarkHotelActivity marks = Robolectric.buildActivity(MarkHotelActivity.class, intent).setup().get();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = marks.findViewById(R.id.hotel_mark_refreshLayout);
        TestSupport.idleUntilAnswered();
        StubServer.reset(); // the session is gone: the next pull fails
        assertTrue(refresh.autoRefresh());
        TestSupport.idleUntilAnswered();
        TestSupport.loginWithToken("13800138000");
        assertTrue(refresh.autoRefresh());
    }
}

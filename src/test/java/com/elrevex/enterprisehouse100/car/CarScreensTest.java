/*
 * Drives the car-hire and airport or station pick-up screens under Robolectric against the stub
 * server, which each test resets first, then checks both the visible text and the orders the stub
 * server stored. Screens started for a result are built by open from the last started intent. That
 * intent stays in the started field, so giveBack can hand the picker's result code and data back
 * to the caller as the answer to that request. The emulated main looper only runs when told, so
 * every click is followed by idle or idleUntil before results are read. Rows of list and recycler
 * views are built straight through their adapters rather than by a layout pass.
 */
package com.elrevex.enterprisehouse100.car;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static com.elrevex.enterprisehouse100.car.CarTest.answerDialog;
import static com.elrevex.enterprisehouse100.car.CarTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.car.activity.CarHomeActivity;
import com.elrevex.enterprisehouse100.car.activity.GenerationTaxiActivity;
import com.elrevex.enterprisehouse100.car.activity.CarOrderDetailActivityKT;
import com.elrevex.enterprisehouse100.car.activity.CarOrderListActivity;
import com.elrevex.enterprisehouse100.car.activity.CarProcessActivity;
import com.elrevex.enterprisehouse100.car.activity.CarSafeCallActivity;
import com.elrevex.enterprisehouse100.car.activity.CarWaitActivity;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrderList;
import com.elrevex.enterprisehouse100.reception.activity.EstimateActivity;
import com.elrevex.enterprisehouse100.reception.activity.EstimateOrderDetailActivity;
import com.elrevex.enterprisehouse100.reception.activity.FlightNoChooseActivity;
import com.elrevex.enterprisehouse100.reception.activity.ReceptionActivity;
import com.elrevex.enterprisehouse100.reception.recption.activity.SelectAddressActivity;
import com.elrevex.enterprisehouse100.reception.recption.activity.UnifiedActivity;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

import stubserver.StubServer;

/** Car home, the order screens, airport / station pick-up and the picker's station modes. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

    /**
     * Intent of the screen most recently opened by open, or set by hand before build. build passes
     * it to the new activity and giveBack reuses it as the request, so it must be set before
     * either is called.
     */
    private Intent started;

    @Before
    public void setUp() {
        // The server is started before the reset so every test begins from the stub server's
        // seeded data, which the order numbers and row counts below rely on.
        TestSupport.startServer();
        StubServer.reset();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper. It does not wait for work still
        // running on other threads, which is what idleUntil is used for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the last click started for a result. */
    private <T extends Activity> T open(Class<T> type) {
        // Pops the next started intent from the application shadow, so each call consumes one
        // start. The assertion fails if the click started a different screen or none.
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return build(type);
    }

    private <T extends Activity> T build(Class<T> type) {
        if (type == UnifiedActivity.class) { // its list loads off the UI thread; here before the first layout
            // Only create() runs here, so the letter list can fill before start, resume and
            // visible bring the first layout. A count above three is taken as the sign the list is
            // ready.
            org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, started).create();
            ListView letters = c.get().findViewById(R.id.select_city_lv_flag);
            idleUntil(() -> letters.getCount() > 3);
            return c.start().resume().visible().get();
        }
        // Every other screen goes through the whole lifecycle at once with setup().
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the picked screen's result back to its caller. */
    private void giveBack(Activity caller, Activity picker) {
        // The picker must already have called finish after setting its result. Its result code and
        // intent are read from its shadow and delivered to the caller as if the system returned
        // them for the started request.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a view holder for one position without a layout pass, so clicks on the
        // returned view run the adapter's own listeners. The view is never attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void tapService(MainActivityKT main, String name) {
        GridView grid = main.findViewById(R.id.main_gv_service);
        // Clicks every grid item whose ServiceItem name equals the given label. If none matches,
        // nothing is clicked, and the caller's following next() is what fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ServiceItem) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        idle();
    }

    /** Opens the order from the list by its number (history tab when asked). */
    private static void tapOrder(boolean history, String no) {
        // Builds a fresh order list screen on each call and keeps no reference to it. The clicked
        // row starts the order's own screen, which the caller takes up with next().
        CarOrderListActivity list = Robolectric.buildActivity(CarOrderListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.car_order_list_lv);
        if (history) {
            // The tab is switched only after the first tab has shown rows, so the first load has
            // finished before the history load starts.
            idleUntil(() -> lv.getAdapter().getCount() > 0);
            click(list, R.id.car_order_list_tv_history);
        }
        // Polls until a row with the given number appears, then clicks every matching row. getView
        // with a null convert view builds a new row view for each click.
        idleUntil(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (no.equals(((CarOrderList) lv.getAdapter().getItem(i)).no)) return true;
            }
            return false;
        });
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (no.equals(((CarOrderList) lv.getAdapter().getItem(i)).no)) lv.getAdapter().getView(i, null, lv).performClick();
        }
    }

    private static JsonObject order(String no) {
        // Reads the order back from the stub server's car_orders collection by its no field, so
        // assertions see the server's state rather than the screen's.
        return StubServer.store().findOne("car_orders", "no", no);
    }

    /** Picks a use time in the time dialog; confirming before a time is chosen is refused. */
    private static void pickTime() {
        // A reference to the use-time dialog is kept because the inner time picker opened below
        // becomes the latest dialog in between.
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // Confirming before any time is chosen must only raise the toast and leave the same dialog
        // usable.
        timeDialog.findViewById(R.id.tbv_comfirm).performClick();
        assertEquals("请选择用车时间！", toast());
        timeDialog.findViewById(R.id.reception_tv_time).performClick();
        idle();
        // Confirms the inner picker's preset choice, which fills the outer dialog's time before
        // that dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_time_tv_comfirm).performClick();
        timeDialog.findViewById(R.id.tbv_comfirm).performClick();
        idle();
    }

    @Test
    public void carHomePlacesAnOrder() throws Exception {
        // Reaches the main screen through the app's own login flow, then opens the car service by
        // its tile label.
        MainActivityKT main = com.elrevex.enterprisehouse100.bus.AreaLogin.throughTheApp();
        tapService(main, "用车");
        CarHomeActivity home = next(CarHomeActivity.class);
        // Calling with nothing chosen only shows a toast. The checks run start place, then car
        // type, then time, as the later toasts show.
        click(home, R.id.car_home_tbv_call);
        assertEquals("请选择上车地点", toast());

        click(home, R.id.car_home_tv_start);
        SelectAddressActivity from = open(SelectAddressActivity.class);
        RecyclerView nearby = from.findViewById(R.id.select_address_rv_nearby);
        // The nearby list starts with five places. Typing a keyword narrows it to one, and that
        // row's name is what the home screen shows after giveBack.
        idleUntil(() -> nearby.getAdapter().getItemCount() == 5);
        type(from, R.id.select_address_et_search, "人民");
        idleUntil(() -> nearby.getAdapter().getItemCount() == 1);
        row(nearby, 0).performClick();
        giveBack(home, from);
        assertEquals("人民广场", text(home, R.id.car_home_tv_start));

        click(home, R.id.car_home_tv_end);
        SelectAddressActivity to = open(SelectAddressActivity.class);
        RecyclerView history = to.findViewById(R.id.select_address_rv_history);
        // The history list holds exactly the one place picked just before, so the first pick was
        // saved.
        assertEquals(1, history.getAdapter().getItemCount());
        RecyclerView nearby2 = to.findViewById(R.id.select_address_rv_nearby);
        idleUntil(() -> nearby2.getAdapter().getItemCount() == 5);
        row(nearby2, 1).performClick();
        giveBack(home, to);
        assertEquals("东方明珠", text(home, R.id.car_home_tv_end));

        ViewPager pager = home.findViewById(R.id.car_home_vp_type);
        // Waits until the first car-type page exists and its price is no longer the placeholder
        // zero, which means the estimate has arrived.
        idleUntil(() -> pager.getChildCount() > 0
                && !"0".equals(((TextView) pager.getChildAt(0).findViewById(R.id.car_type_tv_price)).getText().toString()));
        String estimate = ((TextView) pager.getChildAt(0).findViewById(R.id.car_type_tv_price)).getText().toString();
        click(home, R.id.car_home_tbv_call);
        assertEquals("请选择车型", toast());

        click(home, R.id.car_home_tv_time);
        pickTime();
        String time = text(home, R.id.car_home_tv_time);
        // Parses the shown time with the pattern written here and checks that it lies at least 59
        // minutes after the current clock.
        long at = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.US).parse(time).getTime();
        assertTrue(time, at >= System.currentTimeMillis() + 59 * 60_000);

        // Selecting the page at index 1 satisfies the car-type check. The order is then placed and
        // the home screen finishes.
        pager.setCurrentItem(1);
        click(home, R.id.car_home_tbv_call);
        idleUntil(home::isFinishing);
        // Takes the first car order of user 1 that is in the pending state. The next asserts tie
        // its type, amount and use time to what the screen showed.
        JsonObject placed = StubServer.store().find("car_orders",
                o -> o.get("user_id").getAsLong() == 1 && "pending".equals(o.get("state").getAsString())).get(0);
        assertEquals("优享型", placed.get("car_type_name").getAsString());
        assertEquals(Double.parseDouble(estimate), placed.get("total_amount").getAsDouble(), 0); // as its page showed
        assertEquals(time, placed.get("car_use_time").getAsString());
        CarWaitActivity wait = next(CarWaitActivity.class);
        // The wait screen loads its order asynchronously, so its end place is polled rather than
        // read once.
        idleUntil(() -> "东方明珠".equals(text(wait, R.id.car_wait_tv_end)));
    }

    @Test
    public void runningOrdersShowAnEmptyListWhenNoneIsUnfinished() {
        MainActivityKT main = com.elrevex.enterprisehouse100.bus.AreaLogin.throughTheApp();
        tapService(main, "用车");
        click(next(CarHomeActivity.class), R.id.car_home_tv_orders);
        GenerationTaxiActivity running = next(GenerationTaxiActivity.class);
        // Waits until the screen's request to the stub server has been answered. After that, an
        // empty adapter means no unfinished order was listed.
        TestSupport.idleUntilAnswered();
        assertEquals(0, ((ListView) running.findViewById(R.id.generation_taxi_lv)).getAdapter().getCount());
    }

    @Test
    public void waitingOrderCancelsAtOnceAndPromptsForItsNewState() {
        login("13900139000");
        // In the seeded data, order C1001 is still waiting, so tapping it in the list opens the
        // wait screen.
        tapOrder(false, "C1001");
        CarWaitActivity wait = next(CarWaitActivity.class);
        idleUntil(() -> "待接单".equals(text(wait, R.id.car_wait_tv_state)));
        click(wait, R.id.car_wait_tv_cancel);
        // Confirming sends the cancel. The server state is checked first, then the screen's own
        // state text, then the follow-up dialog whose button leads to the detail screen.
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "cancel".equals(order("C1001").get("state").getAsString()));
        idleUntil(() -> "已取消".equals(text(wait, R.id.car_wait_tv_state)));
        AlertDialog prompt = answerDialog();
        assertEquals("订单已取消", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CarOrderDetailActivityKT detail = next(CarOrderDetailActivityKT.class);
        idleUntil(() -> "已取消".equals(text(detail, R.id.car_detail_tv_state)));
    }

    @Test
    public void tripScreenCallsForSafetyAndCancelsWithAReason() {
        login("13900139000");
        tapOrder(false, "C1002");
        CarProcessActivity trip = next(CarProcessActivity.class);
        // A non-empty driver field is the sign that the trip details have loaded.
        idleUntil(() -> !text(trip, R.id.car_process_tv_driver).isEmpty());
        click(trip, R.id.car_process_tv_safe);
        CarSafeCallActivity safe = next(CarSafeCallActivity.class);
        click(safe, R.id.car_safe_tv_call);
        // Confirming the safety dialog starts a dial intent, which is checked through the next
        // started activity instead of any call being placed.
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        // The trip screen is still alive behind the safety screen, so cancelling from it needs no
        // rebuild.
        click(trip, R.id.car_process_tv_cancel);
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ListView) reasons.findViewById(R.id.order_cancel_lv_reason)).performItemClick(null, 1, 1);
        reasons.findViewById(R.id.order_cancel_tv_confirm).performClick();
        idleUntil(() -> "cancel".equals(order("C1002").get("state").getAsString()));
        assertEquals("等待时间太长", order("C1002").get("cancel_reason").getAsString());
    }

    @Test
    public void detailComplainsAndPaymentStaysUnpaid() {
        login("13900139000");
        // C1004 is looked up on the history tab of the order list.
        tapOrder(true, "C1004");
        CarOrderDetailActivityKT detail = next(CarOrderDetailActivityKT.class);
        // Waits for both the state and the complain button's label, so the order has loaded and no
        // complaint exists yet.
        idleUntil(() -> !text(detail, R.id.car_detail_tv_state).isEmpty()
                && "投诉".equals(text(detail, R.id.car_detail_tv_complain)));
        click(detail, R.id.car_detail_tv_pay);
        // Payment does not complete in this setup, so the toast appears and the order stays
        // pending_pay on the server.
        idleUntil(() -> "支付未完成，订单仍待支付".equals(toast()));
        assertEquals("pending_pay", order("C1004").get("state").getAsString());

        click(detail, R.id.car_detail_tv_complain);
        Dialog complain = ShadowDialog.getLatestDialog();
        View commit = complain.findViewById(R.id.car_complain_tbv_commit);
        // The commit button stays disabled until a kind is picked. Tapping the kind at position 1
        // enables it, and that kind's text is what the server stores.
        assertFalse(commit.isEnabled());
        GridView kinds = complain.findViewById(R.id.car_complain_gv_complain);
        kinds.getAdapter().getView(1, null, kinds).performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        // Once the complaint is saved, the detail button's label changes to its view-complaint
        // text.
        idleUntil(() -> "查看投诉".equals(text(detail, R.id.car_detail_tv_complain)));
        assertEquals("危险驾驶", order("C1004").get("complaint_kind").getAsString());
    }

    @Test
    public void airportPickUpIsBookedCancelledAndBookedAgain() {
        MainActivityKT main = com.elrevex.enterprisehouse100.bus.AreaLogin.throughTheApp();
        tapService(main, "接送机");
        ReceptionActivity reception = next(ReceptionActivity.class);
        // Next is refused until a flight is chosen, and then until a destination is chosen. Each
        // missing step has its own toast.
        click(reception, R.id.reception_tbv_next);
        assertEquals("请选择航班", toast());

        click(reception, R.id.reception_tv_flight);
        FlightNoChooseActivity flights = open(FlightNoChooseActivity.class);
        // An unknown flight number shows the empty view. A known one lists two flights, and the
        // second is the one picked.
        type(flights, R.id.flight_no_et_no, "zz999");
        click(flights, R.id.flight_no_tv_search);
        idleUntil(() -> flights.findViewById(R.id.flight_no_tv_empty).getVisibility() == View.VISIBLE);
        type(flights, R.id.flight_no_et_no, "mu5101");
        click(flights, R.id.flight_no_tv_search);
        RecyclerView flightList = flights.findViewById(R.id.flight_no_rv);
        idleUntil(() -> flightList.getAdapter().getItemCount() == 2);
        row(flightList, 1).performClick(); // landed later than planned
        giveBack(reception, flights);
        assertEquals("MU5101 上海虹桥国际机场", text(reception, R.id.reception_tv_flight));
        click(reception, R.id.reception_tbv_next);
        assertEquals("请选择目的地", toast());

        click(reception, R.id.reception_tv_end);
        SelectAddressActivity to = open(SelectAddressActivity.class);
        RecyclerView nearby = to.findViewById(R.id.select_address_rv_nearby);
        idleUntil(() -> nearby.getAdapter().getItemCount() == 3); // the places of 上海
        row(nearby, 1).performClick();
        giveBack(reception, to);
        click(reception, R.id.reception_tbv_next);

        EstimateActivity estimate = next(EstimateActivity.class);
        RecyclerView tabs = estimate.findViewById(R.id.estimate_rv_tab);
        RecyclerView cars = estimate.findViewById(R.id.estimate_rv_car);
        // Waits for three tabs and three cars. Selecting tab 1 shows that tab's cars, and the car
        // in row 1 is priced and then confirmed.
        idleUntil(() -> tabs.getAdapter().getItemCount() == 3 && cars.getAdapter().getItemCount() == 3);
        row(tabs, 1).performClick();
        assertEquals("145.0", ((TextView) row(cars, 1).findViewById(R.id.estimate_car_tv_price)).getText().toString()); // 上海 to 东方明珠
        row(cars, 1).findViewById(R.id.estimate_car_tbv_comfirm).performClick();
        idleUntil(estimate::isFinishing);
        // The first stored reception order is the one just placed. Its flight, use time and amount
        // must match the pick and the estimate.
        JsonObject placed = StubServer.store().all("reception_orders").get(0);
        assertEquals("MU5101", placed.getAsJsonObject("service_order").get("flight_no").getAsString());
        // No time is entered in this flow, so the stored time is whatever the chosen flight row
        // supplied.
        assertEquals("21:30", placed.getAsJsonObject("service_order").get("car_use_time").getAsString());
        assertEquals(145.0, placed.get("total_amount").getAsDouble(), 0);

        EstimateOrderDetailActivity detail = next(EstimateOrderDetailActivity.class);
        idleUntil(() -> "阳光出行 舒适型".equals(text(detail, R.id.estimate_detail_tv_car)));
        assertEquals("东方明珠", text(detail, R.id.estimate_detail_tv_end));
        click(detail, R.id.estimate_detail_tv_cancel);
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> detail.findViewById(R.id.estimate_detail_tv_again).getVisibility() == View.VISIBLE);
        // The state is read only after the book-again button shows, which happens once the cancel
        // has been answered.
        assertEquals("cancel", placed.get("state").getAsString());
        click(detail, R.id.estimate_detail_tv_again);
        // Confirming book-again goes back to the reception screen, which next() asserts.
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(ReceptionActivity.class);
    }

    @Test
    public void stationPickUpUsesTheStationPickerAndAUseTime() {
        login("13800138000");
        // The screen is built directly. Switching to the station tab makes the station field open
        // the picker in station mode, which the next assert sees as type 1.
        ReceptionActivity reception = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
        click(reception, R.id.reception_tv_tab_station);
        click(reception, R.id.reception_tv_station);
        UnifiedActivity picker = open(UnifiedActivity.class);
        assertEquals(1, started.getIntExtra("type", 0));
        // A pinyin keyword must match exactly one station, and clicking that row sets the picker's
        // result.
        type(picker, R.id.select_city_et_search, "hongqiao");
        idle();
        ListView results = picker.findViewById(R.id.select_city_lv_search_result);
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.getAdapter().getView(0, null, results).performClick();
        giveBack(reception, picker);
        assertEquals("上海虹桥站", text(reception, R.id.reception_tv_station));
        click(reception, R.id.reception_tbv_next);
        // With a station chosen, next now requires a use time.
        assertEquals("请选择用车时间", toast());

        click(reception, R.id.reception_tv_use_time);
        pickTime();
        String time = text(reception, R.id.reception_tv_use_time);
        click(reception, R.id.reception_tv_end);
        SelectAddressActivity to = open(SelectAddressActivity.class);
        // The destination picker receives the station's city as an extra and lists three nearby
        // places.
        assertEquals("上海", started.getStringExtra("city"));
        RecyclerView nearby = to.findViewById(R.id.select_address_rv_nearby);
        idleUntil(() -> nearby.getAdapter().getItemCount() == 3);
        row(nearby, 2).performClick();
        giveBack(reception, to);
        click(reception, R.id.reception_tbv_next);
        // The estimate screen is not built. Only the intent that would start it is checked, for
        // the start address and use time it carries.
        Intent toEstimate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EstimateActivity.class.getName(), toEstimate.getComponent().getClassName());
        assertEquals("上海虹桥站", toEstimate.getStringExtra("start_address"));
        assertEquals(time, toEstimate.getStringExtra("use_time"));
    }

    @Test
    public void airportPickerSearchesAirportsAndKeepsThreeInHistory() {
        login("13800138000");
        // Four airports are picked in turn, each through a new picker in airport mode (type 2).
        // Afterwards the history must hold only three, with the last pick first.
        String[] picks = {"首都", "双流", "白云", "浦东"};
        UnifiedActivity picker = null;
        for (String keyword : picks) {
            // build reads the started field, so it is set by hand here instead of through open.
            started = new Intent(RuntimeEnvironment.getApplication(), UnifiedActivity.class).putExtra("type", 2);
            picker = build(UnifiedActivity.class);
            assertEquals("请输入机场名称", ((TextView) picker.findViewById(R.id.select_city_et_search)).getHint().toString());
            type(picker, R.id.select_city_et_search, keyword);
            idle();
            ListView results = picker.findViewById(R.id.select_city_lv_search_result);
            UnifiedActivity current = picker;
            idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
            results.getAdapter().getView(0, null, results).performClick();
            // Each pick finishes its picker. The result is not handed back, because only the saved
            // history is checked.
            assertTrue(current.isFinishing());
        }
        picker = build(UnifiedActivity.class);
        ListView cityList = picker.findViewById(R.id.select_city_lv_city_list);
        // Row 1 of the city list is the history section, and its inner list holds the saved picks.
        View historyRow = cityList.getAdapter().getView(1, null, cityList);
        assertEquals("历史记录", ((TextView) historyRow.findViewById(R.id.reception_station_2_tv_type)).getText().toString());
        ListView history = historyRow.findViewById(R.id.reception_station_lv_station);
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("上海浦东国际机场T1", ((com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase) history.getAdapter().getItem(0)).name);
    }
}

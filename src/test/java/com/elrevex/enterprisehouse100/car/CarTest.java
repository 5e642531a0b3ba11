/*
 * Checks the car order list, the main screen's handling of unfinished and unpaid orders, and the
 * city picker, each against a freshly reset stub server. It also supplies login and answerDialog,
 * which CarScreensTest imports. Screens are built directly with Robolectric, and the main looper
 * is driven with idle, idleFor or idleUntil before results are read.
 */
package com.elrevex.enterprisehouse100.car;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.car.activity.CarOrderListActivity;
import com.elrevex.enterprisehouse100.car.activity.CarWaitActivity;
import com.elrevex.enterprisehouse100.reception.recption.activity.UnifiedActivity;
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Car orders, the unfinished-order check and the city picker, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        StubServer.reset();
    }

    static void login(String cell) {
        // Logs in by token for the given cell number, skipping the login screens. Which seeded
        // orders a test sees depends on the account chosen.
        TestSupport.loginWithToken(cell);
    }

    static AlertDialog answerDialog() {
        // Waits for a showing alert dialog that is not a progress dialog, because a loading
        // progress dialog can be the latest alert dialog while a request is running.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void orderListTabsMineAndLoadMore() {
        login("13800138000");
        CarOrderListActivity list = Robolectric.buildActivity(CarOrderListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.car_order_list_lv);
        // The counts follow the seeded data: 3 on the first tab, 10 on history, 13 after one more
        // page, 8 with the person filter, and none on the waiting tab, which then shows the empty
        // text.
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        click(list, R.id.car_order_list_tv_history);
        idleUntil(() -> lv.getAdapter().getCount() == 10);
        // onLoadMore is called directly rather than through scrolling, and it appends the next
        // page of three rows.
        list.onLoadMore();
        idleUntil(() -> lv.getAdapter().getCount() == 13);
        click(list, R.id.order_list_iv_person);
        idleUntil(() -> lv.getAdapter().getCount() == 8);
        click(list, R.id.car_order_list_tv_wait);
        TextView empty = list.findViewById(R.id.car_order_list_tv_empty);
        idleUntil(() -> "查询不到订单哦(⊙﹏⊙)".equals(empty.getText().toString()));
    }

    @Test
    public void aFilterChosenWhileTheListLoadsShowsItsOrders() {
        login("13800138000");
        CarOrderListActivity list = Robolectric.buildActivity(CarOrderListActivity.class).setup().get();
        // Neither click is followed by idling, so the filter is chosen while the history request
        // is still open. The list must end up with the filter's 8 rows.
        list.findViewById(R.id.car_order_list_tv_history).performClick();
        list.findViewById(R.id.order_list_iv_person).performClick(); // a list is still loading
        TestSupport.idleUntilAnswered();
        assertEquals(8, ((ListView) list.findViewById(R.id.car_order_list_lv)).getAdapter().getCount());
    }

    @Test
    public void cancelsAnOrderFromTheListWithAReason() {
        login("13900139000");
        CarOrderListActivity list = Robolectric.buildActivity(CarOrderListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.car_order_list_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // Cancel on the first row opens the reason dialog. The reason at position 2 is stored with
        // the cancel.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.car_order_item_tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.order_cancel_lv_reason);
        reasons.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.order_cancel_tv_confirm).performClick();
        idleUntil(() -> "cancel".equals(StubServer.store().findOne("car_orders", "no", "C1001").get("state").getAsString()));
        assertEquals("司机太远", StubServer.store().findOne("car_orders", "no", "C1001").get("cancel_reason").getAsString());
        // After the cancel the list reloads with one row fewer.
        idleUntil(() -> lv.getAdapter().getCount() == 2);
    }

    @Test
    public void mainRoutesToTheUnfinishedOrder() {
        login("13900139000");
        // The static flag makes the main screen look up the unfinished car order when it starts
        // and route to that order's wait screen.
        MainActivityKT.PendingOrderFlag.setShowCarOrder(true);
        Robolectric.buildActivity(MainActivityKT.class).setup();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CarWaitActivity wait = next(CarWaitActivity.class);
        TextView state = wait.findViewById(R.id.car_wait_tv_state);
        idleUntil(() -> "待接单".equals(state.getText().toString()));
    }

    @Test
    public void mainShowsTheUnpaidOrderDialog() {
        login("13800138000");
        // Order C2001 is set to pending_pay before the main screen starts, so the unpaid-order
        // check finds it.
        StubServer.store().findOne("car_orders", "no", "C2001").addProperty("state", "pending_pay");
        Robolectric.buildActivity(MainActivityKT.class).setup();
        AlertDialog dialog = answerDialog();
        assertEquals("您有用车订单未支付，为了不影响你的后续使用请及时支付", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts a screen that carries the order number as the order_no extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("C2001", intent.getStringExtra("order_no"));
    }

    /** The city picker once its list has loaded (off the UI thread; here before the first layout). */
    private static UnifiedActivity openCityPicker() {
        org.robolectric.android.controller.ActivityController<UnifiedActivity> controller =
                Robolectric.buildActivity(UnifiedActivity.class, new Intent().putExtra("type", 0)).create();
        ListView letters = controller.get().findViewById(R.id.select_city_lv_flag);
        idleUntil(() -> letters.getCount() > 3);
        return controller.start().resume().visible().get();
    }

    @Test
    public void cityPickerSearchesTheLastTextOfQuickTyping() {
        login("13800138000");
        UnifiedActivity picker = openCityPicker();
        // After the first search, a 200 ms pause passes. Then two quick searches follow, and the
        // looper is advanced only 150 ms, after which the results must show the one city matching
        // the last text and the empty text must be hidden.
        TestSupport.type(picker, R.id.select_city_et_search, "x"); // the first search also readies the pinyin
        try { Thread.sleep(200); } catch (InterruptedException e) { throw new AssertionError(e); }
        TestSupport.type(picker, R.id.select_city_et_search, "xyz");
        TestSupport.type(picker, R.id.select_city_et_search, "shang"); // within 150 ms of the last search
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ListView results = picker.findViewById(R.id.select_city_lv_search_result);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(TextView.GONE, picker.findViewById(R.id.select_city_tv_search_empty).getVisibility());
    }

    @Test
    public void cityPickerSearchesAndReturnsTheChoice() {
        login("13800138000");
        UnifiedActivity picker = openCityPicker();
        ListView cities = picker.findViewById(R.id.select_city_lv_city_list);
        // The full city list is counted before any search. Matches appear in the separate
        // search-result list.
        assertEquals(3 + 7, cities.getAdapter().getCount());
        TestSupport.type(picker, R.id.select_city_et_search, "xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextView.VISIBLE, picker.findViewById(R.id.select_city_tv_search_empty).getVisibility());
        // The pause keeps the next search outside the quick-typing window, so it runs on its own.
        try { Thread.sleep(200); } catch (InterruptedException e) { throw new AssertionError(e); }
        TestSupport.type(picker, R.id.select_city_et_search, "shang");
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = picker.findViewById(R.id.select_city_lv_search_result);
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).performClick();
        // The picked city comes back as a serializable extra in the picker's result intent.
        UnifiedBase city = (UnifiedBase) shadowOf(picker).getResultIntent().getSerializableExtra("UnifiedBase");
        assertEquals("上海", city.city_name);
        assertTrue(picker.isFinishing());
    }
}

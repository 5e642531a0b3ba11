/*
 * Exercises the train order list, reached both directly and from all orders. It covers rob-order
 * and issued-order details, a required remark before company payment, hiding cancelled orders,
 * contacting service, the empty state, and the ticket change screen. setUp starts the server,
 * resets the stub data and sets a token; some tests log in through the app instead. A list counts
 * as loaded once its refresh layout has stopped refreshing and isCanLoadMore is true. The change
 * tests build the change screen's intent from stored order T1001, and then read the endorse object
 * on that order's first ticket in the store.
 */
package com.elrevex.enterprisehouse100.train;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.ServiceOrderItem;
import com.elrevex.enterprisehouse100.bus.AreaLogin;
import com.elrevex.enterprisehouse100.fragment.AllOrderActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainEndorseActivity;
import com.elrevex.enterprisehouse100.train.activity.TrainHomeActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainOrderDetailActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainOrderListActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainOrderListSearchActivity;
import com.elrevex.enterprisehouse100.train.activity.TrainRobDetailActivity;
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.remark.RemarkActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Train orders (reached from all orders) and the ticket change, which ends on a new order list. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderListTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The reset is needed because tests write memos, endorse records and removals into the
        // store, which would otherwise leak into later tests.
        StubServer.reset();
        AreaLogin.withToken();
    }

    private static TrainOrderListActivityKT openList() {
        TrainOrderListActivityKT list = Robolectric.buildActivity(TrainOrderListActivityKT.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainOrderListActivityKT.class)).setup().get();
        // Waiting only for refreshing to stop is not enough; isCanLoadMore must also be true
        // before getItems is read.
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        return list;
    }

    /** As a user reaches the list: the start screen's all orders, the train orders row. */
    private static TrainOrderListActivityKT fromAllOrders(MainActivityKT main) {
        click(main, R.id.main_tv_orders);
        ListView rows = next(AllOrderActivityKT.class).findViewById(R.id.all_order_lv);
        // getView builds a fresh row for the matching item, and clicking it starts the train order
        // list.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("火车票订单".equals(((ServiceOrderItem) rows.getAdapter().getItem(i)).name)) {
                rows.getAdapter().getView(i, null, rows).performClick();
            }
        }
        TrainOrderListActivityKT list = next(TrainOrderListActivityKT.class);
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        return list;
    }

    /**
     * The row is built through the adapter rather than taken from the ListView, so it need not be
     * laid out on screen; its content area takes the click.
     */
    private static void tapRow(TrainOrderListActivityKT list, int position) {
        ListView lv = list.findViewById(R.id.base_order_lv);
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.train_order_list_rl_content).performClick();
    }

    /**
     * Popup position 0 hides cancelled orders and position 1 contacts service, as
     * hidesCancelledOrdersAndContactsService uses them.
     */
    private static void menu(TrainOrderListActivityKT list, int position) {
        click(list, R.id.toolbar_iv_right);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOrdersAndOpensARobOrderOrAnIssuedOne() {
        TrainOrderListActivityKT list = fromAllOrders(AreaLogin.throughTheApp());
        // There are four orders. Row 1 is rob order T1002, which starts TrainRobDetailActivity
        // with order_no; row 0 is the issued order T1001, which opens the normal detail.
        assertEquals(4, list.getItems().size());
        tapRow(list, 1);
        Intent rob = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainRobDetailActivity.class.getName(), rob.getComponent().getClassName());
        assertEquals("T1002", rob.getStringExtra("order_no"));
        tapRow(list, 0);
        TrainOrderDetailActivityKT detail = next(TrainOrderDetailActivityKT.class);
        // The detail fills its order number only after loading, so the wait is on a non-empty
        // text.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.train_order_detail_tv_no)).length() > 0);
        assertEquals("订单号：T1001", ((TextView) detail.findViewById(R.id.train_order_detail_tv_no)).getText().toString());
        click(list, R.id.toolbar_iv_right_second);
        next(TrainOrderListSearchActivity.class);
    }

    /** 李四's company requires a remark: paying his rob order asks for one, refuses it empty, stores it and pays on. */
    @Test
    public void aRequiredRemarkIsWrittenBeforePaying() {
        // Logs in through the app as the second user, whose company requires a remark.
        MainActivityKT main = AreaLogin.throughTheApp("13900139000", "654321");
        TestSupport.idleUntilAnswered();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // his car order awaiting a car, left
        TrainOrderListActivityKT list = fromAllOrders(main);
        // The rob order is found by its number T2002 rather than by position.
        for (int i = 0; i < list.getItems().size(); i++) {
            if ("T2002".equals(list.getItems().get(i).no)) {
                tapRow(list, i);
            }
        }
        TrainRobDetailActivity rob = next(TrainRobDetailActivity.class);
        idleUntil(() -> ((TextView) rob.findViewById(R.id.train_rob_detail_tv_status)).length() > 0);
        // Pay leads to the pay-type dialog, company payment, a confirm alert, and then
        // RemarkActivity.
        click(rob, R.id.train_rob_detail_tbv_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_tv_company).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RemarkActivity remark = next(RemarkActivity.class);
        // Confirming with an empty memo gives the toast and keeps the remark screen open.
        click(remark, R.id.remark_tv_confirm);
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());

        type(remark, R.id.remark_et_memo, "季度会议");
        click(remark, R.id.remark_tv_confirm);
        idleUntil(remark::isFinishing);
        // The memo is in the store before the result reaches the rob screen.
        assertEquals("季度会议", StubServer.store().findOne("train_orders", "no", "T2002").get("memo").getAsString());
        // The remark's result is delivered by hand. The rob screen then shows the memo and goes on
        // to ConfirmPassActivity for T2002.
        shadowOf(rob).receiveResult(remark.getIntent(), Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertTrue(((TextView) rob.findViewById(R.id.train_rob_detail_tv_remark)).getText().toString().contains("季度会议"));
        assertEquals("T2002", next(ConfirmPassActivity.class).getIntent().getStringExtra("pay_order"));
    }

    @Test
    public void hidesCancelledOrdersAndContactsService() {
        TrainOrderListActivityKT list = openList();
        tapRow(list, 1); // the rob order T1002, cancelled on its detail
        TrainRobDetailActivity rob = next(TrainRobDetailActivity.class);
        idleUntil(() -> ((TextView) rob.findViewById(R.id.train_rob_detail_tv_status)).length() > 0);
        // The right toolbar text cancels the rob order, and the detail finishes once that is done.
        click(rob, R.id.toolbar_tv_right);
        idleUntil(rob::isFinishing);
        // After hiding cancelled orders the list reloads. Two of the four remain, with the
        // just-cancelled T1002 among those hidden.
        menu(list, 0);
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        assertEquals(2, list.getItems().size());
        menu(list, 1);
        // ProgressDialog is an AlertDialog, so a loading dialog would show up as the latest alert;
        // the wait skips it and takes the contact dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anEmptyListOffersTrainBooking() {
        // With every train order removed, the list shows its empty layout. Its button opens train
        // booking and finishes the list.
        StubServer.store().removeIf("train_orders", o -> true);
        TrainOrderListActivityKT list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("暂无火车票订单", ((TextView) list.findViewById(R.id.layout_empty_tv_text)).getText().toString());
        click(list, R.id.layout_empty_tv_sure);
        next(TrainHomeActivityKT.class);
        assertTrue(list.isFinishing());
    }

    /** The change screen as its starter would open it for ticket 0 of order T1001. */
    private static TrainEndorseActivity openEndorse(String seatName) {
        return openEndorse("G105", seatName);
    }

    private static TrainEndorseActivity openEndorse(String trainNo, String seatName) {
        // The stored order is turned into TrainOrderList with Gson, the form the change screen
        // receives it in.
        JsonObject json = StubServer.store().findOne("train_orders", "no", "T1001");
        TrainOrderList order = new Gson().fromJson(json, TrainOrderList.class);
        // The train leaves at 20:00 and arrives at 01:30 after 330 minutes. Starting on
        // 2030-05-20, this puts the arrival on the next day, which the card shows as 05-21.
        Trains train = new Trains();
        train.trainNo = trainNo;
        train.fromStation = "北京南";
        train.toStation = "上海虹桥";
        train.fromStationCode = "VNP";
        train.toStationCode = "AOH";
        train.fromTime = "20:00";
        train.toTime = "01:30";
        train.runTimeSpan = "330";
        Seat seat = new Seat();
        seat.seatName = seatName;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainEndorseActivity.class)
                .putExtra("CalendarDate", new CalendarDate(2030, 5, 20)).putExtra("queryKey", "q1")
                .putExtra("trains", train).putExtra("seat", seat).putExtra("position", 0).putExtra("TrainOrderList", order);
        TrainEndorseActivity endorse = Robolectric.buildActivity(TrainEndorseActivity.class, intent).setup().get();
        View card = endorse.findViewById(R.id.train_endorse_rl_new);
        assertEquals("05-21", ((TextView) card.findViewById(R.id.train_detail_tv_end_date)).getText().toString());
        // Submitting and accepting the confirm alert sends the change. The helper returns without
        // waiting, so each test can wait for its own outcome.
        click(endorse, R.id.train_endorse_tv_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return endorse;
    }

    @Test
    public void changesATicketAndOpensTheOrderList() {
        // 二等座 is stored as seat_class secondseat. train_at 20300520 comes from the CalendarDate,
        // and position 0 picks the first ticket.
        TrainEndorseActivity endorse = openEndorse("二等座");
        idleUntil(endorse::isFinishing);
        next(TrainOrderListActivityKT.class);
        JsonObject ticket = StubServer.store().findOne("train_orders", "no", "T1001").getAsJsonObject("service_order")
                .getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals("G105", ticket.getAsJsonObject("endorse").get("train_no").getAsString());
        assertEquals("secondseat", ticket.getAsJsonObject("endorse").get("seat_class").getAsString());
        assertEquals("20300520", ticket.getAsJsonObject("endorse").get("train_at").getAsString());
    }

    @Test
    public void aSeatTheCompanyRuleRefusesIsNotChanged() {
        // On G105 the company rule refuses 商务座. The toast appears and the ticket gets no endorse
        // record.
        openEndorse("商务座");
        idleUntil(() -> "当前火车票不符合企业订票规则".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ticket = StubServer.store().findOne("train_orders", "no", "T1001").getAsJsonObject("service_order")
                .getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertTrue(!ticket.has("endorse"));
    }

    @Test
    public void theCompanyRuleIsCheckedForTheNewTrainsType() {
        TrainEndorseActivity endorse = openEndorse("D305", "商务座"); // the rule refuses this seat on G trains only
        // The change goes through and records D305, so the rule was applied to the new train's
        // type and not to the original order's.
        idleUntil(endorse::isFinishing);
        JsonObject ticket = StubServer.store().findOne("train_orders", "no", "T1001").getAsJsonObject("service_order")
                .getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals("D305", ticket.getAsJsonObject("endorse").get("train_no").getAsString());
    }
}

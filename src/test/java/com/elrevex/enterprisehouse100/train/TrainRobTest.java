/*
 * Drives the rob-ticket order form and the rob-ticket order detail screen through Robolectric
 * against a stub server whose store the tests read and edit. setUp moves the default time zone so
 * the local clock reads about noon, resets the server and saves the stored user as the logged-in
 * user; tearDown puts the zone back. Helpers build the form's intent from two trains and two
 * seats, add passengers through the contact list and open a detail by order number. Each helper
 * waits until asynchronous loading has filled a label. Results of child screens are handed back by
 * hand with receiveResult, using the intent each screen was started with.
 */
package com.elrevex.enterprisehouse100.train;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.bus.AreaLogin;
import com.elrevex.enterprisehouse100.train.activity.TrainInsuranceActivity;
import com.elrevex.enterprisehouse100.train.activity.TrainRobDetailActivity;
import com.elrevex.enterprisehouse100.train.activity.TrainRobOrderActivity;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.train.station.TrainStation;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.personal.ContactListActivity;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareNewActivity;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.TimeZone;

import stubserver.StubServer;

/** The rob-ticket order form and the rob-ticket order detail. */
@RunWith(RobolectricTestRunner.class)
public class TrainRobTest {

    /**
     * Default zone as it was at setUp, restored in tearDown so the shifted zone does not carry
     * over into other tests run in the same JVM.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // The form refuses rob orders at night (22:50–06:00 local time): run in a zone where it is about noon.
        zone = TimeZone.getDefault();
        // Hours to add to UTC to reach 12:00, in 0..23: at 03:xx UTC this is 9, and at 20:xx UTC
        // it is (12 − 20 + 24) % 24 = 16.
        int hours = (12 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        // Offsets above 14 are taken back a day, so 16 becomes −8. The offset stays between −9 and
        // +14, and the local hour is 12 either way, with the minutes unchanged from UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours > 14 ? hours - 24 : hours)));
        TestSupport.startServer();
        // Reset after starting, so every test begins from the server's seed data even though tests
        // below edit stored orders.
        StubServer.reset();
        AreaLogin.withToken();
        // Saves the stored user record as the logged-in user; the form's contact name is expected
        // to come from it.
        UserInfo.saveUserInfo(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(StubServer.store().findOne("users", "cell", "13800138000"), UserInfo.class));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text; the cast fails if the id names another kind of view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A train as the booking passes it on; main marks it selected, and the first test expects the
     * created order to carry the selected train.
     */
    private static Trains train(String no, String fromTime, boolean main) {
        Trains train = new Trains();
        train.trainNo = no;
        train.fromTime = fromTime;
        train.fromStation = "北京南";
        train.toStation = "上海虹桥";
        train.runTimeSpan = "364";
        train.isSelect = main;
        return train;
    }

    /**
     * A seat with its price; main marks it selected.
     */
    private static Seat seat(String name, double price, boolean main) {
        Seat seat = new Seat();
        seat.seatName = name;
        seat.price = price;
        seat.isSelect = main;
        return seat;
    }

    private static TrainStation station(String name) {
        TrainStation station = new TrainStation();
        station.name = name;
        return station;
    }

    /** As the rob-ticket booking would open the form, for the trains and seats chosen there. */
    private static TrainRobOrderActivity openForm(CalendarDate date, String fromTime) {
        ArrayList<Trains> trains = new ArrayList<>();
        trains.add(train("G101", fromTime, true));
        trains.add(train("G105", "20:00", false));
        ArrayList<Seat> seats = new ArrayList<>();
        seats.add(seat("二等座", 553, true));
        seats.add(seat("一等座", 933, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainRobOrderActivity.class)
                .putExtra("CalendarDate", date).putExtra("Trains", trains).putExtra("Seats", seats)
                .putExtra("queryKey", "q1").putExtra("TrainStation_From", station("北京南"))
                .putExtra("TrainStation_Togo", station("上海虹桥"));
        // setup() runs create, start and resume, so the form has begun its own loading when this
        // returns.
        TrainRobOrderActivity form = Robolectric.buildActivity(TrainRobOrderActivity.class, intent).setup().get();
        // The insurance label is filled only once the form's loading finishes, so it marks the
        // form as ready for the tests.
        idleUntil(() -> text(form, R.id.train_rob_order_tv_insurance).length() > 0);
        return form;
    }

    /**
     * Adds the first two of the user's contacts as passengers. It opens the list from the adult
     * button, ticks two rows and confirms, then delivers the list's result to the form by hand.
     */
    private static void addPassengers(TrainRobOrderActivity form) {
        click(form, R.id.train_rob_order_tv_add_adult);
        ContactListActivity contacts = next(ContactListActivity.class);
        ListView lv = contacts.findViewById(R.id.contact_list_lv);
        idleUntil(() -> lv.getCount() > 0);
        // Lays out the rows so getChildAt can return them; without it the ListView has no children
        // to click.
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.contact_list_rl_person).performClick();
        lv.getChildAt(1).findViewById(R.id.contact_list_rl_person).performClick();
        click(contacts, R.id.toolbar_tv_right);
        // The contact list's own start intent identifies the request whose result is delivered.
        shadowOf(form).receiveResult(contacts.getIntent(), Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
    }

    @Test
    public void createsARobOrderForTheChosenPassengersAndOpensIt() {
        // A fixed date years ahead keeps the 06:36 departure far more than three hours from now.
        TrainRobOrderActivity form = openForm(new CalendarDate(2030, 5, 20), "06:36");
        assertEquals("北京南 - 上海虹桥", text(form, R.id.train_rob_info_card_tv_station));
        assertEquals("铁路意外险20元", text(form, R.id.train_rob_order_tv_insurance));
        assertEquals("张三", text(form, R.id.train_rob_order_tv_contact_name));

        click(form, R.id.train_rob_order_tv_submit); // no passenger yet
        // Nothing was created: no stored order number starts with R, which is how these tests
        // recognise a new rob order.
        assertTrue(StubServer.store().find("train_orders", o -> o.get("no").getAsString().startsWith("R")).isEmpty());

        addPassengers(form);
        assertEquals(2, ((ListView) form.findViewById(R.id.train_rob_order_lv_take)).getAdapter().getCount());
        click(form, R.id.train_rob_order_rl_insurance);
        TrainInsuranceActivity insurance = next(TrainInsuranceActivity.class);
        ListView options = insurance.findViewById(R.id.train_insurance_lv);
        // Position 1 is the second insurance option, which the form then shows as 30.
        options.performItemClick(null, 1, 1);
        shadowOf(form).receiveResult(insurance.getIntent(), Activity.RESULT_OK, shadowOf(insurance).getResultIntent());
        assertEquals("铁路意外险30元", text(form, R.id.train_rob_order_tv_insurance));
        // Trace: 2 × 933 = 1866, taken at the dearer of the two seats passed in rather than the
        // selected 553. Adding 2 × 60 = 120 gives 1986.
        assertEquals("1986", text(form, R.id.train_rob_order_tv_pay)); // 2 × 933 + 2 × (30 + 30)

        click(form, R.id.train_rob_order_tv_submit);
        TrainRobDetailActivity detail = next(TrainRobDetailActivity.class);
        // The detail is opened with the new order's number, which finds that order in the store.
        JsonObject order = StubServer.store().findOne("train_orders", "no", detail.getIntent().getStringExtra("order_no"));
        assertEquals("G101", order.getAsJsonObject("service_order").get("train_no").getAsString());
        assertEquals(2, order.getAsJsonObject("service_order").getAsJsonArray("tickets").size());
        // The status arrives asynchronously, so wait before reading it.
        idleUntil(() -> text(detail, R.id.train_rob_detail_tv_status).length() > 0);
        assertEquals("待支付", text(detail, R.id.train_rob_detail_tv_status));
    }

    @Test
    public void aPassengerIsRemovedAndATrainLeavingWithinThreeHoursIsNotRobbed() {
        // The no-argument date with a 00:00 departure, under the noon clock from setUp, puts
        // departure inside three hours of now, so the order must be refused.
        TrainRobOrderActivity form = openForm(new CalendarDate(), "00:00");
        addPassengers(form);
        ListView passengers = form.findViewById(R.id.train_rob_order_lv_take);
        // A fresh row from the adapter works as well as a laid-out one: its delete icon removes
        // the passenger from the adapter's data, leaving one.
        passengers.getAdapter().getView(0, null, passengers).findViewById(R.id.train_order_take_iv_delete).performClick();
        assertEquals(1, passengers.getAdapter().getCount());
        click(form, R.id.train_rob_order_tv_submit);
        // The refusal is shown as an alert, and nothing reaches the server.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(StubServer.store().find("train_orders", o -> o.get("no").getAsString().startsWith("R")).isEmpty());
    }

    @Test
    public void eachPayButtonChoosesItsOwnPayment() {
        TrainRobOrderActivity form = openForm(new CalendarDate(2030, 5, 20), "06:36");
        // Personal payment turns its button blue and hides the auto row; company payment below
        // shows it again.
        click(form, R.id.train_rob_order_tv_pay_person);
        assertEquals(form.getResources().getColor(R.color.text_blue), ((TextView) form.findViewById(R.id.train_rob_order_tv_pay_person)).getCurrentTextColor());
        assertEquals(View.GONE, form.findViewById(R.id.train_rob_order_rl_auto).getVisibility());
        click(form, R.id.train_rob_order_tv_pay_company);
        assertEquals(form.getResources().getColor(R.color.text_blue), ((TextView) form.findViewById(R.id.train_rob_order_tv_pay_company)).getCurrentTextColor());
        assertEquals(View.VISIBLE, form.findViewById(R.id.train_rob_order_rl_auto).getVisibility());
    }

    @Test
    public void childrenAreAddedOnlyUpToFivePassengers() {
        TrainRobOrderActivity form = openForm(new CalendarDate(2030, 5, 20), "06:36");
        addPassengers(form);
        // With two adults already taken, the child button first asks for confirmation in a dialog.
        click(form, R.id.train_rob_order_tv_add_child);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactListActivity contacts = next(ContactListActivity.class);
        // Range 3 is five passengers less the two already taken.
        assertEquals(3, contacts.getIntent().getIntExtra("range", 0));
        ListView lv = contacts.findViewById(R.id.contact_list_lv);
        idleUntil(() -> lv.getCount() > 0);
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.contact_list_rl_person).performClick(); // nobody is ticked yet
        click(contacts, R.id.toolbar_tv_right);
        shadowOf(form).receiveResult(contacts.getIntent(), Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        ListAdapter taking = ((ListView) form.findViewById(R.id.train_rob_order_lv_take)).getAdapter();
        assertEquals(3, taking.getCount());
        // The child joins as the third passenger, after the two adults.
        assertEquals("王小明", ((CommonContact) taking.getItem(2)).name);
    }

    private static TrainRobDetailActivity openDetail(String no) {
        // Opens the detail the way an order number is passed to it, then waits until the status
        // label is filled.
        TrainRobDetailActivity detail = Robolectric.buildActivity(TrainRobDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainRobDetailActivity.class).putExtra("order_no", no)).setup().get();
        idleUntil(() -> text(detail, R.id.train_rob_detail_tv_status).length() > 0);
        return detail;
    }

    /** Passenger numbers are shown masked (StringUtils.maskString); one shorter than the kept head and tail stays as it is. */
    @Test
    public void aShortNumberIsShownWithNoCharacterRepeated() {
        assertEquals("G123456", TextUtil.convert("G123456"));
        // 5 characters are fewer than the 6 + 4 kept, so nothing is masked.
        assertEquals("12345", StringUtils.maskString("12345", 6, 4));
    }

    @Test
    public void choosesNoVoucherPaysUnpaidAndCancels() {
        TrainRobDetailActivity detail = openDetail("T1004");
        // A train voucher is applied on load; 1196 is the amount after it.
        idleUntil(() -> "火车票立减券".equals(text(detail, R.id.train_rob_detail_tv_welfare_name)));
        assertEquals("1196", text(detail, R.id.train_rob_detail_tv_pay_amount));

        click(detail, R.id.train_rob_detail_rl_welfare);
        WelfareNewActivity welfare = next(WelfareNewActivity.class);
        assertTrue(welfare.getIntent().getBooleanExtra("isChoice", false));
        // Only one voucher is counted as usable in choice mode here.
        idleUntil(() -> "有1张福利券可用".equals(text(welfare, R.id.welfare_tv_use_count))); // the train voucher only
        click(welfare, R.id.welfare_rl_not_use);
        shadowOf(detail).receiveResult(welfare.getIntent(), Activity.RESULT_OK, shadowOf(welfare).getResultIntent());
        assertEquals("1 张可用福利券", text(detail, R.id.train_rob_detail_tv_welfare_name));
        // Without the voucher the amount rises by 10, from 1196 to 1206.
        assertEquals("1206", text(detail, R.id.train_rob_detail_tv_pay_amount));

        click(detail, R.id.train_rob_detail_tbv_pay);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.pay_type_tv_company).performClick(); // after the company rule check
        // The pay screen is started only after that check answers, so wait for a queued start
        // before taking it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConfirmPassActivity pay = next(ConfirmPassActivity.class);
        assertEquals("T1004", pay.getIntent().getStringExtra("pay_order"));
        click(pay, R.id.confirm_pass_tv_confirm);
        // A ProgressDialog is also an AlertDialog, so it is skipped while waiting for the dialog
        // that carries the answer.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The stub server reports the order as still unpaid.
        assertEquals("订单未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The toolbar's right button cancels the order; the detail finishes once the server
        // confirms.
        click(detail, R.id.toolbar_tv_right);
        idleUntil(detail::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("canceled", StubServer.store().findOne("train_orders", "no", "T1004").get("state").getAsString());
    }

    @Test
    public void reloadsWhileRobbingAndStopsWhenNot() throws InterruptedException {
        // T1002 starts in the robbing state, during which the detail reloads itself.
        TrainRobDetailActivity detail = openDetail("T1002");
        assertEquals("抢票中", text(detail, R.id.train_rob_detail_tv_status));
        // The object from findOne is edited in place, and the next reload is expected to see the
        // new state.
        JsonObject order = StubServer.store().findOne("train_orders", "no", "T1002");
        order.addProperty("state", "canceled");
        order.addProperty("state_name", "已取消");
        // Advancing the main looper 8 seconds lets a delayed reload run; its reply comes back
        // asynchronously, hence the wait that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        idleUntil(() -> "已取消".equals(text(detail, R.id.train_rob_detail_tv_status)));
        // A new name that only a further reload could show.
        order.addProperty("state_name", "已关闭");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        long end = System.currentTimeMillis() + 500; // time enough for an answer, were one asked for
        // Real time must pass because any reply arrives off the main looper; idling keeps handing
        // it on to the UI.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still the old name, so no reload ran once the order had left the robbing state.
        assertEquals("已取消", text(detail, R.id.train_rob_detail_tv_status));
    }
}

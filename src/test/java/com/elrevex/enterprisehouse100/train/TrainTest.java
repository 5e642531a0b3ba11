/*
 * Covers three things: opening train booking from the home service grid, showing a non-rob order's
 * detail from the stub server, and the rob-ticket preferred-date screen. Each test starts from a
 * freshly reset stub server, and only the order detail test logs in with a token. The date tests
 * open the screen with three consecutive dates and read back the list it returns with RESULT_OK.
 */
package com.elrevex.enterprisehouse100.train;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.bus.AreaLogin;
import com.elrevex.enterprisehouse100.train.activity.TrainHomeActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainOrderDetailActivityKT;
import com.elrevex.enterprisehouse100.train.activity.TrainRobDateActivityKT;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

/** Train booking from the service grid, an order's detail, the rob-ticket preferred date. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        StubServer.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theServiceGridOpensTrainBooking() {
        // Goes through the app's own start and taps the train entry in the service grid.
        AreaLogin.tapService(AreaLogin.throughTheApp(), ServiceItem.TEXT_TRAIN);
        assertEquals("火车票", text(next(TrainHomeActivityKT.class), R.id.toolbar_tv_title));
    }

    /** As the order list opens an order that is not a rob order. */
    @Test
    public void showsAnOrderFromTheServer() {
        // The order detail reads the order from the server, so it needs a logged-in token.
        AreaLogin.withToken();
        TrainOrderDetailActivityKT detail = Robolectric.buildActivity(TrainOrderDetailActivityKT.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivityKT.class).putExtra("order_no", "T1001")).setup().get();
        // The order number is filled once the order arrives, and the other fields are read only
        // after that.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.train_order_detail_tv_no)).length() > 0);
        assertEquals("G101  北京南 - 上海虹桥  6时4分", text(detail, R.id.train_order_detail_tv_train));
        assertEquals("张三  二等座", text(detail, R.id.train_order_detail_tv_passenger));
    }

    /**
     * Three dates from 2030-05-10 to 2030-05-12, in that order, passed as the screen's
     * CalendarDate extra.
     */
    private static TrainRobDateActivityKT openDates() {
        ArrayList<CalendarDate> dates = new ArrayList<>();
        for (int day = 10; day <= 12; day++) {
            dates.add(new CalendarDate(2030, 5, day));
        }
        return Robolectric.buildActivity(TrainRobDateActivityKT.class, new Intent(RuntimeEnvironment.getApplication(),
                TrainRobDateActivityKT.class).putExtra("CalendarDate", dates)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<CalendarDate> result(Activity activity) {
        // Fails unless the screen finished with RESULT_OK, before its list is cast and returned.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (ArrayList<CalendarDate>) shadowOf(activity).getResultIntent().getSerializableExtra("CalendarDate");
    }

    @Test
    public void theChosenRobDateComesBackFirst() {
        TrainRobDateActivityKT robDate = openDates();
        ListView lv = robDate.findViewById(R.id.train_rob_date_lv);
        // Clicking row 0 and then row 2 leaves 2030-05-12, the last one clicked, at the head, with
        // 2030-05-10 next and all three dates kept.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.rob_date_rl_content).performClick();
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.rob_date_rl_content).performClick();
        click(robDate, R.id.train_rob_date_tbv_sure);
        ArrayList<CalendarDate> dates = result(robDate);
        assertEquals("2030-05-12", dates.get(0).yyyy_MM_dd);
        assertEquals("2030-05-10", dates.get(1).yyyy_MM_dd);
        assertEquals(3, dates.size());
    }

    @Test
    public void withNoDateChosenTheDatesComeBackInTheirOrder() {
        TrainRobDateActivityKT robDate = openDates();
        // Confirming without clicking a date returns the dates as they were given.
        click(robDate, R.id.train_rob_date_tbv_sure);
        ArrayList<CalendarDate> dates = result(robDate);
        assertEquals(3, dates.size());
        assertEquals("2030-05-10", dates.get(0).yyyy_MM_dd);
    }
}

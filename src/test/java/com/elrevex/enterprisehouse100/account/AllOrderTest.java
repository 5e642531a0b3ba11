/*
 * The test logs in, registers two order-list screens with the shadow package manager, opens all
 * orders from the start screen, and checks the list's order-type names and order. tap finds a row
 * by its name and clicks a view built by the adapter. Accounts.startedClass then takes the intent
 * of the screen that click started, or gives null if none was started.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.ServiceOrderItem;
import com.elrevex.enterprisehouse100.fragment.AllOrderActivityKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** All orders, from the start screen's "全部订单": one row per order type of the user's services. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderTest {

    private static final String PKG = "com.elrevex.enterprisehouse100.";

    /** Taps the row of that order type. */
    public static void tap(ListView list, String name) {
        // Matches by name, not by position, and clicks the first matching row; if no row has that
        // name, the test fails.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ServiceOrderItem) adapter.getItem(i)).name.equals(name)) {
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** An order list as its area's issue brings it in (a screen of that name in the manifest). */
    private static void registerScreen(MainActivityKT main, String name) {
        // Adding an ActivityInfo under this class name makes the name resolve like a screen
        // declared in the manifest. Without it, the tap shows the "not available" toast, as the
        // unregistered 机票人工订单 row does below.
        ActivityInfo info = new ActivityInfo();
        info.name = PKG + name;
        info.packageName = main.getPackageName();
        shadowOf(main.getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void listsTheOrderTypesAndOpensTheirLists() {
        MainActivityKT main = Accounts.start("13800138000", "123456");
        registerScreen(main, "train.activity.TrainOrderListActivityKT");
        registerScreen(main, "flash.FlashOrderListActivity");
        click(main, R.id.main_tv_orders);
        ListView list = next(AllOrderActivityKT.class).findViewById(R.id.all_order_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ServiceOrderItem) list.getAdapter().getItem(i)).name);
        }
        // Eleven order types in this exact order; a change in either number or order fails the
        // test.
        assertEquals("[用车订单, 接送机订单, 火车票订单, 国内机票订单, 国际机票订单, 汽车票订单, 酒店订单, 快递订单, 闪送订单, 机票人工订单, 团房订单]",
                names.toString());

        tap(list, "火车票订单");
        // startedClass takes the intent, so each check sees only the screen started by the tap
        // just before it.
        assertEquals(PKG + "train.activity.TrainOrderListActivityKT", Accounts.startedClass());
        tap(list, "闪送订单");
        assertEquals(PKG + "flash.FlashOrderListActivity", Accounts.startedClass());
        tap(list, "机票人工订单");
        // Null means no screen was started; the app shows a toast instead.
        assertNull(Accounts.startedClass());
        assertEquals("该服务暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        MainActivityKT main = Accounts.start(null, null);
        click(main, R.id.main_tv_orders);
        // A logged-out tap on orders goes to the login screen rather than the order list.
        next(LoginActivityKT.class);
    }
}

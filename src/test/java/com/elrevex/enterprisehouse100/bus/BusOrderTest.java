/*
 * Runs the bus order screens against the StubServer with a stored token. It covers the order list
 * as all orders opens it, its popup menu and empty state, the order detail, booking from the
 * service grid, the product rights page, and the passenger part of the order form. setUp restarts
 * and reseeds the server before placing the token, so each test starts with the three seeded bus
 * orders. The helpers build rows straight from the adapters instead of waiting for layout.
 */
package com.elrevex.enterprisehouse100.bus;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.bus.activity.BusBookActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.BusOrderActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.BusOrderDetailActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.BusOrderListActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.RevenueTipActivity;
import com.elrevex.enterprisehouse100.bus.bean.BusRevenue;
import com.elrevex.enterprisehouse100.unified.personal.ContactListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Bus orders (reached from all orders), bus booking from the service grid, the product rights page. */
@RunWith(RobolectricTestRunner.class)
public class BusOrderTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        StubServer.reset();
        AreaLogin.withToken();
    }

    /** The list as all orders starts it, once its first page has arrived. */
    private static BusOrderListActivityKT openList() {
        BusOrderListActivityKT list = Robolectric.buildActivity(BusOrderListActivityKT.class,
                new Intent(RuntimeEnvironment.getApplication(), BusOrderListActivityKT.class)).setup().get();
        // openList treats the first page as arrived once refreshing has stopped and the list
        // reports that it can load more.
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        return list;
    }

    private static String row(BusOrderListActivityKT list, int position, int id) {
        ListView lv = list.findViewById(R.id.base_order_lv);
        // Passing null as the convertView makes the adapter build a new row from the current
        // items, without the ListView being laid out.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void menu(BusOrderListActivityKT list, int position) {
        click(list, R.id.toolbar_iv_right);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheUsersOrdersAndOpensOne() {
        BusOrderListActivityKT list = openList();
        assertEquals(3, list.getItems().size());
        assertEquals("已出票", row(list, 0, R.id.bus_order_tv_state));
        assertEquals("北京六里桥 - 天津客运站", row(list, 0, R.id.bus_order_tv_route));

        ListView lv = list.findViewById(R.id.base_order_lv);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.bus_order_rl_content).performClick();
        BusOrderDetailActivityKT detail = next(BusOrderDetailActivityKT.class);
        idleUntil(() -> ((TextView) detail.findViewById(R.id.bus_order_detail_tv_no)).length() > 0);
        assertEquals("订单号：B1002", ((TextView) detail.findViewById(R.id.bus_order_detail_tv_no)).getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.bus_order_detail_tv_state)).getText().toString());
    }

    @Test
    public void hidesInvalidOrdersAndContactsService() {
        BusOrderListActivityKT list = openList();
        menu(list, 0);
        // Hiding invalid orders reloads the list, and the three orders drop to two.
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        assertEquals(2, list.getItems().size());
        menu(list, 1);
        // A ProgressDialog is also an AlertDialog and can be the latest one shown, so the wait
        // skips it until the contact-service dialog itself is the latest.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系客服", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void anEmptyListOffersBusBooking() {
        // With every bus order removed, the list shows its empty view. The view's button starts
        // booking and finishes the list.
        StubServer.store().removeIf("bus_orders", o -> true);
        BusOrderListActivityKT list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("暂无汽车票订单", ((TextView) list.findViewById(R.id.layout_empty_tv_text)).getText().toString());
        click(list, R.id.layout_empty_tv_sure);
        next(BusBookActivityKT.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void theServiceGridOpensBusBooking() {
        AreaLogin.tapService(AreaLogin.throughTheApp(), ServiceItem.TEXT_BUS);
        BusBookActivityKT book = next(BusBookActivityKT.class);
        assertEquals("汽车票", ((TextView) book.findViewById(R.id.toolbar_tv_title)).getText().toString());
    }

    @Test
    public void showsTheProductRights() {
        BusRevenue revenue = new BusRevenue();
        revenue.product_name = "退票保障";
        // The detail is given as HTML, and only the title is checked.
        revenue.product_detail = "<p>开车前可免费退票</p>";
        RevenueTipActivity tip = Robolectric.buildActivity(RevenueTipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueTipActivity.class).putExtra("BusRevenue", revenue)).setup().get();
        assertEquals("退票保障", ((TextView) tip.findViewById(R.id.toolbar_tv_title)).getText().toString());
        click(tip, R.id.btn_menu_back);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void theOrderFormTakesPassengersFromContactsWithOneTicketCollector() {
        BusOrderActivityKT form = Robolectric.buildActivity(BusOrderActivityKT.class,
                new Intent(RuntimeEnvironment.getApplication(), BusOrderActivityKT.class)).setup().get();
        click(form, R.id.bus_order_tv_add_passenger);
        ContactListActivity contacts = next(ContactListActivity.class);
        ListView lv = contacts.findViewById(R.id.contact_list_lv);
        // At least two contacts must be loaded first. populateItems then lays out the rows so that
        // getChildAt returns views to click.
        idleUntil(() -> lv.getCount() > 1);
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.contact_list_rl_person).performClick();
        lv.getChildAt(1).findViewById(R.id.contact_list_rl_person).performClick();
        click(contacts, R.id.toolbar_tv_right);
        // The contact list was started by the form, so its intent and result are handed back to
        // the form by hand.
        shadowOf(form).receiveResult(contacts.getIntent(), Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        ListView take = form.findViewById(R.id.bus_order_lv_take);
        assertEquals(2, take.getAdapter().getCount());
        String second = passenger(take, 1, R.id.bus_take_tv_name);

        // Tapping the second passenger's label makes him the ticket collector and turns the first
        // passenger's label back to 设为取票人, so there is only ever one collector.
        take.getAdapter().getView(1, null, take).findViewById(R.id.bus_take_tv_def).performClick();
        assertEquals("设为取票人", passenger(take, 0, R.id.bus_take_tv_def));
        assertEquals("取票人", passenger(take, 1, R.id.bus_take_tv_def));
        // Deleting the first passenger leaves the second, who keeps the collector role.
        take.getAdapter().getView(0, null, take).findViewById(R.id.bus_take_iv_delete).performClick();
        assertEquals(1, take.getAdapter().getCount());
        assertEquals(second, passenger(take, 0, R.id.bus_take_tv_name));
        assertEquals("取票人", passenger(take, 0, R.id.bus_take_tv_def));
    }

    private static String passenger(ListView take, int position, int id) {
        return ((TextView) take.getAdapter().getView(position, null, take).findViewById(id)).getText().toString();
    }
}

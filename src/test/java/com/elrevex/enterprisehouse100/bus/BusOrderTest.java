package com.elrevex.enterprisehouse100.bus;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.elrevex.enterprisehouse100.bus.activity.BusOrderDetailActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.BusOrderListActivityKT;
import com.elrevex.enterprisehouse100.bus.activity.RevenueTipActivity;
import com.elrevex.enterprisehouse100.bus.bean.BusRevenue;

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
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        return list;
    }

    private static String row(BusOrderListActivityKT list, int position, int id) {
        ListView lv = list.findViewById(R.id.base_order_lv);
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
        idleUntil(() -> !list.getRefreshLayout().isRefreshing() && list.isCanLoadMore());
        assertEquals(2, list.getItems().size());
        menu(list, 1);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系客服", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void anEmptyListOffersBusBooking() {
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
        revenue.product_detail = "<p>开车前可免费退票</p>";
        RevenueTipActivity tip = Robolectric.buildActivity(RevenueTipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueTipActivity.class).putExtra("BusRevenue", revenue)).setup().get();
        assertEquals("退票保障", ((TextView) tip.findViewById(R.id.toolbar_tv_title)).getText().toString());
        click(tip, R.id.btn_menu_back);
        assertTrue(tip.isFinishing());
    }
}

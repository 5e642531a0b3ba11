/*
 * Runs the JD procurement screen against the stub server after logging in. setUp waits until the
 * second-level list of the default first category holds two entries and the cart label counts two
 * items. Tests click first-level rows to reload the second-level list, then open the product list,
 * the cart and the order list, and read row names through one shared helper.
 */
package com.elrevex.enterprisehouse100.jd;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.flash.AreaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.jd.activity.JDActivity;
import com.elrevex.enterprisehouse100.jd.activity.JDOrderListActivity;
import com.elrevex.enterprisehouse100.jd.activity.ProductScreenActivity;
import com.elrevex.enterprisehouse100.jd.activity.ShopCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** JD procurement, started as the voucher centre starts it (no extras), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class JDTest {

    private JDActivity jd;

    @Before
    public void setUp() {
        login("13800138000");
        jd = Robolectric.buildActivity(JDActivity.class).setup().get();
        // Both conditions are required, so every test starts with the categories and the cart
        // count already loaded.
        idleUntil(() -> count(jd, R.id.jd_lv_second) == 2 && text(jd, R.id.jd_tv_shop_car_count).equals("购物车(2)"));
    }

    /**
     * The product, cart and order rows all use jd_item_tv_name, so this one helper reads names on
     * every screen; row builds the row view for the position.
     */
    private static String name(android.app.Activity a, int list, int position) {
        return ((TextView) row(a, list, position).findViewById(R.id.jd_item_tv_name)).getText().toString();
    }

    @Test
    public void showsTheTipCategoriesAndProductsOfTheChosenOne() {
        assertEquals("京东采购由京东配送，下单后1-3天送达", text(jd, R.id.jd_tv_message));
        assertEquals(3, count(jd, R.id.jd_lv_first));
        assertEquals("纸张本册", name(jd, R.id.jd_lv_second, 0));

        // The count stays at 2 after this click, so the wait on the first name changing is what
        // proves that the second-level list reloaded.
        row(jd, R.id.jd_lv_first, 1).performClick();
        idleUntil(() -> count(jd, R.id.jd_lv_second) == 2 && "笔记本".equals(name(jd, R.id.jd_lv_second, 0)));

        row(jd, R.id.jd_lv_second, 0).performClick();
        ProductScreenActivity products = next(ProductScreenActivity.class);
        idleUntil(() -> count(products, R.id.jd_list_lv) == 1);
        assertEquals("轻薄笔记本电脑", name(products, R.id.jd_list_lv, 0));
    }

    @Test
    public void aCategoryWithoutSubcategoriesLeavesTheRightListEmpty() {
        // The loading dialog is captured right after the click. Because the wait ends on that
        // dialog closing, the count of 0 is read only after the request has finished.
        row(jd, R.id.jd_lv_first, 2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        idleUntil(() -> !loading.isShowing());
        assertEquals(0, count(jd, R.id.jd_lv_second));
    }

    @Test
    public void opensTheCartAndTheOrders() {
        // The bottom bar opens the cart and btn_order opens the orders. Both are started from jd,
        // so next picks each up in turn.
        click(jd, R.id.jd_rl_bottom);
        ShopCarActivity cart = next(ShopCarActivity.class);
        idleUntil(() -> count(cart, R.id.jd_list_lv) == 2);
        assertEquals("中性笔 12支", name(cart, R.id.jd_list_lv, 0));

        click(jd, R.id.btn_order);
        JDOrderListActivity orders = next(JDOrderListActivity.class);
        idleUntil(() -> count(orders, R.id.jd_list_lv) == 2);
        // Order rows join the order number and its status with two spaces.
        assertEquals("JD3002  配送中", name(orders, R.id.jd_list_lv, 0));
    }
}

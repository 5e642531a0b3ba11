/*
 * Drives the invoice home screen and the invoice head screens under Robolectric. Each test first
 * logs in as a fixed phone number and waits for the home list's first load. The menu and category
 * helpers open the toolbar popup or the category dialog and idle before returning, so list counts
 * are read only after the reload settles. The tests cover order counts per category and the empty
 * state, swipe delete checked both in the store and in the list, the head chooser marking the
 * passed head_id and returning a tapped head, and adding, editing and deleting heads with the
 * server store checked after each save.
 */
package com.elrevex.enterprisehouse100.invoice;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static com.elrevex.enterprisehouse100.flash.AreaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.invoice.activity.InvoiceHeadActivity;
import com.elrevex.enterprisehouse100.invoice.activity.InvoiceHeadInfoActivity;
import com.elrevex.enterprisehouse100.invoice.activity.InvoiceHomeActivity;
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceHead;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The invoice home (started with no extras; nothing in the app starts it) and the invoice heads. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Rebuilt in setUp for every test, so no list state carries over between tests.
     */
    private InvoiceHomeActivity home;

    @Before
    public void setUp() {
        login("13800138000");
        home = Robolectric.buildActivity(InvoiceHomeActivity.class).setup().get();
        // Counts read before getCanLoadMore turns true could still see the list before its first
        // page arrives.
        idleUntil(() -> home.getCanLoadMore());
    }

    private void menu(int position) {
        click(home, R.id.toolbar_iv_right);
        // The children of the popup's LinearLayout are the menu entries by position: 0 opens the
        // category dialog (used by category) and 1 opens the heads screen (used by openHeads).
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(position).performClick();
        idle();
    }

    private void category(int position) {
        menu(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the title makes sure menu position 0 really opened the category dialog before
        // the grid is looked up in it.
        assertEquals("开具发票", ((android.widget.TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        GridView grid = dialog.findViewById(R.id.approval_type_gv_type);
        // The grid position picks a category, and the list then reloads. Position 2 gives the
        // train ticket orders and position 0 gives none.
        shadowOf(grid).performItemClick(position);
        idleUntil(() -> home.getCanLoadMore());
    }

    @Test
    public void listsInvoiceableOrdersByCategory() {
        // Three orders at first, two after category 2, and none after category 0, which also shows
        // the empty-state text.
        assertEquals(3, count(home, R.id.base_order_lv));
        category(2);
        assertEquals("火车票开票订单", text(home, R.id.toolbar_tv_title));
        assertEquals(2, count(home, R.id.base_order_lv));
        category(0);
        assertEquals(0, count(home, R.id.base_order_lv));
        assertEquals("暂无开票订单", text(home, R.id.layout_empty_tv_text));
    }

    @Test
    public void swipeDeleteRemovesAnOrder() {
        // Deletes row 1 through its delete control and confirms with the positive button. The wait
        // needs both FP4002 gone from the store and the list down from 3 to 2, so neither side can
        // keep the row unnoticed.
        tap(row(home, R.id.base_order_lv, 1), R.id.invoice_order_tv_delete);
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> !stored("invoice_orders", "FP4002") && count(home, R.id.base_order_lv) == 2);
    }

    private InvoiceHeadActivity openHeads() {
        menu(1);
        InvoiceHeadActivity heads = next(InvoiceHeadActivity.class);
        // Two heads are expected on opening; the add test below counts from that.
        idleUntil(() -> count(heads, R.id.invoice_head_lv) == 2);
        return heads;
    }

    @Test
    public void thePassedHeadIsMarkedAndATapReturnsIt() {
        // Started directly with head_id 2, as a caller passing the current choice would. Only that
        // head's row, position 1, shows the choice mark.
        InvoiceHeadActivity heads = Robolectric.buildActivity(InvoiceHeadActivity.class,
                new Intent(home, InvoiceHeadActivity.class).putExtra("head_id", 2)).setup().get();
        idleUntil(() -> count(heads, R.id.invoice_head_lv) == 2);
        assertEquals(View.GONE, row(heads, R.id.invoice_head_lv, 0).findViewById(R.id.invoice_head_iv_choice).getVisibility());
        assertEquals(View.VISIBLE, row(heads, R.id.invoice_head_lv, 1).findViewById(R.id.invoice_head_iv_choice).getVisibility());
        // The tax number is shown with a label prefix and two spaces before it.
        assertEquals("税号  91110105MA00000001", ((android.widget.TextView) row(heads, R.id.invoice_head_lv, 0)
                .findViewById(R.id.invoice_head_tv_ein)).getText().toString());
        // Tapping a row's content finishes the screen with RESULT_OK and the head under
        // "InvoiceHead". An id of 1 shows that row 0 is head 1.
        tap(row(heads, R.id.invoice_head_lv, 0), R.id.invoice_head_rl_content);
        assertTrue(heads.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(heads).getResultCode());
        assertEquals(1, ((InvoiceHead) shadowOf(heads).getResultIntent().getSerializableExtra("InvoiceHead")).id);
    }

    @Test
    public void addsEditsAndDeletesHeads() {
        InvoiceHeadActivity heads = openHeads();
        // The add screen opens empty. The first save with only a name entered raises the toast
        // asking for the tax number and does not finish.
        click(heads, R.id.invoice_head_tbv_submit);
        InvoiceHeadInfoActivity add = next(InvoiceHeadInfoActivity.class);
        type(add, R.id.invoice_info_et_head, "上海分公司");
        click(add, R.id.invoice_info_tbv_save);
        idleUntil(() -> "请填写税号".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.invoice_info_et_tax_no, "91310000MA00000002");
        click(add, R.id.invoice_info_tbv_save);
        idleUntil(add::isFinishing);
        // The result is handed back by hand so that the heads screen reloads. Its list must then
        // grow from 2 to 3.
        shadowOf(heads).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        idleUntil(() -> count(heads, R.id.invoice_head_lv) == 3);

        // Row 1 is head id 2, whose saved name is then read from the store by that id.
        tap(row(heads, R.id.invoice_head_lv, 1), R.id.invoice_head_tv_edit);
        InvoiceHeadInfoActivity edit = next(InvoiceHeadInfoActivity.class);
        assertEquals("张三", text(edit, R.id.invoice_info_et_head));
        type(edit, R.id.invoice_info_et_head, "张三（个人）");
        click(edit, R.id.invoice_info_tbv_save);
        idleUntil(edit::isFinishing);
        assertEquals("张三（个人）", StubServer.store().findOne("invoice_heads", "id", "2").get("head").getAsString());

        // Deleting row 0 needs no confirmation here. The wait covers head 1 leaving the store and
        // the list going back to 2.
        tap(row(heads, R.id.invoice_head_lv, 0), R.id.invoice_head_tv_delete);
        idleUntil(() -> StubServer.store().findOne("invoice_heads", "id", "1") == null
                && count(heads, R.id.invoice_head_lv) == 2);
    }
}

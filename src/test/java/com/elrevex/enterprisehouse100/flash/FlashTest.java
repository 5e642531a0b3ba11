/*
 * Robolectric tests of the flash-order list, detail, swipe delete, contact menu, empty state and
 * the flash-send form. Each test first calls AreaSupport.login, which resets the stub store, so
 * counts such as the two orders of the first seed user follow from that seed data. A test then
 * opens a screen, acts through clicks and dialogs, idles the looper and checks either the shown
 * views or the stub store. Counts taken after a submit are the seed count plus the new order.
 */
package com.elrevex.enterprisehouse100.flash;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static com.elrevex.enterprisehouse100.flash.AreaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Flash orders and flash sending, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {

    /** The list as fragment.AllOrderActivityKT starts it (no extras), once the first page is shown. */
    private static FlashOrderListActivity openList() {
        // setup runs create, start and resume with no extras, so the first page request goes out
        // right away.
        FlashOrderListActivity list = Robolectric.buildActivity(FlashOrderListActivity.class).setup().get();
        // getCanLoadMore only turns true once the first page has been bound, so the list is filled
        // before any row is read.
        idleUntil(() -> list.getCanLoadMore());
        return list;
    }

    @Test
    public void listsTheUsersOrdersNewestFirstAndOpensTheDetail() {
        login("13800138000");
        FlashOrderListActivity list = openList();
        assertEquals(2, count(list, R.id.base_order_lv));
        TextView state = row(list, R.id.base_order_lv, 0).findViewById(R.id.flash_order_list_tv_state);
        assertEquals("待支付", state.getText().toString());
        // The state text colour is checked as well as the text, against the orange colour
        // resource.
        assertEquals(list.getColor(R.color.text_orange), state.getCurrentTextColor());

        // Row 1 is the older of the two orders; its detail loads asynchronously, hence the poll on
        // the state text.
        tap(row(list, R.id.base_order_lv, 1), R.id.flash_list_item);
        FlashOrderDetailActivity detail = next(FlashOrderDetailActivity.class);
        idleUntil(() -> "已完成".equals(text(detail, R.id.flash_detail_tv_state)));
        assertEquals("文件 5公斤", text(detail, R.id.flash_detail_tv_goods));
    }

    @Test
    public void swipeDeleteRemovesTheOrderFromTheServer() {
        login("13800138000");
        FlashOrderListActivity list = openList();
        // Row 0 is the newest order, which the store holds as FS1002.
        tap(row(list, R.id.base_order_lv, 0), R.id.flash_list_tv_delete);
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        // Both the store removal and the list refresh are awaited, so a deletion that only changes
        // the UI, or only the server, fails the test.
        idleUntil(() -> !stored("flash_orders", "FS1002") && count(list, R.id.base_order_lv) == 1);
    }

    @Test
    public void theMenuShowsTheServiceContact() {
        login("13800138000");
        FlashOrderListActivity list = openList();
        click(list, R.id.toolbar_iv_right);
        // The more menu is a PopupWindow whose content is a LinearLayout; its first child is the
        // contact entry.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(0).performClick();
        assertTrue(shadowOf(answerDialog()).getMessage().toString().contains("4000-000-000"));
    }

    @Test
    public void anEmptyListOffersFlashSending() {
        // The second seed user has no flash orders, so the empty layout shows instead of rows.
        login("13900139000");
        FlashOrderListActivity list = openList();
        assertEquals("暂无闪送订单", text(list, R.id.layout_empty_tv_text));
        click(list, R.id.layout_empty_tv_sure);
        next(FlashSendActivity.class);
        // Leaving the empty state for sending also finishes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void sendingPlacesAnOrderThatTheListShows() {
        login("13800138000");
        openTile(ServiceItem.TEXT_FLASH);
        FlashSendActivity send = next(FlashSendActivity.class);
        type(send, R.id.flash_send_et_sender_name, "张三");
        type(send, R.id.flash_send_et_sender_mobile, "13800138000");
        type(send, R.id.flash_send_et_sender_address, "北京市朝阳区望京SOHO");
        type(send, R.id.flash_send_et_receiver_name, "孙七");
        type(send, R.id.flash_send_et_receiver_mobile, "13500135000");
        type(send, R.id.flash_send_et_receiver_address, "北京市西城区金融街3号");

        click(send, R.id.flash_send_tv_goods);
        Dialog goods = ShadowDialog.getLatestDialog();
        // The weight starts at its lightest step, which counts as 5, and each add raises it by 1:
        // 5 → 6 → 7, which is the 7 the label shows after confirming.
        click2(goods, R.id.flash_goods_iv_add);
        click2(goods, R.id.flash_goods_iv_add);
        click2(goods, R.id.flash_goods_tv_sure);
        assertEquals("文件 7公斤", text(send, R.id.flash_send_tv_goods));

        click(send, R.id.flash_send_tv_tip);
        Dialog cost = ShadowDialog.getLatestDialog();
        GridView tips = cost.findViewById(R.id.flash_cost_gv);
        // The third tip cell is bound without a parent and clicked; the assertion below expects it
        // to select a tip of 10.
        tips.getAdapter().getView(2, null, tips).performClick();
        click2(cost, R.id.flash_cost_tv_sure);
        assertEquals("10元", text(send, R.id.flash_send_tv_tip));

        click(send, R.id.flash_send_tbv_submit);
        idleUntil(send::isFinishing);
        // The seed user already has two orders in the store, so the new one is appended at index
        // 2; its fields sit under service_order.
        JsonObject order = StubServer.store().all("flash_orders").get(2).getAsJsonObject("service_order");
        assertEquals(7, order.get("weight").getAsInt());
        assertEquals(10, order.get("addition_amount").getAsInt());
        // After a successful submit the form starts the order list; its first page is awaited the
        // same way as in openList.
        FlashOrderListActivity list = next(FlashOrderListActivity.class);
        idleUntil(() -> list.getCanLoadMore());
        // 2 seed orders + 1 new = 3, and the new one is row 0 because the list is newest first.
        assertEquals(3, count(list, R.id.base_order_lv));
        TextView date = row(list, R.id.base_order_lv, 0).findViewById(R.id.flash_order_list_tv_date);
        // The date line ends with the sender and receiver names joined by a hyphen.
        assertTrue(date.getText().toString().endsWith("张三-孙七"));
    }

    @Test
    public void sendingWithoutTheSenderShowsTheServersMessage() {
        login("13800138000");
        openTile(ServiceItem.TEXT_FLASH);
        FlashSendActivity send = next(FlashSendActivity.class);
        click(send, R.id.flash_send_tbv_submit);
        // The empty form is sent to the server and the server's validation message comes back as a
        // toast.
        idleUntil(() -> "请填写寄件人姓名".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was added: the store still holds only the two seed orders.
        assertEquals(2, StubServer.store().all("flash_orders").size());
    }

    /** The lightest weight, confirmed and shown again, still steps up (it was read back as "小于5"). */
    @Test
    public void theLightestWeightStepsUpAfterConfirming() {
        login("13800138000");
        openTile(ServiceItem.TEXT_FLASH);
        FlashSendActivity send = next(FlashSendActivity.class);
        click(send, R.id.flash_send_tv_goods);
        Dialog goods = ShadowDialog.getLatestDialog();
        // Confirming without a change gives the lightest weight, labelled with the under-5 text
        // rather than a number.
        click2(goods, R.id.flash_goods_tv_sure);
        assertEquals("文件 小于5公斤", text(send, R.id.flash_send_tv_goods));
        // The send screen shows the same dialog instance again, so goods still refers to it.
        click(send, R.id.flash_send_tv_goods);
        click2(goods, R.id.flash_goods_iv_add);
        // One add from the lightest step gives 6, so the under-5 label must count as 5 and not be
        // read back from the shown text.
        assertEquals("6公斤", ((TextView) goods.findViewById(R.id.flash_goods_tv_count)).getText().toString());
    }

    /**
     * Dialog views are not in the activity's hierarchy, so they are looked up through the dialog;
     * the idle lets the click's work finish.
     */
    private static void click2(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}

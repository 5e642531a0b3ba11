/*
 * Covers express sending, the express address book and the express order list against the stub
 * server. Statically imported helpers log in, open service tiles, build rows and tap views. pick
 * and choose act out the sending screen's round trip to the address book: the book is taken with
 * next and its result intent is delivered back with receiveResult.
 */
package com.elrevex.enterprisehouse100.express;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static com.elrevex.enterprisehouse100.flash.AreaSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.express.activity.ExpressActivity;
import com.elrevex.enterprisehouse100.express.activity.ExpressAddressActivity;
import com.elrevex.enterprisehouse100.express.activity.ExpressAddressEditActivity;
import com.elrevex.enterprisehouse100.express.activity.ExpressOrderInfoActivity;
import com.elrevex.enterprisehouse100.express.activity.ExpressOrderListActivity;
import com.elrevex.enterprisehouse100.express.bean.ExpressAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Express sending, the address book and express orders, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    private static ExpressActivity openSending() {
        // Opens the express tile and returns the sending screen it starts.
        openTile(ServiceItem.TEXT_EXPRESS);
        return next(ExpressActivity.class);
    }

    /** The address book as the sending screen opens it for one side, once its list is loaded. */
    private static ExpressAddressActivity pick(ExpressActivity send, int id, int rows) {
        click(send, id);
        ExpressAddressActivity book = next(ExpressAddressActivity.class);
        // rows is the expected number of addresses. Waiting for it keeps rows from being read
        // before the list has loaded.
        idleUntil(() -> count(book, R.id.express_address_lv) == rows);
        return book;
    }

    /** Taps row `position` and hands the book's answer back to the sending screen. */
    private static void choose(ExpressActivity send, ExpressAddressActivity book, int position) {
        // Taps the row's content area. The book must then finish with a result, which reaches the
        // sending screen with RESULT_OK and the book's own intent as the request.
        tap(row(book, R.id.express_address_lv, position), R.id.express_address_rl_content);
        assertTrue(book.isFinishing());
        shadowOf(send).receiveResult(book.getIntent(), Activity.RESULT_OK, shadowOf(book).getResultIntent());
    }

    @Test
    public void sendingPicksBothSidesAndPlacesAnOrder() {
        login("13800138000");
        ExpressActivity send = openSending();
        ExpressAddressActivity book = pick(send, R.id.express_tv_sender, 3);
        // Row 0 carries the default-address flag and row 1 the flag that starts the other
        // addresses.
        TextView flag = row(book, R.id.express_address_lv, 0).findViewById(R.id.express_address_tv_flag);
        assertEquals("默认地址", flag.getText().toString());
        flag = row(book, R.id.express_address_lv, 1).findViewById(R.id.express_address_tv_flag);
        assertEquals("更多地址", flag.getText().toString());
        choose(send, book, 0);
        assertTrue(text(send, R.id.express_tv_sender).startsWith("张三 13800138000"));

        book = pick(send, R.id.express_tv_receiver, 3);
        // Picking the sender's address again is refused with a toast and the book stays open, so
        // row 2 is chosen instead.
        tap(row(book, R.id.express_address_lv, 0), R.id.express_address_rl_content);
        assertEquals("寄件与收件地址不能相同", ShadowToast.getTextOfLatestToast());
        choose(send, book, 2);

        click(send, R.id.express_tbv_submit);
        idleUntil(send::isFinishing);
        // The new order is the stored express order at index 2, after the two already there, and
        // its receiver is the one picked.
        assertEquals("赵六", StubServer.store().all("express_orders").get(2)
                .getAsJsonObject("service_order").get("receiver").getAsString());
        next(ExpressOrderListActivity.class);
    }

    @Test
    public void searchFiltersTheAddressesAndShowsTheEmptyText() throws InterruptedException {
        login("13800138000");
        ExpressAddressActivity book = pick(openSending(), R.id.express_tv_sender, 3);
        type(book, R.id.express_address_et_search, "广州");
        idleUntil(() -> count(book, R.id.express_address_lv) == 1);
        // The pause keeps the second search outside the quick-typing window. With no match, the
        // empty layout and its text show.
        Thread.sleep(250);
        type(book, R.id.express_address_et_search, "深圳");
        idleUntil(() -> count(book, R.id.express_address_lv) == 0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("暂无快递地址", text(book, R.id.layout_empty_tv_text));
    }

    @Test
    public void theLastKeystrokesAreSearchedToo() {
        login("13800138000");
        ExpressAddressActivity book = pick(openSending(), R.id.express_tv_sender, 3);
        // The second keystroke comes inside the quick-typing window. Advancing the looper by 200
        // ms lets its delayed search run, and the list must then show its one match.
        type(book, R.id.express_address_et_search, "市");
        type(book, R.id.express_address_et_search, "市朝");
        TestSupport.idleUntilAnswered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.idleUntilAnswered();
        assertEquals(1, count(book, R.id.express_address_lv));
        assertEquals("张三", ((TextView) row(book, R.id.express_address_lv, 0).findViewById(R.id.express_address_tv_name)).getText().toString());
    }

    @Test
    public void addsEditsAndDeletesAddresses() {
        login("13800138000");
        ExpressAddressActivity book = pick(openSending(), R.id.express_tv_sender, 3);
        click(book, R.id.express_address_tbv_add);
        ExpressAddressEditActivity edit = next(ExpressAddressEditActivity.class);
        // Saving with empty fields is refused with the contact toast.
        click(edit, R.id.express_edit_tbv_save);
        idleUntil(() -> "请填写联系人".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.express_edit_et_name, "钱八");
        type(edit, R.id.express_edit_et_cell, "13400134000");
        type(edit, R.id.express_edit_et_province, "浙江省");
        type(edit, R.id.express_edit_et_city, "杭州市");
        type(edit, R.id.express_edit_et_address, "文三路9号");
        click(edit, R.id.express_edit_tbv_save);
        idleUntil(edit::isFinishing);
        // Four stored addresses means the new one was added. The book reloads once it is given
        // RESULT_OK with no data.
        assertEquals(4, StubServer.store().all("express_addresses").size());
        shadowOf(book).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        idleUntil(() -> count(book, R.id.express_address_lv) == 4);

        // Edit on row 1 opens the edit screen prefilled. The stored contacts field of EA2 must
        // then take the changed name.
        tap(row(book, R.id.express_address_lv, 1), R.id.express_address_tv_edit);
        ExpressAddressEditActivity change = next(ExpressAddressEditActivity.class);
        assertEquals("王五", text(change, R.id.express_edit_et_name));
        type(change, R.id.express_edit_et_name, "王五一");
        click(change, R.id.express_edit_tbv_save);
        idleUntil(change::isFinishing);
        assertEquals("王五一", StubServer.store().findOne("express_addresses", "no", "EA2").get("contacts").getAsString());

        // Delete on row 2 removes EA3 from the store, and the list drops back to three rows.
        tap(row(book, R.id.express_address_lv, 2), R.id.express_address_tv_delete);
        idleUntil(() -> !stored("express_addresses", "EA3"));
        idleUntil(() -> count(book, R.id.express_address_lv) == 3);
    }

    private static ExpressOrderListActivity openOrders() {
        ExpressOrderListActivity list = Robolectric.buildActivity(ExpressOrderListActivity.class).setup().get();
        // isCanLoadMore turning true is used as the sign that the first page has loaded.
        idleUntil(list::isCanLoadMore);
        return list;
    }

    @Test
    public void ordersShowTheirStateAndOpenTheDetail() {
        login("13800138000");
        ExpressOrderListActivity list = openOrders();
        assertEquals(2, count(list, R.id.base_order_lv));
        TextView state = row(list, R.id.base_order_lv, 1).findViewById(R.id.tv_state);
        assertEquals("已完成", state.getText().toString());
        // The state text must use the completed-status colour resource.
        assertEquals(list.getColor(R.color.order_status_completed), state.getCurrentTextColor());
        tap(row(list, R.id.base_order_lv, 1), R.id.express_list_item);
        ExpressOrderInfoActivity info = next(ExpressOrderInfoActivity.class);
        idleUntil(() -> "KD2001".equals(text(info, R.id.express_info_tv_no)));
        assertTrue(text(info, R.id.express_info_tv_receiver).startsWith("王五"));
    }

    @Test
    public void swipeDeleteRemovesAnOrder() {
        login("13800138000");
        ExpressOrderListActivity list = openOrders();
        tap(row(list, R.id.base_order_lv, 0), R.id.txt_delete_order);
        // Confirming the delete removes KD2002 from the store and leaves one row.
        press(answerDialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> !stored("express_orders", "KD2002") && count(list, R.id.base_order_lv) == 1);
    }

    @Test
    public void anEmptyOrderListOffersSending() {
        login("13900139000");
        // This account has no express orders, so the empty layout shows and its button opens the
        // sending screen.
        ExpressOrderListActivity list = openOrders();
        assertEquals("暂无快递订单", text(list, R.id.layout_empty_tv_text));
        click(list, R.id.layout_empty_tv_sure);
        next(ExpressActivity.class);
    }
}

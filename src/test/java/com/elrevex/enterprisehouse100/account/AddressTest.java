/*
 * Each test logs in seed user 13800138000 and opens the second settings row, the address screen.
 * The express row is only checked for the class name it starts. The purchase-address screen loads
 * its list from the stub server, and fill types a form into the views listed in FORM before save
 * sends it. Results are checked twice: in the list's count, and in the store's jd_addresses rows
 * of user 1, in store order.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.AddressManageActivityKT;
import com.elrevex.enterprisehouse100.jd.jd_address.JDAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Address management, from settings: the express address book and the purchase (JD) addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The order of ids here must match the order of the values passed to fill: name, phone,
     * province, city, county, street address.
     */
    private static final int[] FORM = {R.id.jd_address_et_name, R.id.jd_address_et_cell, R.id.jd_address_et_province,
            R.id.jd_address_et_city, R.id.jd_address_et_county, R.id.jd_address_et_address};

    private static AddressManageActivityKT openAddresses() {
        Accounts.openSetting(Accounts.start("13800138000", "123456"), 1);
        return next(AddressManageActivityKT.class);
    }

    private static List<JsonObject> saved() {
        // The tests rely on user id 1 being the logged-in seed user, and on indexes following the
        // store's order, so index 2 is the address added third.
        return StubServer.store().find("jd_addresses", a -> a.get("user_id").getAsInt() == 1);
    }

    private static void fill(JDAddressActivity screen, String... values) {
        // Fewer values than form fields throws ArrayIndexOutOfBoundsException; extra values are
        // ignored.
        for (int i = 0; i < FORM.length; i++) {
            type(screen, FORM[i], values[i]);
        }
    }

    @Test
    public void opensTheExpressAddressBook() {
        click(openAddresses(), R.id.address_manage_rl_express);
        // Only the class name of the started screen is compared; the express screen is never
        // built.
        assertEquals("com.elrevex.enterprisehouse100.express.activity.ExpressAddressActivity", Accounts.startedClass());
    }

    @Test
    public void listsAddsEditsAndDeletesPurchaseAddresses() {
        click(openAddresses(), R.id.address_manage_rl_buy);
        JDAddressActivity screen = next(JDAddressActivity.class);
        ListView list = screen.findViewById(R.id.jd_address_lv);
        // The list starts with the user's two seed addresses, which appear once the server has
        // answered.
        idleUntil(() -> list.getAdapter().getCount() == 2);

        fill(screen, "王五", "13700137000", "广东", "深圳市", "南山区", "科技园1号");
        click(screen, R.id.jd_address_tbv_save);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // The stored full address joins province, city, county and street with no separator: 广东 +
        // 深圳市 + 南山区 + 科技园1号.
        assertEquals("广东深圳市南山区科技园1号", saved().get(2).get("fully_address").getAsString());

        // Tapping a row loads it into the form, so the next save edits that address instead of
        // adding one, and the count stays at 3.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("建国路88号", ((TextView) screen.findViewById(R.id.jd_address_et_address)).getText().toString());
        type(screen, R.id.jd_address_et_address, "建国路99号");
        click(screen, R.id.jd_address_tbv_save);
        idleUntil(() -> "建国路99号".equals(saved().get(0).get("address").getAsString()));
        // After the store shows the edit, the test also waits for the list to reload, so the count
        // check below reads the refreshed list.
        TestSupport.idleUntilAnswered();
        assertEquals(3, list.getAdapter().getCount());

        // Deleting row 1 leaves the first seed address and the new one, so the new address moves
        // to index 1 in the store.
        list.getAdapter().getView(1, null, list).findViewById(R.id.jd_address_item_tv_delete).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, saved().size());
        assertEquals("王五", saved().get(1).get("name").getAsString());
    }

    @Test
    public void showsTheServersMessageForABadPhone() {
        click(openAddresses(), R.id.address_manage_rl_buy);
        JDAddressActivity screen = next(JDAddressActivity.class);
        // Waits for the initial list load, so the dialog below can only be the answer to the save.
        TestSupport.idleUntilAnswered();
        // A five-digit phone is rejected by the server; its message appears in a dialog, and the
        // store still holds two addresses.
        fill(screen, "王五", "12345", "广东", "深圳市", "南山区", "科技园1号");
        click(screen, R.id.jd_address_tbv_save);
        assertEquals("手机号格式不正确", Accounts.message(Accounts.answerDialog()));
        assertEquals(2, saved().size());
    }
}

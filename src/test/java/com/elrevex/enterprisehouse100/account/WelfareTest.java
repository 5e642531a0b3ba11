/*
 * Checks the voucher centre screen under Robolectric. Each test logs in with `Accounts.start`,
 * taps the start screen's welfare entry and lets `TestSupport` wait for the list request to be
 * answered. It then inspects rows built straight from the list adapter. Row taps are judged by
 * comparing `Accounts.startedClass()` with full class names built from `PKG`, by the latest toast,
 * or by the activity result. The last test opens the screen directly in choice mode and reads the
 * chosen voucher back from the result intent.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareBean;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareExplainActivity;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareNewActivity;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The voucher centre, from the start screen's "福利中心", and the voucher picker as train rob detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /**
     * The trailing dot lets class suffixes such as "train.activity.TrainHomeActivityKT" be
     * appended directly; the choice-mode test cuts it off to get the bare package name.
     */
    private static final String PKG = "com.elrevex.enterprisehouse100.";

    /**
     * The order is fixed: log in, tap the entry, pick up the started screen with `next`, then wait
     * for the answer so that the adapter counts the callers assert are already final.
     */
    private static WelfareNewActivity openCentre(String cell, String password) {
        MainActivityKT main = Accounts.start(cell, password);
        click(main, R.id.main_tv_welfare);
        WelfareNewActivity welfare = next(WelfareNewActivity.class);
        TestSupport.idleUntilAnswered();
        return welfare;
    }

    /**
     * Passing no convertView makes the adapter build a new row on every call, detached from the
     * `ListView`, so clicks go straight to the adapter's own listeners whether or not the list has
     * laid out any children.
     */
    private static View row(WelfareNewActivity welfare, int position) {
        ListView list = welfare.findViewById(R.id.welfare_lv_);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheVouchersAndOpensTheBookingScreenOfOne() {
        WelfareNewActivity welfare = openCentre("13800138000", "123456");
        assertEquals("福利中心", ((TextView) welfare.findViewById(R.id.toolbar_tv_title)).getText().toString());
        // The first account's seed holds four vouchers: row 0 leads to train booking, row 2 has no
        // usable rules and row 3 leads to procurement.
        assertEquals(4, ((ListView) welfare.findViewById(R.id.welfare_lv_)).getAdapter().getCount());
        assertEquals("火车票立减券", ((TextView) row(welfare, 0).findViewById(R.id.welfare_item_tv_name)).getText().toString());
        row(welfare, 0).performClick();
        assertEquals(PKG + "train.activity.TrainHomeActivityKT", Accounts.startedClass());
        // Opening the booking screen also finishes the centre, so going back does not return to
        // it.
        assertTrue(welfare.isFinishing());
    }

    @Test
    public void aJdVoucherLeadsToProcurement() {
        WelfareNewActivity welfare = openCentre("13800138000", "123456");
        row(welfare, 3).performClick();
        assertEquals(PKG + "jd.activity.JDActivity", Accounts.startedClass());
    }

    @Test
    public void aVoucherWithoutRulesOnlyShowsTheToast() {
        WelfareNewActivity welfare = openCentre("13800138000", "123456");
        row(welfare, 2).performClick();
        assertEquals("此优惠券数据暂不可用，请联系客服", ShadowToast.getTextOfLatestToast());
        // A null started class shows that the tap launched nothing besides the toast.
        assertNull(Accounts.startedClass());
    }

    @Test
    public void theTipScreenAndTheUsageNote() {
        WelfareNewActivity welfare = openCentre("13800138000", "123456");
        // All visible text children of the right toolbar area are joined, so any extra visible
        // label next to the usage note makes the equality fail.
        ViewGroup right = welfare.findViewById(R.id.toolbar_right_layout);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < right.getChildCount(); i++) {
            View child = right.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) shown.append(((TextView) child).getText());
        }
        assertEquals("使用说明", shown.toString());
        click(welfare, R.id.toolbar_tv_right);
        next(WelfareExplainActivity.class);
        row(welfare, 1).findViewById(R.id.welfare_item_tv_tip).performClick();
        WelfareTipActivity tip = next(WelfareTipActivity.class);
        assertEquals("用车、接送机订单可用", ((TextView) tip.findViewById(R.id.welfare_tip_tv_desc)).getText().toString());
        click(tip, R.id.welfare_tip_tbv_use);
        assertEquals(Activity.RESULT_OK, shadowOf(tip).getResultCode());
        // Robolectric does not pass a finished activity's result to its caller on its own, so the
        // tip's `RESULT_OK` is handed back by hand. The centre then starts the car booking screen.
        shadowOf(welfare).receiveResult(tip.getIntent(), Activity.RESULT_OK, null);
        assertEquals(PKG + "car.activity.CarHomeActivity", Accounts.startedClass());
    }

    @Test
    public void saysSoWhenTheUserHasNoVouchers() {
        // The second account has no vouchers, so the empty-state text is shown instead of rows.
        WelfareNewActivity welfare = openCentre("13900139000", "654321");
        TextView empty = welfare.findViewById(R.id.welfare_tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("查询不到福利券哦(⊙﹏⊙)", empty.getText().toString());
    }

    @Test
    public void choiceModeReturnsTheChosenVoucher() {
        Accounts.start("13800138000", "123456");
        // The extras turn on choice mode for order C2001 with `welfare_id` 2. The list is expected
        // to narrow to one voucher, and that voucher's id (2) comes back in the result.
        Intent intent = new Intent().setClassName(PKG.substring(0, PKG.length() - 1), WelfareNewActivity.class.getName())
                .putExtra("isChoice", true).putExtra("order_id", "C2001").putExtra("welfare_id", 2);
        WelfareNewActivity welfare = Robolectric.buildActivity(WelfareNewActivity.class, intent).setup().get();
        // This screen is built directly rather than through `openCentre`, so the test waits on the
        // adapter count instead.
        idleUntil(() -> ((ListView) welfare.findViewById(R.id.welfare_lv_)).getAdapter().getCount() == 1);
        assertEquals("有1张福利券可用", ((TextView) welfare.findViewById(R.id.welfare_tv_use_count)).getText().toString());
        // Only in choice mode does a row show the selection icon.
        assertEquals(View.VISIBLE, row(welfare, 0).findViewById(R.id.welfare_item_iv_select).getVisibility());
        row(welfare, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(welfare).getResultCode());
        // The chosen voucher comes back as a serializable extra under the key "WelfareBean".
        assertEquals(2, ((WelfareBean) shadowOf(welfare).getResultIntent().getSerializableExtra("WelfareBean")).id);
    }
}

/*
 * Drives two screens that the order forms open, starting from a logged-in main screen over the
 * stub server. The payment test checks the pay-type dialog's callback. It then confirms the same
 * order twice in ConfirmPassActivity: first while it is unpaid, expecting an alert and an open
 * screen, and then after UnifiedRoutes.markPaid, expecting the screen to finish with RESULT_OK.
 * The remark test starts RemarkActivity with empty fields, picks a project, types text, and reads
 * all three values back from the result intent.
 */
package com.elrevex.enterprisehouse100.unified;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.unified.pay.ChoicePayTypeDialog;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.remark.ProjectCenter;
import com.elrevex.enterprisehouse100.unified.remark.RemarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.routes.UnifiedRoutes;

/** Payment (pay type, confirmation against the billing stand-in) and an order form's remark. */
@RunWith(RobolectricTestRunner.class)
public class PayAndRemarkTest {

    /** As the group-room order does: choose Alipay, confirm; unpaid is shown, paid closes with RESULT_OK. */
    @Test
    public void paysAnOrderOnlyOnceTheBillingServiceHasItPaid() {
        MainActivityKT main = UnifiedTestSupport.loggedInMain();
        // A lambda can only capture effectively final locals, so the callback writes into this
        // array: index 0 holds the pay type and index 1 the amount.
        String[] chosen = new String[2];
        // The amount 320 is expected to be shown as "¥320" and handed back as the string "320".
        // With these flags the company option is expected to be hidden.
        ChoicePayTypeDialog dialog = new ChoicePayTypeDialog(main, (payType, amount) -> {
            chosen[0] = payType;
            chosen[1] = amount;
        }, 320, new boolean[]{false, true, true});
        dialog.show();
        assertEquals("¥320", ((TextView) dialog.findViewById(R.id.pay_type_tv_amount)).getText().toString());
        assertFalse(dialog.findViewById(R.id.pay_type_tv_company).isShown());
        // The values are checked right after the click with no idling, so the callback must run
        // within performClick.
        dialog.findViewById(R.id.pay_type_tv_alipay).performClick();
        assertEquals("支付宝支付", chosen[0]);
        assertEquals("320", chosen[1]);

        Intent intent = new Intent(main, ConfirmPassActivity.class);
        intent.putExtra("pay_order", "TF1001");
        intent.putExtra("pay_type", 10);
        intent.putExtra("pay_mode", 1);
        main.startActivityForResult(intent, 100);
        ConfirmPassActivity pay = next(ConfirmPassActivity.class);
        assertEquals("支付宝支付", ((TextView) pay.findViewById(R.id.confirm_pass_tv_mode)).getText().toString());
        click(pay, R.id.confirm_pass_tv_confirm);
        // ProgressDialog extends AlertDialog, so the wait has to skip it. Otherwise a progress
        // dialog shown first would end the wait before the answer's alert appears.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("订单未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(pay.isFinishing());

        // Changes the order's state on the stub server, so the same click now meets a paid order.
        UnifiedRoutes.markPaid("TF1001");
        click(pay, R.id.confirm_pass_tv_confirm);
        idleUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** As the rob-ticket form does: choose a project, write a memo, and get them back. */
    @Test
    public void returnsTheChosenProjectAndMemo() {
        MainActivityKT main = UnifiedTestSupport.loggedInMain();
        Intent intent = new Intent(main, RemarkActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("type", 3);
        intent.putExtra("remark_use", "");
        // The cast picks the Serializable overload of putExtra; a bare null would be an ambiguous
        // call.
        intent.putExtra("remark_attri", (ProjectCenter) null);
        intent.putExtra("remark_memo", "");
        main.startActivityForResult(intent, 400);
        RemarkActivity remark = next(RemarkActivity.class);
        ListView projects = remark.findViewById(R.id.remark_lv_project);
        // The list's adapter is set only later, so the count is read after waiting for it.
        idleUntil(() -> projects.getAdapter() != null);
        assertEquals(3, projects.getAdapter().getCount());
        // Position 1 is the second project; its name is checked in the result below.
        shadowOf(projects).performItemClick(1);
        type(remark, R.id.remark_et_use, "出差");
        type(remark, R.id.remark_et_memo, "拜访客户");
        click(remark, R.id.remark_tv_confirm);
        Intent data = shadowOf(remark).getResultIntent();
        assertEquals("出差", data.getStringExtra("remark_use"));
        assertEquals("年度审计", ((ProjectCenter) data.getSerializableExtra("remark_attri")).name);
        assertEquals("拜访客户", data.getStringExtra("remark_memo"));
    }
}

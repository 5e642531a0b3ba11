/*
 * Drives the submitted-approvals screen under Robolectric against the StubServer, logged in as 张三
 * through ApprovalTests. setUp builds the activity and waits until the first page shows five rows,
 * so every test starts from that state. The tests also read the server's store to check what the
 * screen sent. row() makes sure a RecyclerView holder is bound before it is read. The tests use it
 * to click rows and their buttons, then catch the started intents through the activity's shadow,
 * or wait on toasts and item counts.
 */
package com.elrevex.enterprisehouse100.approval;

import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCommentActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDetailActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalMySendActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "My submitted approvals" (no screen starts it: it is started directly), its rows and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {

    private ApprovalMySendActivity list;
    private RecyclerView rows;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() {
        ApprovalTests.loginZhangSan();
        list = Robolectric.buildActivity(ApprovalMySendActivity.class).setup().get();
        rows = list.findViewById(R.id.recycle_approval);
        refresh = list.findViewById(R.id.approval_refreshLayout);
        // The first page from the seeded store has five rows, and the tests count on this before
        // they touch rows or ask for more pages.
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    static View row(RecyclerView rows, int position) {
        // A RecyclerView binds holders only for positions it shows. Scrolling first and then
        // idling until the holder exists keeps findViewHolderForAdapterPosition from returning
        // null for an off-screen position.
        rows.scrollToPosition(position);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesRefreshesAndTellsTheServerTheScope() {
        // The server records each list request's scope in approval_scopes. The first entry, which
        // comes from setUp's load, must be my_submit.
        assertEquals("my_submit", stubserver.StubServer.store().all("approval_scopes").get(0).get("scope").getAsString());
        View first = row(rows, 0);
        assertEquals("杭州火车票", ((TextView) first.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("审批中", ((TextView) first.findViewById(R.id.tv_approval_state)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tbv_reminder_do).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tbv_agree).getVisibility());
        // Loading more appends the second page, so 5 rows become 7. A refresh then brings the
        // count back to 5, which shows that a refresh replaces the rows rather than adding to
        // them.
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aDraftOpensTheFormAndAnyOtherRowTheDetail() {
        refresh.autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        // Position 5 is the first row of the second page. Its click starts the form with the
        // record's id, order type and price, while a click on row 0 (id 7) starts the detail
        // instead.
        row(rows, 5).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(ApprovalCreateNewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra("id", 0));
        assertEquals("interim_car", form.getStringExtra("orderType"));
        assertEquals(120.0, form.getDoubleExtra("orderPrice", 0), 0.001);
        row(rows, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
    }

    @Test
    public void rowButtonsSubmitRemindAgreeAndRefuse() {
        // The remind button on row 0 acts on approval 7. The server counts reminders, so the count
        // must reach 1.
        row(rows, 0).findViewById(R.id.tbv_reminder_do).performClick();
        idleUntil(() -> "已提醒当前审批人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApprovalTests.approval(7).get("reminders").getAsInt());

        refresh.autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        row(rows, 5).findViewById(R.id.tbv_submit).performClick();
        idleUntil(() -> "提交审批成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("applying", ApprovalTests.approval(2).get("status").getAsString());
        // After the submit the list reloads, which drops the second page and takes the count from
        // 7 back to 5.
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);

        row(rows, 1).findViewById(R.id.tbv_agree).performClick();
        Intent agree = shadowOf(list).getNextStartedActivity();
        assertEquals(ApprovalCommentActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals("同意", agree.getStringExtra("title"));
        assertEquals(6, agree.getIntExtra("id", 0));
        row(rows, 1).findViewById(R.id.tbv_refuse).performClick();
        Intent refuse = shadowOf(list).getNextStartedActivity();
        assertEquals("拒绝", refuse.getStringExtra("title"));
        // Robolectric does not start the comment screen by itself, so it is built from the refuse
        // intent, which carries its title and id extras.
        ApprovalCommentActivity comment = Robolectric.buildActivity(ApprovalCommentActivity.class, refuse).setup().get();
        com.elrevex.enterprisehouse100.TestSupport.type(comment, R.id.approval_comment_et_content, "预算不足");
        com.elrevex.enterprisehouse100.TestSupport.click(comment, R.id.approval_comment_tbv_submit);
        idleUntil(comment::isFinishing);
        assertEquals("rejected", ApprovalTests.approval(6).get("status").getAsString());
        // Handing RESULT_OK back to the list makes it reload. Row 1 then reads 已拒绝 and hides its
        // agree button.
        shadowOf(list).receiveResult(refuse, android.app.Activity.RESULT_OK, null);
        idleUntil(() -> ((TextView) row(rows, 1).findViewById(R.id.tv_approval_state)).getText().toString().equals("已拒绝"));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tbv_agree).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheMessageAndStopsTheSpinner() {
        // With the sessions cleared, the stored token is no longer known to the server, so the
        // refresh fails.
        stubserver.StubServer.store().all("sessions").clear();
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The extra idle lets the failure handling finish after the dialog shows. The list must
        // keep its five rows, accept another refresh, and stay open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
        assertFalse(list.isFinishing());
    }
}

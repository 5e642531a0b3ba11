/*
 * Tests the approval detail screen and its actions. `setUp` logs in, builds the "my submitted"
 * list and waits for its first page of five rows. `open` taps a row, builds the detail activity
 * from the intent the list started, and waits for the single header row. Actions that open another
 * screen for a result (comment, organisation picker, search) are run by building that screen from
 * the started intent and handing its result back with `receiveResult`. Server-side effects are
 * checked on stub store records through `ApprovalTests.approval`, and one test stops the server to
 * see the network error toast for each action.
 */
package com.elrevex.enterprisehouse100.approval;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCommentActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDetailActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalMySendActivity;
import com.elrevex.enterprisehouse100.approval.activity.TissueSearchActivity;
import com.elrevex.enterprisehouse100.approval.activity.TissueStructureActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The detail screen, opened from a row of "my submitted approvals", and the actions on it. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDetailTest {

    /**
     * `open` reads rows from this shared list, so rows past index 4 exist only after a test has
     * loaded the second page.
     */
    private ApprovalMySendActivity list;

    @Before
    public void setUp() {
        ApprovalTests.loginZhangSan();
        list = Robolectric.buildActivity(ApprovalMySendActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_approval);
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    private ApprovalDetailActivity open(int position) {
        // The row's click only records a started intent, so the detail is built here from that
        // intent.
        ApprovalListTest.row(list.findViewById(R.id.recycle_approval), position).performClick();
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView head = detail.findViewById(R.id.approval_detail_lv_head);
        // One header row means the detail answer has arrived and the screen has been filled.
        idleUntil(() -> head.getAdapter().getCount() == 1);
        return detail;
    }

    private static View head(ApprovalDetailActivity detail) {
        ListView head = detail.findViewById(R.id.approval_detail_lv_head);
        // Each call builds a new header view, so a view read after an action shows the adapter's
        // current data rather than a stale one.
        return head.getAdapter().getView(0, null, head);
    }

    private static int steps(ApprovalDetailActivity detail) {
        // The number of timeline steps, which grows by one when an agreement or a comment is
        // added.
        return ((RecyclerView) detail.findViewById(R.id.approval_detail_rv_process)).getAdapter().getItemCount();
    }

    /** Runs the comment screen the detail started and hands its result back. */
    private void comment(ApprovalDetailActivity detail, String text) {
        // This must come right after the action that started the comment screen, because it takes
        // the next pending start-for-result.
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        ApprovalCommentActivity comment = Robolectric.buildActivity(ApprovalCommentActivity.class, start.intent).setup().get();
        type(comment, R.id.approval_comment_et_content, text);
        click(comment, R.id.approval_comment_tbv_submit);
        idleUntil(comment::isFinishing);
        // The detail gets no result data back; the step counts the tests wait on afterwards show
        // that the detail reloads after the comment.
        shadowOf(detail).receiveResult(start.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void showsTheApprovalWithTimelineCopyPersonsAndAttachments() {
        // Seed approval 1 is on the second page.
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = list.findViewById(R.id.approval_refreshLayout);
        refresh.autoLoadMore();
        idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recycle_approval)).getAdapter().getItemCount() == 7);
        // After the second page has loaded, row 6 is seed approval 1.
        ApprovalDetailActivity detail = open(6);
        assertEquals("北京出差住宿", ((TextView) head(detail).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("SP20240001", ((TextView) detail.findViewById(R.id.approval_detail_tv_no)).getText().toString());
        // This approval has two steps, one copy person, one attachment and one business type. It
        // is the user's own, so withdraw is visible.
        assertEquals(2, steps(detail));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.approval_detail_rv_copy)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.approval_detail_rv_attachment)).getAdapter().getItemCount());
        assertEquals(1, ((ListView) head(detail).findViewById(R.id.recycle_business_type)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approval_detail_tv_withdraw).getVisibility());
    }

    @Test
    public void agreesWithACommentAndTheApprovalMovesOn() {
        ApprovalDetailActivity detail = open(1);
        head(detail).findViewById(R.id.tbv_agree).performClick();
        comment(detail, "同意出行");
        // A third step shows that the detail has reloaded. Row 1 is approval 6, whose step
        // advances to 1 on the server.
        idleUntil(() -> steps(detail) == 3);
        assertEquals(1, ApprovalTests.approval(6).get("step").getAsInt());
        // Once the user has agreed, the header no longer offers the agree button.
        assertEquals(View.GONE, head(detail).findViewById(R.id.tbv_agree).getVisibility());
    }

    @Test
    public void commentsButNotWithAnEmptyText() {
        ApprovalDetailActivity detail = open(4);
        click(detail, R.id.approval_detail_tv_comment);
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        ApprovalCommentActivity comment = Robolectric.buildActivity(ApprovalCommentActivity.class, start.intent).setup().get();
        click(comment, R.id.approval_comment_tbv_submit);
        // An empty comment is refused with a toast, and the comment screen stays open.
        idleUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        shadowOf(detail).getNextStartedActivity();
        click(detail, R.id.approval_detail_tv_comment);
        comment(detail, "辛苦了");
        idleUntil(() -> steps(detail) == 3);
    }

    @Test
    public void withdrawsAndRemindsItsOwnApproval() {
        // Row 0 is the user's own approval 7: a reminder succeeds, and withdrawing hides withdraw
        // and shows the resubmit button in the header.
        ApprovalDetailActivity detail = open(0);
        head(detail).findViewById(R.id.tbv_reminder_do).performClick();
        idleUntil(() -> "已提醒当前审批人".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.approval_detail_tv_withdraw);
        idleUntil(() -> detail.findViewById(R.id.approval_detail_tv_withdraw).getVisibility() == View.GONE);
        assertEquals("withdraw", ApprovalTests.approval(7).get("status").getAsString());
        assertEquals(View.VISIBLE, head(detail).findViewById(R.id.tbv_submit_approve).getVisibility());
    }

    @Test
    public void transfersToAPersonChosenFromTheOrganisation() {
        ApprovalDetailActivity detail = open(1);
        click(detail, R.id.approval_detail_tv_turn);
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        TissueStructureActivity tissue = Robolectric.buildActivity(TissueStructureActivity.class, start.intent).setup().get();
        ListView departs = tissue.findViewById(R.id.tissue_structure_lv);
        ListView people = expandFirstDepartment(tissue);
        click(tissue, R.id.tissue_structure_tbv_sure);
        // Confirming with nobody selected is refused with a toast.
        assertEquals("请选择转交人", ShadowToast.getTextOfLatestToast());
        ApprovalTests.tapRow(people, 0); // oneself: not chosen
        // The person list is taken again from a newly built department row, so the second tap acts
        // on the list as it stands after the first.
        people = departs.getAdapter().getView(0, null, departs).findViewById(R.id.tissue_structure_lv_person);
        ApprovalTests.tapRow(people, 1);
        click(tissue, R.id.tissue_structure_tbv_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(tissue).getResultCode());
        // Handing the picker's result back triggers the transfer request; when it succeeds the
        // transfer action is hidden and approval 6's first approver is replaced.
        shadowOf(detail).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(tissue).getResultIntent());
        idleUntil(() -> detail.findViewById(R.id.approval_detail_tv_turn).getVisibility() == View.GONE);
        JsonArray approvers = ApprovalTests.approval(6).getAsJsonArray("approve_users");
        assertEquals("李四", approvers.get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("申请已转交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAConnectionEachActionShowsTheNetworkError() throws Exception {
        // Everything that needs the server beforehand is done first: the second page, both detail
        // screens and a ready transfer result. After that, only each action's own request meets
        // the stopped server.
        RecyclerView rows = list.findViewById(R.id.recycle_approval);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.approval_refreshLayout)).autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        ApprovalDetailActivity own = open(0);
        ApprovalDetailActivity waiting = open(1);
        click(waiting, R.id.approval_detail_tv_turn);
        ShadowActivity.IntentForResult turn = shadowOf(waiting).getNextStartedActivityForResult();
        TissueStructureActivity tissue = Robolectric.buildActivity(TissueStructureActivity.class, turn.intent).setup().get();
        ListView people = expandFirstDepartment(tissue);
        ApprovalTests.tapRow(people, 1);
        click(tissue, R.id.tissue_structure_tbv_sure);

        // From here on every request fails, which is what each action below is checked against.
        ApprovalTests.stopServer();
        ApprovalListTest.row(rows, 5).findViewById(R.id.tbv_submit).performClick();
        networkError();
        head(own).findViewById(R.id.tbv_reminder_do).performClick();
        networkError();
        click(own, R.id.approval_detail_tv_withdraw);
        networkError();
        // Handing the transfer result back only now makes the transfer request run while the
        // server is down.
        shadowOf(waiting).receiveResult(turn.intent, Activity.RESULT_OK, shadowOf(tissue).getResultIntent());
        networkError();
        // Failed actions must leave their buttons visible so the user can retry.
        assertEquals(View.VISIBLE, own.findViewById(R.id.approval_detail_tv_withdraw).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.approval_detail_tv_turn).getVisibility());
    }

    private static void networkError() {
        // Resetting toasts after each match makes the next call wait for a new toast instead of
        // matching this one again.
        idleUntil(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void aReusedPersonRowShowsNoOtherPersonsAvatar() {
        String avatar = "drawable://" + R.mipmap.icon_select_select;
        stubserver.StubServer.store().findOne("approval_users", "name", "李四").addProperty("avatar", avatar);
        stubserver.StubServer.store().findOne("approval_users", "name", "王五").addProperty("avatar", avatar);
        ApprovalDetailActivity detail = open(1);
        click(detail, R.id.approval_detail_tv_turn);
        TissueStructureActivity tissue = Robolectric.buildActivity(TissueStructureActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // 李四's row taken again for 张三, who has no avatar.
        noAvatarLeftOver(expandFirstDepartment(tissue), 1, 0, R.id.tissue_person_civ_head);

        // The right title bar icon starts the search screen for a result, and the search screen is
        // built from that intent.
        click(tissue, R.id.title_bar_iv_right);
        TissueSearchActivity search = Robolectric.buildActivity(TissueSearchActivity.class,
                shadowOf(tissue).getNextStartedActivityForResult().intent).setup().get();
        type(search, R.id.tissue_search_et_keyword, "王");
        ListView results = search.findViewById(R.id.tissue_search_lv);
        // The keyword "王" matches two persons, the one given an avatar at result 0 and one without
        // at result 1.
        idleUntil(() -> results.getAdapter().getCount() == 2);
        // 王五's row taken again for 王小二, who has none either.
        noAvatarLeftOver(results, 0, 1, R.id.tissue_search_civ_head);
    }

    private static ListView expandFirstDepartment(TissueStructureActivity tissue) {
        // The first department is expanded by tapping its header. Because every `getView` builds a
        // new row, the visibility and the returned person list are read from fresh rows.
        ListView departs = tissue.findViewById(R.id.tissue_structure_lv);
        idleUntil(() -> departs.getAdapter().getCount() == 3);
        departs.getAdapter().getView(0, null, departs).findViewById(R.id.tissue_structure_rl_top).performClick();
        idleUntil(() -> departs.getAdapter().getView(0, null, departs).findViewById(R.id.tissue_structure_lv_person).getVisibility() == View.VISIBLE);
        return departs.getAdapter().getView(0, null, departs).findViewById(R.id.tissue_structure_lv_person);
    }

    /** Shows the row of a person with an avatar until it is loaded, then has the list reuse that row for one without. */
    private static void noAvatarLeftOver(ListView list, int withAvatar, int without, int headId) {
        // The tag being set is used as the sign that the avatar has loaded; only then is the
        // loaded drawable captured.
        View row = list.getAdapter().getView(withAvatar, null, list);
        ImageView head = row.findViewById(headId);
        idleUntil(() -> head.getTag() != null);
        Drawable avatar = head.getDrawable();
        // Passing the loaded row as convertView makes the adapter rebind it for a person without
        // an avatar; the old drawable must not remain (an identity check).
        list.getAdapter().getView(without, row, list);
        assertNotSame(avatar, head.getDrawable());
    }
}

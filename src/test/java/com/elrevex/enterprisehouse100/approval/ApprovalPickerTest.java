/*
 * Drives the approver picker the way the approval form opens it. setUp starts the form with a
 * hotel order's extras and taps the second of its two approver cells, the add cell. It then builds
 * the department screen from the intent the form started for a result. started() builds whichever
 * child the department screen started and remembers its intent. relay() passes the child's result
 * to the department screen, then the department screen's result to the form, the two hops the
 * running app takes. A picked person shows up as the form's approver count going from 2 to 3.
 */
package com.elrevex.enterprisehouse100.approval;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDepartActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalPersonActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalSearchActivity;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The approver picker, opened from the approval form's "add" cell: departments, people, search. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalPickerTest {

    private ApprovalCreateNewActivity form;
    private ApprovalDepartActivity depart;
    /**
     * This is the for-result start from the form; relay() needs its intent to hand the department
     * screen's answer back to the form.
     */
    private ShadowActivity.IntentForResult departStart;
    /**
     * Holds the intent of the child most recently built by started(), and relay() always answers
     * for that child.
     */
    private Intent childStart;

    @Before
    public void setUp() {
        ApprovalTests.loginZhangSan();
        // As the hotel order detail starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalCreateNewActivity.class)
                .putExtra("orderNo", "H001").putExtra("orderType", "hotel_order").putExtra("orderPrice", "680.0");
        form = Robolectric.buildActivity(ApprovalCreateNewActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView approvers = form.findViewById(R.id.approval_create_rv_approver);
        // The form shows two approver cells once its data has loaded. The holder at position 1
        // must also be bound before it can be clicked.
        idleUntil(() -> approvers.getAdapter().getItemCount() == 2);
        idleUntil(() -> approvers.findViewHolderForAdapterPosition(1) != null);
        approvers.findViewHolderForAdapterPosition(1).itemView.performClick();
        departStart = shadowOf(form).getNextStartedActivityForResult();
        depart = Robolectric.buildActivity(ApprovalDepartActivity.class, departStart.intent).setup().get();
        ListView departs = depart.findViewById(R.id.approval_depart_lv_depart);
        // The seed data has three departments, and the tests tap them by position.
        idleUntil(() -> departs.getAdapter().getCount() == 3);
    }

    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        childStart = next;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Relays a picked person from a child of the department screen back to the form. */
    private void relay(Activity child) {
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // The department screen must finish as soon as it hears back from its child, with the
        // picked person as its own result, which is then passed on to the form.
        shadowOf(depart).receiveResult(childStart, Activity.RESULT_OK, shadowOf(child).getResultIntent());
        assertTrue(depart.isFinishing());
        shadowOf(form).receiveResult(departStart.intent, Activity.RESULT_OK, shadowOf(depart).getResultIntent());
    }

    @Test
    public void picksAPersonOfADepartmentForTheForm() {
        ApprovalTests.tapRow(depart.findViewById(R.id.approval_depart_lv_depart), 1);
        ApprovalPersonActivity person = started(depart, ApprovalPersonActivity.class);
        ListView people = person.findViewById(R.id.approval_person_lv_person);
        idleUntil(() -> people.getAdapter().getCount() == 2);
        // Confirming with nobody selected must show a toast and keep the screen open. Only after
        // row 0 is tapped does confirm set a result carrying an ApprovalPerson.
        click(person, R.id.approval_person_tbv_sure);
        assertEquals("请先选择审批人", ShadowToast.getTextOfLatestToast());
        assertFalse(person.isFinishing());
        ApprovalTests.tapRow(people, 0);
        click(person, R.id.approval_person_tbv_sure);
        assertEquals("王五", ((ApprovalPerson) shadowOf(person).getResultIntent().getSerializableExtra("ApprovalPerson")).name);
        relay(person);
        android.support.v7.widget.RecyclerView approvers = form.findViewById(R.id.approval_create_rv_approver);
        assertEquals(3, approvers.getAdapter().getItemCount());
    }

    @Test
    public void departmentPeopleLeaveOutTheUserHimself() {
        ApprovalTests.tapRow(depart.findViewById(R.id.approval_depart_lv_depart), 0);
        ApprovalPersonActivity person = started(depart, ApprovalPersonActivity.class);
        ListView people = person.findViewById(R.id.approval_person_lv_person);
        // Department 0 includes the user, but by default he is left out, so only 李四 is listed.
        idleUntil(() -> people.getAdapter().getCount() == 1);
        assertEquals("李四", ((ApprovalPerson) people.getAdapter().getItem(0)).name);
    }

    @Test
    public void departmentPeopleOfferTheUserHimselfWhereHeMayBeChosen() {
        // A fresh department screen built with canSelectSelf set to true replaces the one from
        // setUp. With it the user is listed too, which makes two people, and he comes first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDepartActivity.class).putExtra("canSelectSelf", true);
        depart = Robolectric.buildActivity(ApprovalDepartActivity.class, intent).setup().get();
        ListView departs = depart.findViewById(R.id.approval_depart_lv_depart);
        idleUntil(() -> departs.getAdapter().getCount() == 3);
        ApprovalTests.tapRow(departs, 0);
        ApprovalPersonActivity person = started(depart, ApprovalPersonActivity.class);
        ListView people = person.findViewById(R.id.approval_person_lv_person);
        // The test waits for the server's answer and then reads the count once, instead of polling
        // for a size.
        com.elrevex.enterprisehouse100.TestSupport.idleUntilAnswered();
        assertEquals(2, people.getAdapter().getCount());
        ApprovalTests.tapRow(people, 0);
        click(person, R.id.approval_person_tbv_sure);
        assertEquals("张三", ((ApprovalPerson) shadowOf(person).getResultIntent().getSerializableExtra("ApprovalPerson")).name);
    }

    @Test
    public void searchesByNameRefusesOneselfAndShowsNoResult() throws InterruptedException {
        click(depart, R.id.title_bar_iv_right);
        ApprovalSearchActivity search = started(depart, ApprovalSearchActivity.class);
        ListView results = search.findViewById(R.id.approval_searcht_lv_search);
        type(search, R.id.approval_searcht_et_context, "张");
        idleUntil(() -> results.getAdapter().getCount() == 1);
        ApprovalTests.tapRow(results, 0);
        // Searching 张 finds only the user himself. Tapping him shows a toast and the search stays
        // open.
        assertEquals("不能选择自己作为审批人", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        // The real-time pause keeps this query apart in time from the previous one.
        // searchFollowsTheLastQuickKeystroke shows that quickly typed queries settle on the last
        // one.
        Thread.sleep(250);
        type(search, R.id.approval_searcht_et_context, "无此人");
        idleUntil(() -> search.findViewById(R.id.approval_searcht_tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());

        Thread.sleep(250);
        type(search, R.id.approval_searcht_et_context, "王");
        // 王 matches two people and the empty view hides again. Tapping the second result finishes
        // the search with that person as its result.
        idleUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.approval_searcht_tv_empty).getVisibility());
        ApprovalTests.tapRow(results, 1);
        assertTrue(search.isFinishing());
        relay(search);
        assertEquals(3, ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.approval_create_rv_approver)).getAdapter().getItemCount());
    }

    @Test
    public void searchFollowsTheLastQuickKeystroke() {
        click(depart, R.id.title_bar_iv_right);
        ApprovalSearchActivity search = started(depart, ApprovalSearchActivity.class);
        type(search, R.id.approval_searcht_et_context, "王");
        // Two queries are typed back to back. Only the last one, which matches nobody, may decide
        // the list, so it must end empty with the empty view showing, even though 王 alone would
        // give two rows.
        type(search, R.id.approval_searcht_et_context, "无此人");
        TestSupport.idleUntilAnswered();
        // Advancing the main looper by 200 ms runs any delayed search work, and the second wait
        // then catches the answer that work brings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.idleUntilAnswered();
        assertEquals(0, ((ListView) search.findViewById(R.id.approval_searcht_lv_search)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.approval_searcht_tv_empty).getVisibility());
    }
}

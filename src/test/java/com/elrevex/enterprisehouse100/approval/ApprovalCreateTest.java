/*
 * Tests the approval form reached three ways: built with hotel order extras, opened from a draft
 * row in the sent list, and filled with cities through the city picker. `setUp` logs in through
 * `ApprovalTests`. Each test waits until the default copy list has loaded (two entries), since
 * that shows the defaults answer has been applied. It then fills the form, submits, and checks the
 * newest record in the stub store's "approvals" collection. Screens the form starts for a result,
 * the file picker and the city picker, do not run by themselves, so their results are handed back
 * with `receiveResult`.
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
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalMySendActivity;
import com.elrevex.enterprisehouse100.reception.recption.activity.UnifiedActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The approval form: for a hotel order (as its order detail starts it), with its cities, and for a draft (from the list). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalCreateTest {

    @Before
    public void setUp() {
        ApprovalTests.loginZhangSan();
    }

    private static ApprovalCreateNewActivity forHotelOrder() {
        // The price travels as the string "680.0" and must come back in the stored item as the
        // number 680.0. The order number becomes the item's `itemable_id`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalCreateNewActivity.class)
                .putExtra("orderNo", "H001").putExtra("orderType", "hotel_order").putExtra("orderPrice", "680.0");
        return Robolectric.buildActivity(ApprovalCreateNewActivity.class, intent).setup().get();
    }

    /**
     * This helper only narrows `findViewById` to `RecyclerView` so that the adapter can be read
     * directly.
     */
    private static RecyclerView strip(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void submitsAHotelOrderApprovalWithDefaultsTypeAndAttachment() {
        ApprovalCreateNewActivity form = forHotelOrder();
        // The defaults fill two copy persons and two approvers. The car type strip stays empty for
        // a hotel order.
        idleUntil(() -> strip(form, R.id.approval_create_rv_copy).getAdapter().getItemCount() == 2);
        assertEquals(2, strip(form, R.id.approval_create_rv_approver).getAdapter().getItemCount());
        assertEquals(0, strip(form, R.id.approval_create_rv_car_type).getAdapter().getItemCount());
        type(form, R.id.approval_create_et_title, "深圳出差住宿");
        click(form, R.id.approval_create_tv_type);
        // The type picker is a dialog. Its first cell is clicked with a freshly built cell view,
        // and the name that lands in the type field is later compared with the stored item's
        // `itemable_type_i18n`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.approval_type_gv_type);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        String typeName = ((TextView) form.findViewById(R.id.approval_create_tv_type)).getText().toString();
        assertFalse(typeName.isEmpty());

        RecyclerView files = strip(form, R.id.approval_create_rv_attachment);
        // The attachment strip's first holder is the add cell. It only exists after layout, so the
        // test waits before tapping its icon.
        idleUntil(() -> files.findViewHolderForAdapterPosition(0) != null);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.approval_attachment_iv_icon).performClick();
        // The icon launches an `ACTION_GET_CONTENT` picker for a result. Returning one content URI
        // adds one file, so the strip grows from 1 (the add cell) to 2.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(2, files.getAdapter().getItemCount());

        // The count before submitting keeps the check independent of how many approvals the seed
        // holds.
        int before = StubServer.store().all("approvals").size();
        click(form, R.id.approval_create_tbv_submit);
        idleUntil(form::isFinishing);
        assertEquals("提交审批成功!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = StubServer.store().all("approvals");
        assertEquals(before + 1, all.size());
        // A new approval is appended to the collection, so the newest one is the last element.
        JsonObject created = all.get(all.size() - 1);
        assertEquals("深圳出差住宿", created.get("title").getAsString());
        assertEquals("applying", created.get("status").getAsString());
        // Approver and copy person are the first entries of the defaults the form loaded.
        assertEquals("李四", created.getAsJsonArray("approve_users").get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("王五", created.getAsJsonArray("cc_users").get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals("content://media/1", created.getAsJsonArray("attachments").get(0).getAsJsonObject().get("file_url").getAsString());
        JsonObject item = created.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("H001", item.get("itemable_id").getAsString());
        assertEquals(680.0, item.get("expect_amount").getAsDouble(), 0.001);
        assertEquals(typeName, item.get("itemable_type_i18n").getAsString());
    }

    @Test
    public void refusesToSubmitWithoutAnApprover() {
        // Emptying the approvers of the first defaults record before the form is built makes it
        // load with no approver. Submitting must then be refused with a toast, before anything is
        // stored.
        StubServer.store().all("approval_defaults").get(0).add("approve_users", new JsonArray());
        ApprovalCreateNewActivity form = forHotelOrder();
        idleUntil(() -> strip(form, R.id.approval_create_rv_copy).getAdapter().getItemCount() == 2);
        int before = StubServer.store().all("approvals").size();
        click(form, R.id.approval_create_tbv_submit);
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, StubServer.store().all("approvals").size());
    }

    @Test
    public void submitsADraftOpenedFromTheList() {
        ApprovalMySendActivity list = Robolectric.buildActivity(ApprovalMySendActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_approval);
        // The draft sits on the second page, so the list loads more until it shows all seven rows
        // and the draft is row 5.
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.approval_refreshLayout)).autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        ApprovalListTest.row(rows, 5).performClick();
        // The intent the list started is used to build the form, so the form gets exactly the
        // extras the list sent.
        ApprovalCreateNewActivity form = Robolectric.buildActivity(ApprovalCreateNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // A loaded draft title shows that the form has read the draft's data.
        idleUntil(() -> "临时用车".equals(((TextView) form.findViewById(R.id.approval_create_et_title)).getText().toString()));
        RecyclerView carTypes = strip(form, R.id.approval_create_rv_car_type);
        // The second car type cell must be laid out before it can be tapped. That choice is stored
        // as `itemable_type` "interim_car" on approval 2.
        idleUntil(() -> carTypes.getAdapter().getItemCount() == 2 && carTypes.findViewHolderForAdapterPosition(1) != null);
        carTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(form, R.id.approval_create_tbv_submit);
        idleUntil(form::isFinishing);
        JsonObject draft = ApprovalTests.approval(2);
        assertEquals("applying", draft.get("status").getAsString());
        assertEquals("interim_car", draft.getAsJsonArray("items").get(0).getAsJsonObject().get("itemable_type").getAsString());
        assertTrue(draft.getAsJsonArray("approve_users").size() > 0);
    }

    /** Taps the strip's add cell, picks the city in the city picker by its name and hands the choice back. */
    private static void pickCity(ApprovalCreateNewActivity form, String name) {
        RecyclerView cities = strip(form, R.id.approval_create_rv_city);
        // The add cell is always the last item, so its index moves as cities are added: 0 with no
        // city, 1 after the first pick.
        int last = cities.getAdapter().getItemCount() - 1;
        idleUntil(() -> cities.findViewHolderForAdapterPosition(last) != null);
        cities.findViewHolderForAdapterPosition(last).itemView.performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        // The picker must be started with the extra "type" set to 0; if the extra is missing, the
        // default -1 fails the check.
        assertEquals(0, open.intent.getIntExtra("type", -1));
        // The picker is only created at first, and the test waits until its letter index has more
        // than three entries before starting, resuming and showing it. Only then is the search run
        // against the loaded city list.
        org.robolectric.android.controller.ActivityController<UnifiedActivity> controller =
                Robolectric.buildActivity(UnifiedActivity.class, open.intent).create();
        ListView letters = controller.get().findViewById(R.id.select_city_lv_flag);
        idleUntil(() -> letters.getCount() > 3); // the list loads off the UI thread
        UnifiedActivity picker = controller.start().resume().visible().get();
        type(picker, R.id.select_city_et_search, name);
        // Idling lets the posted search filter update the results list before its first row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = picker.findViewById(R.id.select_city_lv_search_result);
        // Tapping the first result sets the picker's result intent, which is then handed back to
        // the form as if the picker had finished.
        results.getAdapter().getView(0, null, results).performClick();
        shadowOf(form).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void addsCitiesThroughTheCityPickerDropsOneAndSubmitsTheRest() {
        ApprovalCreateNewActivity form = forHotelOrder();
        idleUntil(() -> strip(form, R.id.approval_create_rv_copy).getAdapter().getItemCount() == 2);
        pickCity(form, "上海");
        pickCity(form, "深圳");
        RecyclerView cities = strip(form, R.id.approval_create_rv_city);
        // After two picks the strip holds the first city at position 0, the second at 1 and the
        // add cell at 2, which makes three items.
        idleUntil(() -> cities.getAdapter().getItemCount() == 3 && cities.findViewHolderForAdapterPosition(1) != null);
        assertEquals("深圳", ((TextView) cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_city_name)).getText().toString());
        // 上海 was a slip: its delete icon takes it out
        cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_city_delete).performClick();
        // The delete icon removes the first city, leaving one city and the add cell.
        assertEquals(2, cities.getAdapter().getItemCount());

        click(form, R.id.approval_create_tbv_submit);
        idleUntil(form::isFinishing);
        List<JsonObject> all = StubServer.store().all("approvals");
        // The cities travel inside the `detail` object of the first item, not on the approval
        // itself.
        JsonArray sent = all.get(all.size() - 1).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("detail").getAsJsonArray("cities");
        assertEquals(1, sent.size());
        assertEquals("深圳", sent.get(0).getAsJsonObject().get("name").getAsString());
        // The id comes from the picker's city data, so the form passes on the id it was given
        // along with the name.
        assertEquals(7, sent.get(0).getAsJsonObject().get("id").getAsInt());
    }
}

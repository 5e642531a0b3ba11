/*
 * Edits an order's remark and returns it to the caller. onCreate fills the fields from the intent
 * and loads the project list, which re-selects the incoming project by id. Confirming first checks
 * the memo rule. Without an order number it returns at once; otherwise it PUTs the remark to the
 * order and returns only after the server accepts it. The result always carries the trimmed texts
 * and the selected project, which may be null.
 */
package com.elrevex.enterprisehouse100.unified.remark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The remark of an order form: its use (remark_use), a project of the company (remark_attri, a
 * ProjectCenter) and a memo (remark_memo), read from and returned under the same extras. With an
 * order_no the remark is saved to that order first. Extras: title, type (the kind of order).
 */
public class RemarkActivity extends BaseActivity {

    private EditText useEdit;
    private EditText memoEdit;
    private ListView projectList;
    private final List<ProjectCenter> projects = new ArrayList<>();
    /**
     * The chosen project, or null. It starts as the incoming extra and is swapped for the matching
     * list instance once projects load, which the reference check in the click handler relies on.
     */
    private ProjectCenter selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        new CommonTitleBar(this).setTitle(getIntent().getStringExtra("title"), v -> finish());
        useEdit = (EditText) findViewById(R.id.remark_et_use);
        memoEdit = (EditText) findViewById(R.id.remark_et_memo);
        projectList = (ListView) findViewById(R.id.remark_lv_project);
        projectList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        projectList.setOnItemClickListener((parent, view, position, id) -> {
            // Compares by reference. A second tap on the same row clears selected and the
            // ListView's check, and requestLayout makes the unchecked radio button redraw.
            if (projects.get(position) == selected) { // 再点一次取消选择
                selected = null;
                projectList.clearChoices();
                projectList.requestLayout();
            } else {
                selected = projects.get(position);
            }
        });
        useEdit.setText(getIntent().getStringExtra("remark_use"));
        memoEdit.setText(getIntent().getStringExtra("remark_memo"));
        // Read before the list exists; loadProjects puts the check mark on it when the list
        // arrives.
        selected = (ProjectCenter) getIntent().getSerializableExtra("remark_attri");
        findViewById(R.id.remark_tv_confirm).setOnClickListener(this);
        loadProjects();
    }

    private void loadProjects() {
        // The project list depends on the order type extra; a missing type is sent as 0.
        HttpRequests.<ResultResponse<List<ProjectCenter>>>get(ApiUrls.PROJECTS)
                .params("type", getIntent().getIntExtra("type", 0))
                .tag(this)
                .execute(new JsonCallback<ResultResponse<List<ProjectCenter>>>(this) {
                    @Override
                    public void onSuccess(Response<ResultResponse<List<ProjectCenter>>> response) {
                        projects.clear();
                        // A null data field leaves the list empty instead of failing.
                        if (response.body().data != null) {
                            projects.addAll(response.body().data);
                        }
                        List<String> names = new ArrayList<>();
                        for (ProjectCenter p : projects) {
                            names.add(p.name);
                        }
                        projectList.setAdapter(new ArrayAdapter<>(RemarkActivity.this,
                                android.R.layout.simple_list_item_single_choice, names));
                        // Skipped when nothing is selected. If no project has the selected id, the
                        // passed object is kept and still returned, and no row is checked.
                        for (int i = 0; selected != null && i < projects.size(); i++) {
                            if (projects.get(i).id == selected.id) {
                                selected = projects.get(i);
                                projectList.setItemChecked(i, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResultResponse<List<ProjectCenter>>> response) {
                        ToastUtil.show(RemarkActivity.this, response.getException().getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.remark_tv_confirm) {
            return;
        }
        final String use = useEdit.getText().toString().trim();
        final String memo = memoEdit.getText().toString().trim();
        // When the WriteNote preference is true, a memo that is empty after trimming blocks
        // confirming.
        if (PreferenceUtils.getBoolean(this, "EnterPrise_UserInfo", "WriteNote", false) && StringUtils.isEmpty(memo)) {
            ToastUtil.show(this, "请填写备注");
            return;
        }
        String orderNo = getIntent().getStringExtra("order_no");
        // Without an order number nothing is sent, and the remark is only handed back.
        if (StringUtils.isEmpty(orderNo)) {
            returnRemark(use, memo);
            return;
        }
        HttpRequests.<ResultResponse>put(ApiUrls.orderRemark(orderNo))
                .params("memo_category", use)
                .params("project_id", selected == null ? "" : "" + selected.id)
                .params("memo", memo)
                .tag(this)
                .execute(new JsonCallback<ResultResponse>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse> response) {
                        // Returns only after a successful save. On error the toast shows and the
                        // screen stays open with the input intact.
                        returnRemark(use, memo);
                    }

                    @Override
                    public void onError(Response<ResultResponse> response) {
                        ToastUtil.show(RemarkActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * Puts back all three extras under the same keys the screen read them from, so the caller can
     * feed the result into the next launch.
     */
    private void returnRemark(String use, String memo) {
        Intent data = new Intent();
        data.putExtra("remark_use", use);
        data.putExtra("remark_attri", selected);
        data.putExtra("remark_memo", memo);
        setResult(RESULT_OK, data);
        finish();
    }
}

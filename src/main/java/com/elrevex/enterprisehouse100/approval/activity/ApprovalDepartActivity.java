/*
 * Shows the department list from the server and passes on the approver the user picks. onCreate
 * reads the current pick and the canSelectSelf flag from the intent, builds the list, then fetches
 * departments into the list the adapter was given. A department row opens the person screen with
 * request code 100, and the title bar's right icon opens search with code 200; both get
 * canSelectSelf. When either returns RESULT_OK, its ApprovalPerson is copied into this activity's
 * own result and the activity finishes.
 */
package com.elrevex.enterprisehouse100.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.adapter.DepartAdapter;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepart;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepartResult;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 审批人选择： 组织架构选择页面
 * <p>
 */
public class ApprovalDepartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * For this class the tag comes out as "ApprovalDepartActivity_get_depart_list", because it is
     * built from the runtime class's simple name.
     */
    public final String requestTag = getClass().getSimpleName() + "_get_depart_list";

    private CommonTitleBar titleBar;
    private ListView departListView;
    private DepartAdapter departAdapter;

    /**
     * Read from the launching intent and passed on unchanged to the person screen.
     */
    private ApprovalPerson selectedPerson;
    /**
     * Defaults to false when the extra is absent, and is passed on to both the person screen and
     * the search screen.
     */
    private boolean canSelectSelf;

    /**
     * Given to the adapter in initViews and then refilled in place rather than reassigned, so the
     * adapter only needs a refresh afterwards.
     */
    private List<ApprovalDepart> departments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_depart);
        selectedPerson = (ApprovalPerson) getIntent().getExtras().get("ApprovalPerson");
        canSelectSelf = getIntent().getBooleanExtra("canSelectSelf", false);
        // Views come first because the load's success callback uses departAdapter.
        initViews();
        loadDepartments();
    }

    private void initViews() {
        titleBar = new CommonTitleBar(this);
        // Both icons use this activity as their listener, and onClick tells them apart by the
        // title bar's view ids.
        titleBar.setTitleWithIcons("组织架构选择", R.mipmap.icon_back_black_2, this, R.mipmap.train_order_icon_search, this);
        departListView = findViewById(R.id.approval_depart_lv_depart);
        departAdapter = new DepartAdapter(this, departments);
        departListView.setAdapter(departAdapter);
        departListView.setOnItemClickListener(new DepartItemClickListener(this));
    }

    /**
     * position indexes departments, which is the list the adapter shows; request code 100 is
     * matched again in onActivityResult.
     */
    final void onDepartItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ApprovalPersonActivity.class);
        intent.putExtra("ApprovalDepart", departments.get(position));
        intent.putExtra("ApprovalPerson", selectedPerson);
        intent.putExtra("canSelectSelf", canSelectSelf);
        startActivityForResult(intent, 100);
    }

    private void loadDepartments() {
        HttpRequests.<ResultResponse<ApprovalDepartResult>>get(ApiUrls.APPROVAL_DEPART_LIST)
                .tag(requestTag)
                .execute(new JsonCallback<ResultResponse<ApprovalDepartResult>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<ApprovalDepartResult>> response) {
                        // Clearing first means a missing or empty data block leaves an empty list
                        // instead of stale rows.
                        departments.clear();
                        ApprovalDepartResult result = response.body().data;
                        if (result != null && result.departments != null && result.departments.size() > 0) {
                            departments.addAll(result.departments);
                        }
                        departAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<ResultResponse<ApprovalDepartResult>> response) {
                        // On failure only the exception message is shown, and the list keeps what
                        // it held.
                        ToastUtil.show(ApprovalDepartActivity.this, response.getException().getMessage());
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.title_bar_iv_left:
                finish();
                break;
            case R.id.title_bar_iv_right:
                Intent intent = new Intent(this, ApprovalSearchActivity.class);
                intent.putExtra("canSelectSelf", canSelectSelf);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens answer with an ApprovalPerson extra, so they are handled alike; any
        // other result leaves this screen open.
        if ((requestCode == 100 || requestCode == 200) && resultCode == RESULT_OK) {
            ApprovalPerson person = (ApprovalPerson) data.getExtras().get("ApprovalPerson");
            Intent intent = new Intent();
            intent.putExtra("ApprovalPerson", person);
            // The person is relayed to this activity's caller, and the department list closes with
            // it.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

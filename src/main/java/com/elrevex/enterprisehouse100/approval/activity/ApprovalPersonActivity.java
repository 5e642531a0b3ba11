/*
 * Lists the members of one department so the user can confirm one as approver. onCreate reads the
 * department, the current pick and canSelectSelf from the intent, then fetches that department's
 * users by appending its id to the endpoint. The fetch refills persons in place. It drops users
 * without a name and, unless canSelectSelf is set, the signed-in user by name. The adapter is
 * given the passed pick, and its selectedPerson field is what the confirm button returns with
 * RESULT_OK. When self-selection is off, the button checks once more that this pick is not the
 * current user.
 */
package com.elrevex.enterprisehouse100.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.adapter.PersonAdapter;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepart;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPersonResult;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.TextBorderView;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 审批人选择： 审批人选择页面
 * <p>
 */
public class ApprovalPersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * For this class the tag is "ApprovalPersonActivity_get_person_list".
     */
    public final String requestTag = getClass().getSimpleName() + "_get_person_list";

    private CommonTitleBar titleBar;
    private ListView personListView;
    private PersonAdapter personAdapter;
    private TextBorderView sureButton;

    private ApprovalPerson selectedPerson;
    private boolean canSelectSelf;
    /**
     * This is the signed-in user, and only its name is used: first to filter the fetched rows,
     * then to check the pick on confirm.
     */
    private UserInfo currentUser;
    /**
     * The department's name titles the screen, and its id completes the users URL.
     */
    private ApprovalDepart department;

    /**
     * Handed to the adapter and refilled in place by the fetch, never reassigned.
     */
    private List<ApprovalPerson> persons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_person);
        department = (ApprovalDepart) getIntent().getExtras().get("ApprovalDepart");
        selectedPerson = (ApprovalPerson) getIntent().getExtras().get("ApprovalPerson");
        canSelectSelf = getIntent().getBooleanExtra("canSelectSelf", false);
        currentUser = UserInfo.getUserInfo(this);
        initViews();
        // initViews runs first because the fetch callback uses personAdapter.
        loadPersons();
    }

    private void initViews() {
        titleBar = new CommonTitleBar(this);
        // The suffix 部门 is added only when it is absent, so 财务 becomes 财务部门 while 财务部门 stays as it
        // is.
        if(!department.name.endsWith("部门")){
            titleBar.setTitleWithBack(department.name + "部门", this);
        }else {
            titleBar.setTitleWithBack(department.name, this);
        }
        personListView = findViewById(R.id.approval_person_lv_person);
        sureButton = findViewById(R.id.approval_person_tbv_sure);
        sureButton.setOnClickListener(this);
        // The adapter starts with the pick passed in, and the confirm button later reads the
        // adapter's selectedPerson.
        personAdapter = new PersonAdapter(this, persons, selectedPerson);
        personListView.setAdapter(personAdapter);
    }

    private void loadPersons() {
        // The id is appended straight to the endpoint string: an id of 12 yields
        // APPROVAL_DEPART_USERS followed by 12.
        HttpRequests.<ResultResponse<ApprovalPersonResult>>get(ApiUrls.APPROVAL_DEPART_USERS + department.id)
                .tag(requestTag)
                .execute(new JsonCallback<ResultResponse<ApprovalPersonResult>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<ApprovalPersonResult>> response) {
                        // Clearing first means a missing or empty data block empties the list.
                        persons.clear();
                        ApprovalPersonResult result = response.body().data;
                        if (result != null && result.users != null && result.users.size() > 0) {
                            for (int i = 0; i < result.users.size(); i++) {
                                // keep only named users, other than the current user unless allowed
                                if(StringUtils.isNotEmpty(result.users.get(i).name) && (canSelectSelf || !StringUtils.isSameValue(result.users.get(i).name,currentUser.name))){
                                    persons.add(result.users.get(i));
                                }
                            }
                        }
                        // The adapter is notified even when nothing was added, so that an empty
                        // result shows an empty list.
                        personAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<ResultResponse<ApprovalPersonResult>> response) {
                        // On failure only the message is shown, and persons keeps its rows.
                        ToastUtil.show(ApprovalPersonActivity.this, response.getException().getMessage());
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
            case R.id.approval_person_tbv_sure:
                // With nothing selected, a prompt is shown and the screen stays open.
                if(personAdapter.selectedPerson == null){
                    ToastUtil.show(ApprovalPersonActivity.this,"请先选择审批人");
                }else {
                    // When self-selection is allowed, the pick is returned without any name check.
                    if(canSelectSelf){
                        Intent intent = new Intent();
                        intent.putExtra("ApprovalPerson", personAdapter.selectedPerson);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        // The fetch filter only limits the rows shown, so this check covers the
                        // selection itself, comparing names exactly.
                        if(currentUser.name.equals(personAdapter.selectedPerson.name)){
                            ToastUtil.show(ApprovalPersonActivity.this,"不能选择自己作为审批人");
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("ApprovalPerson", personAdapter.selectedPerson);
                            // When started from the department screen, that screen passes this
                            // result on to its own caller.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                }
                break;
        }
    }
}

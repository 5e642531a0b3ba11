/*
 * Searches users by name as the user types and returns the tapped one as approver. Each non-empty
 * edit either searches at once or, if the last search was under 200 ms ago, schedules
 * pendingSearch on the input view. This throttles fast typing while still searching the final
 * text. keyword holds the text of the newest search and is reset to empty when the field is
 * cleared. A tapped row is returned with RESULT_OK, unless self-selection is off and the row
 * carries the signed-in user's name.
 */
package com.elrevex.enterprisehouse100.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.adapter.SearchAdapter;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalSearchResult;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.util.KeyboardUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 审批人选择： 审批人搜索页面
 * <p>
 */
public class ApprovalSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * For this class the tag is "ApprovalSearchActivity_get_data".
     */
    public final String requestTag = getClass().getSimpleName() + "_get_data";

    private ImageView backButton;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView emptyView;
    private ListView resultListView;
    private SearchAdapter resultAdapter;

    private UserInfo mUserInfo;
    private boolean canSelectSelf;

    /**
     * Handed to the adapter and indexed by the tapped row's position when one is picked.
     */
    private List<ApprovalPerson> results = new ArrayList<>();
    /**
     * The start time in ms of the last search. Starting at 0 means the first edit always searches
     * at once, because any current time is more than 200 past it.
     */
    private long lastSearchTime = 0L;
    /**
     * Set just before each request starts and reset to empty when the field is cleared. onSuccess
     * compares the keyword it searched against this field.
     */
    private String keyword = "";
    /**
     * Searches the text as it stands once a keystroke that came too soon has waited its 200 ms.
     */
    private final Runnable pendingSearch = new Runnable() {
        @Override
        public void run() {
            keyword = searchInput.getText().toString();
            // The start time is updated as on the immediate path, so the next edit is timed from
            // this search.
            lastSearchTime = System.currentTimeMillis();
            searchUsers(keyword);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_search);
        mUserInfo = UserInfo.getUserInfo(this);
        canSelectSelf = getIntent().getBooleanExtra("canSelectSelf", false);
        initViews();
        setListeners();
    }

    /**
     * Drops a search still waiting for its 200 ms, so none starts once the screen is closed.
     */
    @Override
    protected void onDestroy() {
        searchInput.removeCallbacks(pendingSearch);
        super.onDestroy();
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first keeps at most one search queued. For example, with a search at
                // t=0 and edits at t=100 and t=150, the t=150 edit replaces the t=100 post, and a
                // single search runs at t=350.
                searchInput.removeCallbacks(pendingSearch);
                if (StringUtils.isNotEmpty(s.toString())) {
                    showClearButton();
                    // Throttle: an edit within 200 ms of the last search is searched 200 ms
                    // later with the text as it then stands.
                    long currentTime = System.currentTimeMillis();
                    // search at most once every 200 ms
                    if (currentTime - lastSearchTime > 200) {
                        keyword = s.toString();
                        lastSearchTime = currentTime;
                        searchUsers(keyword);
                    } else {
                        // Posting on the input view runs the search on the UI thread, and
                        // onDestroy removes it from the same view.
                        searchInput.postDelayed(pendingSearch, 200);
                    }
                } else {
                    // Empty input clears results and keyword and hides the clear button without
                    // sending a request. lastSearchTime is not reset here.
                    keyword = "";
                    // The queued search was removed above, and keyword no longer matches any
                    // non-empty search, so while the field stays empty no reply refills the list.
                    hideResults();
                }
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // When self-selection is allowed, any row is returned.
                if (canSelectSelf){
                    Intent intent = new Intent();
                    intent.putExtra("ApprovalPerson", results.get(position));
                    // The keyboard is hidden before the screen closes.
                    KeyboardUtil.hideKeyboard(ApprovalSearchActivity.this);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Unlike the person screen, search results are not filtered, so the user's own
                    // row can appear. It is refused here by an exact name match.
                    if(mUserInfo.name.equals(results.get(position).name)){
                        ToastUtil.show(ApprovalSearchActivity.this,"不能选择自己作为审批人");
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("ApprovalPerson", results.get(position));
                        KeyboardUtil.hideKeyboard(ApprovalSearchActivity.this);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.approval_searcht_iv_back);
        searchInput = findViewById(R.id.approval_searcht_et_context);
        clearButton = findViewById(R.id.approval_searcht_iv_clear);
        emptyView = findViewById(R.id.approval_searcht_tv_empty);
        resultListView = findViewById(R.id.approval_searcht_lv_search);
        resultAdapter = new SearchAdapter(this, results);
        resultListView.setAdapter(resultAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.approval_searcht_iv_back:
                finish();
                break;
            case R.id.approval_searcht_iv_clear:
                // setText("") also fires afterTextChanged, whose empty branch repeats this reset,
                // so the clear button behaves like deleting the text by hand.
                keyword = "";
                searchInput.setText("");
                hideResults();
                break;
        }
    }

    private void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    private void hideResults() {
        // Hiding the clear button and the empty view together returns the screen to its untouched
        // state.
        clearButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    private void searchUsers(String keyword) {
        // The keyword is appended to the endpoint as it stands.
        HttpRequests.<ResultResponse<ApprovalSearchResult>>get(ApiUrls.APPROVAL_SEARCH_USERS + keyword)
                .tag(requestTag)
                .execute(new JsonCallback<ResultResponse<ApprovalSearchResult>>(this) {
                    @Override
                    public void onSuccess(Response<ResultResponse<ApprovalSearchResult>> response) {
                        // Each response for the current keyword replaces the results; a late
                        // response for an earlier or cleared keyword is dropped.
                        if (!keyword.equals(ApprovalSearchActivity.this.keyword)) {
                            return;
                        }
                        results.clear();
                        ApprovalSearchResult result = response.body().data;
                        if (result != null && result.users != null && result.users.size() > 0) {
                            results.addAll(result.users);
                        }
                        // The empty view appears only after a search that matched no users.
                        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                        resultAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<ResultResponse<ApprovalSearchResult>> response) {
                        // On failure only the message is shown, and results and keyword are left
                        // unchanged.
                        ToastUtil.show(ApprovalSearchActivity.this, response.getException().getMessage());
                    }
                });
    }
}

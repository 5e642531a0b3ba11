/*
 * Lets the user choose co-residents from a colleague list fetched from the server, filtered
 * locally from a search box, and returns the choice to the caller. The caller supplies the
 * preselected people under "data" and a capacity. The adapter's check listener edits
 * selectedPersons, and confirm returns that list under "tongzhurenList". allPersons holds the full
 * fetched list, while persons holds the subset the adapter shows. Text changes rebuild persons
 * from allPersons at most once per 200 ms. loadPersons runs with an empty keyword on create and
 * again when the search is cleared.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalSearchResult;
import com.elrevex.enterprisehouse100.flight.city.PinyinUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.SelectColleagueAdapter;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:选择同住人页面
 */
public class SelectColleagueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag attached to the user search request.
     */
    public final String requestTag = this.getClass().getSimpleName() + "_get_data";
    public final String logTag = this.getClass().getSimpleName();

    private EditText searchEdit;
    private LinearLayout tipLayout;
    private ImageView clearSearchView;
    private ImageView emptyTipView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SelectColleagueAdapter adapter;
    private TextView selectedNumText;


    /**
     * Time of the last text change that was actually applied; the 200 ms throttle measures from
     * it.
     */
    private long lastTextChangeTime = 0;
    /**
     * Last non-empty search text that was applied. Emptying the box does not reset it.
     */
    private String keyword = "";

    /**
     * The list the adapter shows. It is rebuilt in place from allPersons on every applied search
     * change.
     */
    private List<ApprovalPerson> persons = new ArrayList<>();
    /**
     * onCreate replaces this with the caller's list. Selection checks use contains/remove, so they
     * depend on ApprovalPerson equality.
     */
    private ArrayList<ApprovalPerson> selectedPersons = new ArrayList<>();
    private List<ApprovalPerson> allPersons = new ArrayList<>();
    /**
     * Maximum number of entries selectedPersons may hold, counting any preselected ones. It
     * defaults to 1.
     */
    private int capacity;
    /**
     * The current user's phone number from preferences. The fetched list uses it to move that user
     * to the top.
     */
    private String userCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_colleague);

        capacity = getIntent().getIntExtra("capacity", 1);
        // The intent must carry an ArrayList of ApprovalPerson under "data", because
        // selectedPersons is used later without a null check.
        selectedPersons = (ArrayList<ApprovalPerson>) getIntent().getExtras().get("data");
        initViews();
        initData();
    }

    private void initData() {
        loadPersons("");
    }

    private void initViews() {
        searchEdit = findViewById(R.id.personal_list_et_search);
        ImageView backImg = findViewById(R.id.personal_list_back_iv_btn);
        clearSearchView = findViewById(R.id.approval_searcht_iv_clear);
        emptyTipView = findViewById(R.id.hotel_select_people_tv_empty);
        selectedNumText = findViewById(R.id.hotel_select_colleague_num);
        Button confirmButton = findViewById(R.id.hotel_select_colleague_confirm);
        ImageView clearTipImg = findViewById(R.id.img_clear_tip);

        refreshLayout = findViewById(R.id.hotel_select_people_refreshLayout);
        recyclerView = findViewById(R.id.hotel_select_people_recycler);
        tipLayout = findViewById(R.id.tip_ll);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        backImg.setOnClickListener(this);
        clearTipImg.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearSearchView.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            // Runs the handler again with whatever text is current. It is used to apply a change
            // that arrived inside the throttle window.
            private final Runnable reapply = () -> onTextChanged(searchEdit.getText(), 0, 0, 0);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long curChangeTime = System.currentTimeMillis();
                // A change more than 200 ms after the last applied one is applied now and restarts
                // the window. For example, if the last change was applied at 1000 ms and a new one
                // comes at 1150 ms, it is not applied now; reapply is posted 201 − 150 = 51 ms
                // later, at about 1201 ms, when the gap is over 200.
                if (curChangeTime - lastTextChangeTime > 200) {
                    lastTextChangeTime = curChangeTime;
                    // Non-empty text filters allPersons by the keyword. Empty text shows the
                    // result of matchSelectedPersons instead.
                    if (StringUtils.isNotEmpty(s.toString())) {
                        keyword = s.toString();
                        ArrayList<ApprovalPerson> filterPersons = filterPersons(keyword);
                        persons.clear();
                        persons.addAll(filterPersons);
                    } else {
                        ArrayList<ApprovalPerson> filterPersons = matchSelectedPersons();

                        persons.clear();
                        persons.addAll(filterPersons);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // a change within the 200 ms is applied once they are over
                    searchEdit.removeCallbacks(reapply);
                    searchEdit.postDelayed(reapply, 201 - (curChangeTime - lastTextChangeTime));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter = new SelectColleagueAdapter(R.layout.item_lv_colleague_person, persons);
        recyclerView.setAdapter(adapter);

        userCell = PreferenceUtils.getString(this, "EnterPrise_UserInfo", "UserCell", "");
        adapter.setOnItemCheckListener(new SelectColleagueAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(CompoundButton checkedView, boolean isChecked, ApprovalPerson person) {
                if (isChecked) {
                    if (!selectedPersons.contains(person)) {
                        // When the list is full, the box is unchecked again and a toast shows
                        // capacity − 1. For example, capacity 3 shows "2".
                        if (selectedPersons.size() < capacity) {
                            selectedPersons.add(person);
                        } else {
                            checkedView.setChecked(false);
                            ToastUtil.show(SelectColleagueActivity.this, "" + (capacity - 1) + "");
                        }
                    }

                } else {
                    if (selectedPersons.contains(person)) {
                        selectedPersons.remove(person);
                    }
                }
                // The counter shows the size minus one, and confirm is disabled while exactly one
                // entry is selected. For example, two entries show "1" and enable confirm.
                selectedNumText.setText((selectedPersons.size() - 1) + "");
                if ((selectedPersons.size()) == 1) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.order_gray_text_color));
                    selectedNumText.setTextColor(getResources().getColor(R.color.text_hint_gray));
                    selectedNumText.setBackground(null);
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.white));
                    selectedNumText.setTextColor(getResources().getColor(R.color.white));
                    selectedNumText.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                }
            }
        });
    }

    @NonNull
    private ArrayList<ApprovalPerson> matchSelectedPersons() {
        ArrayList<ApprovalPerson> filterPersons = new ArrayList<>();

        for (int i = 0; i < allPersons.size(); i++) {
            for (int j = 0; j < selectedPersons.size(); j++) {
                if (StringUtils.isNotEmpty(selectedPersons.get(j).cell) &&
                        StringUtils.isNotEmpty(allPersons.get(i).cell)) {
                    if (selectedPersons.get(j).cell.equals(allPersons.get(i).cell)) {
                        if (!filterPersons.contains(selectedPersons.get(j))) {
                            filterPersons.add(selectedPersons.get(j));
                        }
                    } else {
                        if (!filterPersons.contains(allPersons.get(i))) {
                            filterPersons.add(allPersons.get(i));
                        }
                    }
                }
            }
        }

        Log.e(logTag, "result size:" + filterPersons.size());
        return filterPersons;
    }

    /**
     * An entry matches if the keyword is a case-sensitive substring of the pinyin of the name, of
     * the name itself, or of the cell. For example, "138" matches every cell containing 138.
     * toPinyin receives the name without an emptiness check.
     */
    private ArrayList<ApprovalPerson> filterPersons(String keyword) {
        ArrayList<ApprovalPerson> filterPersons = new ArrayList<>();
        for (int i = 0; i < allPersons.size(); i++) {
            if (PinyinUtil.toPinyin(allPersons.get(i).name).contains(keyword) ||
                    (StringUtils.isNotEmpty(allPersons.get(i).name) && allPersons.get(i).name.contains(keyword)) ||
                    (StringUtils.isNotEmpty(allPersons.get(i).cell) && allPersons.get(i).cell.contains(keyword))) {
                filterPersons.add(allPersons.get(i));
            }
        }
        return filterPersons;
    }

    private void loadPersons(final String keyword) {
        // The keyword is appended to userSearchUrl exactly as given; both callers pass an empty
        // string.
        GetRequest<ResultResponse<ApprovalSearchResult>> request = HttpRequests.<ResultResponse<ApprovalSearchResult>>get(ApiUrls.userSearchUrl + keyword).tag(requestTag);
        request.execute(new JsonCallback<ResultResponse<ApprovalSearchResult>>(this) {
            @Override
            public void onSuccess(Response<ResultResponse<ApprovalSearchResult>> response) {
                // Both lists are cleared before the response is examined, so a response with no
                // users leaves them empty.
                persons.clear();
                allPersons.clear();
                ApprovalSearchResult data = response.body().data;
                if (data != null && data.users != null && data.users.size() > 0) {
                    emptyTipView.setVisibility(View.GONE);
                    for (int i = 0; i < data.users.size(); i++) {
                        for (int j = 0; j < selectedPersons.size(); j++) {
                            // A fetched user whose cell equals a preselected person's cell is
                            // flagged isSelect, so the adapter can show that row checked.
                            if (StringUtils.isNotEmpty(selectedPersons.get(j).cell) && selectedPersons.get(j).cell.equals(data.users.get(i).cell)) {
                                data.users.get(i).isSelect = true;
                            }
                        }
                        // the current user is moved to the top of the list
                        if (userCell.equals(data.users.get(i).cell)){
                            ApprovalPerson currentUser = data.users.get(i);
                            data.users.remove(currentUser);
                            data.users.add(0, currentUser);
                        }
                    }
                    // allPersons and persons start out with the same entries in the same order.
                    allPersons.addAll(data.users);
                    persons.addAll(data.users);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyTipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<ResultResponse<ApprovalSearchResult>> response) {
                // On error only a toast is shown, and both lists keep their current contents.
                ToastUtil.show(SelectColleagueActivity.this, response.getException().getMessage());
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.personal_list_back_iv_btn:
                finish();
                break;
            case R.id.approval_searcht_iv_clear:
                // Setting empty text also fires the text watcher before the list is fetched again.
                searchEdit.setText("");
                loadPersons("");
                break;
            case R.id.hotel_select_colleague_confirm:
                // The returned list includes any preselected people received under "data".
                finishWithResult(selectedPersons);
                break;
            case R.id.img_clear_tip:
                tipLayout.setVisibility(View.GONE);
        }
    }

    private void finishWithResult(ArrayList<ApprovalPerson> selectedPersons) {
        Intent intent = new Intent();
        // Returned under "tongzhurenList" together with RESULT_OK.
        intent.putExtra("tongzhurenList", selectedPersons);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Lets the user pick a destination. The search field queries searchAddress(city, keyword) on every
 * text change and shows the places that come back, while a second list shows earlier choices read
 * from preferences as JSON. selectAddress() moves the chosen address to the front of that history,
 * keeps at most ten, saves it, and returns the address under "PreAddress" with RESULT_OK. A search
 * with an empty keyword runs once at creation, so places show before the user types anything.
 */
package com.elrevex.enterprisehouse100.reception.recption.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.bean.tencentdata.Pois;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.convert.JsonUtil;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.recption.adapter.NearbyAddressAdapter;
import com.elrevex.enterprisehouse100.reception.recption.adapter.ReceptionHistoryAddressAdapter;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择地址：城市内按关键字搜索的地点，和用过的地址；选中的地址（extra "PreAddress"）交回
 */
public class SelectAddressActivity extends BaseActivity {

    private final List<Pois> places = new ArrayList<>();
    private final List<PreAddress> history = new ArrayList<>();
    private NearbyAddressAdapter placeAdapter;
    private TextView emptyView;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        new CommonTitleBar(this).setTitle("选择地址", v -> finish());
        city = getIntent().getStringExtra("city");
        // A missing "city" extra becomes an empty string, so searchAddress never receives null.
        if (city == null) city = "";
        emptyView = findViewById(R.id.select_address_tv_empty);
        placeAdapter = new NearbyAddressAdapter(R.layout.item_car_address, places);
        RecyclerView placeList = findViewById(R.id.select_address_rv_nearby);
        placeList.setLayoutManager(new LinearLayoutManager(this));
        placeList.setAdapter(placeAdapter);
        // The history is stored as a JSON array of PreAddress; when fromJson gives null, the
        // history list starts empty.
        PreAddress[] saved = JsonUtil.fromJson(PreferenceUtils.getUseCarAddress(this), PreAddress[].class);
        if (saved != null) history.addAll(Arrays.asList(saved));
        RecyclerView historyList = findViewById(R.id.select_address_rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(new ReceptionHistoryAddressAdapter(R.layout.item_car_address, history));
        ((EditText) findViewById(R.id.select_address_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There is no delay between keystrokes, so every edit sends its own request, and
                // each response replaces the place list when it arrives.
                search(s.toString().trim());
            }
        });
        search("");
    }

    private void search(String keyword) {
        HttpRequests.<ResultResponse<List<Pois>>>get(ApiUrls.searchAddress(city, keyword))
                .execute(new JsonCallback<ResultResponse<List<Pois>>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<Pois>>> response) {
                        places.clear();
                        // Each response replaces the place list; a null data field leaves it
                        // empty.
                        if (response.body().data != null) places.addAll(response.body().data);
                        placeAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<Pois>>> response) {
                        // On failure the empty hint is shown, but the places from the previous
                        // search remain in the list.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** 选中：记入用过的地址（最近的在前，最多 10 条）并交回 */
    public void selectAddress(PreAddress address) {
        // Walking backwards keeps the remaining indexes valid while removing every entry whose
        // displayname matches the new one, so an address never appears twice in the history.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (StringUtils.isSameValue(history.get(i).displayname, address.displayname)) history.remove(i);
        }
        // The newest choice goes first, and the list is then cut from the end to ten entries; ten
        // saved entries plus one new one gives eleven, so the oldest is dropped.
        history.add(0, address);
        while (history.size() > 10) history.remove(history.size() - 1);
        // The history is saved before the screen returns, so the next time it opens the list
        // starts with this choice.
        PreferenceUtils.saveUseCarAddress(this, JsonUtil.toJson(history));
        setResult(RESULT_OK, new Intent().putExtra("PreAddress", address));
        finish();
    }
}

/*
 * Shows the server's country list in letter groups and hands the tapped country back to the
 * caller. onCreate builds the adapter around the letters list, then one GET fills it. Each country
 * gets its pinyin set and is filed under pinYinFirst in a sorted map. The map's keys go into
 * letters and its values go to the adapter. passCountry ends the screen with the choice.
 */
package com.elrevex.enterprisehouse100.unified.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.unified.personal.adapter.CountryGroupAdapter;
import com.elrevex.enterprisehouse100.unified.personal.bean.Country;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Countries grouped by the first letter of their pinyin, to pick a nationality or (extra
 * showCallingCode) a calling code; returns the country under "Country".
 */
public class CountryActivity extends BaseActivity {

    private CountryGroupAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<String> letters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // Besides choosing the title, this flag is passed on to the adapter.
        boolean showCallingCode = getIntent().getBooleanExtra("showCallingCode", false);
        new CommonTitleBar(this).setTitle(showCallingCode ? "选择国际区号" : "选择国籍", v -> finish());
        adapter = new CountryGroupAdapter(this, letters, showCallingCode);
        ((ListView) findViewById(R.id.country_lv)).setAdapter(adapter);
        HttpRequests.<ResultResponse<List<Country>>>get(ApiUrls.COUNTRIES).tag(this)
                .execute(new JsonCallback<ResultResponse<List<Country>>>(this) {
                    @Override
                    public void onSuccess(Response<ResultResponse<List<Country>>> response) {
                        // A TreeMap keeps the letters in natural String order, so keySet and
                        // values come out in the same order. Letters arriving as B, A, C become A,
                        // B, C, and group i always belongs to letter i.
                        Map<String, List<Country>> groups = new TreeMap<>();
                        for (Country country : response.body().data) {
                            // Runs before pinYinFirst is read below. Countries sharing a letter
                            // stay in response order within their group.
                            country.setPinYin(country.country);
                            if (!groups.containsKey(country.pinYinFirst)) {
                                groups.put(country.pinYinFirst, new ArrayList<>());
                            }
                            groups.get(country.pinYinFirst).add(country);
                        }
                        letters.clear();
                        letters.addAll(groups.keySet());
                        adapter.setGroups(new ArrayList<>(groups.values()));
                    }

                    @Override
                    public void onError(Response<ResultResponse<List<Country>>> response) {
                        ToastUtil.show(CountryActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * Puts the country under "Country" with RESULT_OK and closes; the caller reads it in
     * onActivityResult.
     */
    public void passCountry(Country country) {
        Intent data = new Intent();
        data.putExtra("Country", country);
        setResult(RESULT_OK, data);
        finish();
    }
}

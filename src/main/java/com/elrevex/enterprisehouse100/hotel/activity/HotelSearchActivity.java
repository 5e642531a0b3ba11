/*
 * Lets the user pick a hotel search keyword for one city and returns it, together with possibly
 * changed check-in and check-out dates, to the caller as an activity result. Typing sends each
 * trimmed text to the place-suggestion endpoint, and the suggestion list is swapped with the grids
 * of history, keywords, business areas and points of interest. Picking from any of these, or
 * pressing search, funnels into searchKeyword. History is kept per city in SharedPreferences and
 * rewritten every time showHistory runs, and the two dates are kept in order before they are
 * returned.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelPoisGridAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelSearchAddressAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelSearchGridAdapter;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelSearchGridAdapter2;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelSearchPoiAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelPoisBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelSearchAddressPlace;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 酒店搜索页：输入关键字（边输边出地点建议），或点历史、热门关键字、商圈、地标；选定后带关键字与日期返回预订首页
 */
public class HotelSearchActivity extends BaseActivity {

    /**
     * Preferences file for search history: one key per city, whose value is that city's history
     * list joined with newlines, newest first.
     */
    private static final String HISTORY_FILE = "hotel_search_history";

    private EditText keywordEdit;
    private TextView startText;
    private TextView endText;
    private View gridsLayout;
    private ListView placeList;

    private String city;
    private CalendarDate startCalendar;
    private CalendarDate endCalendar;

    /**
     * Newest first; entries stay unique because searchKeyword removes a keyword before reinserting
     * it.
     */
    private final List<String> histories = new ArrayList<>();
    /**
     * Filled only by loadPois and never cleared afterwards.
     */
    private final List<String> keywords = new ArrayList<>();
    private final List<HotelPoisBean.DataBean.PoisBean> areas = new ArrayList<>();
    private final List<HotelPoisBean.DataBean.PoisBean> pois = new ArrayList<>();
    /**
     * Current place suggestions, replaced wholesale on each accepted response in loadPlaces.
     */
    private final List<HotelSearchAddressPlace> places = new ArrayList<>();
    private HotelSearchGridAdapter2 historyAdapter;
    private HotelSearchGridAdapter keywordAdapter;
    private HotelSearchPoiAdapter areaAdapter;
    private HotelPoisGridAdapter poiAdapter;
    private HotelSearchAddressAdapter placeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        // City, both calendars and the keyword come from the launching intent; the calendars must
        // be present because showDates reads them right away.
        city = getIntent().getStringExtra("city");
        startCalendar = (CalendarDate) getIntent().getSerializableExtra("start_calendar");
        endCalendar = (CalendarDate) getIntent().getSerializableExtra("end_calendar");

        keywordEdit = findViewById(R.id.hotel_search_et_keyword);
        startText = findViewById(R.id.hotel_search_tv_start);
        endText = findViewById(R.id.hotel_search_tv_end);
        gridsLayout = findViewById(R.id.hotel_search_ll_grids);
        placeList = findViewById(R.id.hotel_search_lv_place);
        // The codes 0, 1 and 2 match the branches of onSearchClick: search, clear history, back.
        findViewById(R.id.hotel_search_tv_search).setOnClickListener(new HotelSearchClickListener(this, 0));
        findViewById(R.id.hotel_search_tv_clear).setOnClickListener(new HotelSearchClickListener(this, 1));
        findViewById(R.id.hotel_search_iv_back).setOnClickListener(new HotelSearchClickListener(this, 2));
        // 0 is check-in and 1 is check-out, as onDateClick expects.
        startText.setOnClickListener(new HotelSearchDateClickListener(this, 0));
        endText.setOnClickListener(new HotelSearchDateClickListener(this, 1));

        // Saved history for this city, or an empty string when there is none.
        String saved = getSharedPreferences(HISTORY_FILE, Context.MODE_PRIVATE).getString(city, "");
        // The empty check matters: splitting an empty string yields one empty element, which would
        // show up as a blank history entry.
        if (!saved.isEmpty()) histories.addAll(Arrays.asList(saved.split("\n")));
        historyAdapter = new HotelSearchGridAdapter2(this, histories);
        keywordAdapter = new HotelSearchGridAdapter(this, keywords);
        areaAdapter = new HotelSearchPoiAdapter(this, areas);
        poiAdapter = new HotelPoisGridAdapter(this, pois);
        placeAdapter = new HotelSearchAddressAdapter(this, places);
        ((GridView) findViewById(R.id.hotel_search_gv_history)).setAdapter(historyAdapter);
        ((GridView) findViewById(R.id.hotel_search_gv_keyword)).setAdapter(keywordAdapter);
        ((GridView) findViewById(R.id.hotel_search_gv_area)).setAdapter(areaAdapter);
        ((GridView) findViewById(R.id.hotel_search_gv_poi)).setAdapter(poiAdapter);
        placeList.setAdapter(placeAdapter);
        // Set before the watcher is attached, so the prefilled keyword does not trigger a
        // suggestion request.
        keywordEdit.setText(getIntent().getStringExtra("keyword"));
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, reloads suggestions for the trimmed text;
                // clearing the field brings the grids back.
                loadPlaces(s.toString().trim());
            }
        });
        showDates();
        showHistory();
        loadPois();
    }

    /**
     * Shows month and day of both dates; it is called again after every date change.
     */
    private void showDates() {
        startText.setText(startCalendar.month_day);
        endText.setText(endCalendar.month_day);
    }

    /**
     * Toggles the history section, refreshes its grid and persists the list, so every change to
     * histories must be followed by this call to be saved. Example: ["b","a"] is stored as "b\na"
     * under the city key.
     */
    private void showHistory() {
        findViewById(R.id.hotel_search_ll_history).setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
        // apply writes in the background, so the UI thread does not wait on disk.
        getSharedPreferences(HISTORY_FILE, Context.MODE_PRIVATE).edit().putString(city, TextUtils.join("\n", histories)).apply();
    }

    /**
     * Fetches the city's keywords, business areas and points of interest in one request and
     * appends them; because the lists are never cleared, it runs only once, from onCreate.
     */
    private void loadPois() {
        HttpRequests.<ResultResponse<HotelPoisBean.DataBean>>get(ApiUrls.HOTEL_POIS + city).tag(this)
                .execute(new JsonCallback<ResultResponse<HotelPoisBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<HotelPoisBean.DataBean>> response) {
                        HotelPoisBean.DataBean data = response.body().data;
                        keywords.addAll(data.keywords);
                        areas.addAll(data.business_areas);
                        pois.addAll(data.pois);
                        keywordAdapter.notifyDataSetChanged();
                        areaAdapter.notifyDataSetChanged();
                        poiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<HotelPoisBean.DataBean>> response) {
                        // On failure the three grids stay empty and the exception message is
                        // shown.
                        ToastUtil.show(HotelSearchActivity.this, response.getException().getMessage());
                    }
                });
    }

    /** 地点建议：有输入时列出，无输入时回到各个网格 */
    private void loadPlaces(String text) {
        // Empty input sends no request; suggestions are hidden and the grids are shown.
        if (text.isEmpty()) {
            placeList.setVisibility(View.GONE);
            gridsLayout.setVisibility(View.VISIBLE);
            return;
        }
        HttpRequests.<ResultResponse<List<HotelSearchAddressPlace>>>get(ApiUrls.HOTEL_PLACES).tag(this)
                .params("city", city).params("keyword", text)
                .execute(new JsonCallback<ResultResponse<List<HotelSearchAddressPlace>>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<HotelSearchAddressPlace>>> response) {
                        // Drops stale answers: if the user typed "ab" and then "abc", a late reply
                        // for "ab" no longer matches the field and is ignored.
                        if (!text.equals(keywordEdit.getText().toString().trim())) return;
                        places.clear();
                        places.addAll(response.body().data);
                        placeAdapter.notifyDataSetChanged();
                        // An empty result falls back to the grids instead of showing a blank list.
                        placeList.setVisibility(places.isEmpty() ? View.GONE : View.VISIBLE);
                        gridsLayout.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Common exit for every selection path: records the keyword in history, then returns it with
     * the current dates as RESULT_OK and closes the page.
     */
    public void searchKeyword(String keyword) {
        // Removing first and then inserting at 0 moves a repeat to the front instead of
        // duplicating it; for example ["a","b","c"] with a search for "b" becomes ["b","a","c"].
        histories.remove(keyword);
        histories.add(0, keyword);
        // Saved before finish, so the new order survives the close.
        showHistory();
        Intent data = new Intent();
        data.putExtra("keyword", keyword);
        data.putExtra("start_calendar", startCalendar);
        data.putExtra("end_calendar", endCalendar);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Removes by index (the int overload), so position must be a valid index into histories.
     */
    public void deleteHistory(int position) {
        histories.remove(position);
        showHistory();
    }

    /**
     * Tapping a grid entry behaves like typing that name and pressing search.
     */
    public void onPoiClick(String name) {
        searchKeyword(name);
    }

    public void onPoiSelected(String name) {
        searchKeyword(name);
    }

    /**
     * A chosen suggestion goes through the same history and result path as a typed keyword.
     */
    public void onPlaceSelected(String name, double lat, double lng) {
        searchKeyword(name);
    }

    /** 0 搜索，1 清空历史，2 返回 */
    void onSearchClick(int position, View v) {
        if (position == 0) {
            String keyword = keywordEdit.getText().toString().trim();
            // A blank or whitespace-only field shows a prompt and keeps the page open.
            if (keyword.isEmpty()) {
                ToastUtil.show(this, "请输入关键字");
            } else {
                searchKeyword(keyword);
            }
        } else if (position == 1) {
            // Clearing also empties the saved value for this city, since showHistory persists the
            // now-empty list as an empty string.
            histories.clear();
            showHistory();
        } else {
            // Back closes without calling setResult, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    /** 0 入住日期，1 离店日期 */
    void onDateClick(int position, View v) {
        if (position == 0) {
            // When compare puts the current check-out at or before the new check-in, check-out is
            // replaced by nextDay of that date so it stays after check-in; for example, with
            // check-out on the 6th and a new check-in on the 8th, check-out becomes nextDay of the
            // 8th.
            HotelBookActivity.pickDate(this, startCalendar, date -> {
                startCalendar = date;
                if (CalendarDate.compare(endCalendar, date) <= 0) endCalendar = HotelBookActivity.nextDay(date);
                showDates();
            });
        } else {
            HotelBookActivity.pickDate(this, endCalendar, date -> {
                // A check-out that is not after check-in is refused with a toast and the previous
                // date is kept; nothing is corrected automatically in this direction.
                if (CalendarDate.compare(date, startCalendar) <= 0) {
                    ToastUtil.show(this, "离店日期须晚于入住日期");
                } else {
                    endCalendar = date;
                    showDates();
                }
            });
        }
    }
}

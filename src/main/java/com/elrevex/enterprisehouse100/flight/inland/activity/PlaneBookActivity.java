/*
 * Runs the domestic flight search form. It keeps a departure city, an arrival city and a travel
 * date, restores recent routes and the last date from preferences, and shows the routes in a
 * two-column grid. Cities are stored as "name/code", but only the name is displayed. search checks
 * the pair, records it as the newest history entry and saves history and date; a history tap goes
 * through selectHistory. The title and the load and save methods are protected, so a subclass can
 * reuse the screen with its own title and storage.
 */
package com.elrevex.enterprisehouse100.flight.inland.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.flight.inland.adapter.FlightHomeHistoryAdapter;
import com.elrevex.enterprisehouse100.flight.inland.dialog.ConfirmDialog;
import com.elrevex.enterprisehouse100.http.okgo.convert.ResponseParser;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.DateUtil;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;

/**
 * 国内机票预订首页：出发、到达城市（"城市/三字码"）和日期，查询历史（点选填入查询条件，可清除）。
 */
public class PlaneBookActivity extends BaseActivity {

    /**
     * These defaults stay in place only when there is no saved history.
     */
    protected String fromCity = "北京/PEK";
    protected String toCity = "上海/SHA";
    protected CalendarDate date = new CalendarDate();
    private final ArrayList<String> history = new ArrayList<>();
    private FlightHomeHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_book);
        ((TextView) findViewById(R.id.plane_book_tv_title)).setText(getTitleText());
        // History is stored as a JSON array of route strings. An empty saved value, which is what
        // clearing writes, skips parsing.
        String saved = loadHistory();
        if (StringUtils.isNotEmpty(saved)) {
            history.addAll(ResponseParser.parseList(saved, String.class));
        }
        // The first entry is the most recent route and fills the form on start.
        if (!history.isEmpty()) {
            selectHistory(history.get(0));
        }
        String savedDate = loadDate();
        // A saved date replaces the default only when CalendarDate.compare ranks it above the new
        // default, so older saved dates are dropped.
        if (StringUtils.isNotEmpty(savedDate) && CalendarDate.compare(CalendarDate.parseDate(savedDate), date) > 0) {
            date = CalendarDate.parseDate(savedDate);
        }
        historyAdapter = new FlightHomeHistoryAdapter(this, history);
        RecyclerView historyList = findViewById(R.id.plane_book_rv_history);
        historyList.setLayoutManager(new GridLayoutManager(this, 2));
        historyList.setAdapter(historyAdapter);
        for (int id : new int[]{R.id.plane_book_iv_back, R.id.plane_book_iv_switch, R.id.plane_book_tv_date,
                R.id.plane_book_tv_search, R.id.plane_book_tv_clear}) {
            findViewById(id).setOnClickListener(this);
        }
        showSearch();
    }

    protected String getTitleText() {
        return "国内机票";
    }

    protected String loadHistory() {
        return PreferenceUtils.getFlightCityHistory(this);
    }

    protected void saveHistory(String json) {
        PreferenceUtils.saveFlightCityHistory(this, json);
    }

    protected String loadDate() {
        return PreferenceUtils.getFlightDate(this);
    }

    protected void saveDate(String text) {
        PreferenceUtils.saveFlightDate(this, text);
    }

    /** 查询历史的一项（"出发/码-到达/码"）填入查询条件 */
    public void selectHistory(String entry) {
        // An entry such as 北京/PEK-上海/SHA is split at "-" into the two city strings. Names and
        // codes must therefore contain no "-".
        String[] cities = entry.split("-");
        fromCity = cities[0];
        toCity = cities[1];
        showSearch();
    }

    private void showSearch() {
        ((TextView) findViewById(R.id.plane_book_tv_from)).setText(fromCity.split("/")[0]);
        ((TextView) findViewById(R.id.plane_book_tv_to)).setText(toCity.split("/")[0]);
        ((TextView) findViewById(R.id.plane_book_tv_date)).setText(date.month_day + " " + DateUtil.getDayLabel(date));
        // The history block is hidden while the list is empty.
        findViewById(R.id.plane_book_ll_history).setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plane_book_iv_back:
                finish();
                break;
            case R.id.plane_book_iv_switch:
                String city = fromCity;
                fromCity = toCity;
                toCity = city;
                showSearch();
                break;
            case R.id.plane_book_tv_date:
                // DatePickerDialog months count from 0, while CalendarDate months count from 1.
                // That is why the picker is seeded with month - 1 and the result built with month
                // + 1.
                new DatePickerDialog(this, (view, year, month, day) -> {
                    date = new CalendarDate(year, month + 1, day);
                    // A picked date is saved at once, even if no search follows.
                    saveDate(date.yyyy_MM_dd);
                    showSearch();
                }, date.year, date.month - 1, date.day).show();
                break;
            case R.id.plane_book_tv_search:
                search();
                break;
            case R.id.plane_book_tv_clear:
                new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        history.clear();
                        // Saving an empty string makes the next onCreate find no history, matching
                        // the cleared list.
                        saveHistory("");
                        historyAdapter.notifyDataSetChanged();
                        showSearch();
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                    }
                }, new String[]{"提示", "确定清除查询历史吗？", "取消", "确定"}).show();
                break;
        }
    }

    /** 记下这次查询（最近的在前，最多 6 条） */
    private void search() {
        // The full "name/code" strings are compared, so the same name with a different code is
        // accepted.
        if (fromCity.equals(toCity)) {
            ToastUtil.show(this, "出发城市和到达城市不能相同");
            return;
        }
        String entry = fromCity + "-" + toCity;
        // Removing first and then inserting at 0 moves a repeated route to the front instead of
        // duplicating it. The loop then keeps six entries, so a seventh new route pushes out the
        // oldest.
        history.remove(entry);
        history.add(0, entry);
        while (history.size() > 6) {
            history.remove(history.size() - 1);
        }
        // History and date are saved together on each successful search.
        saveHistory(ResponseParser.toJson(history));
        saveDate(date.yyyy_MM_dd);
        historyAdapter.notifyDataSetChanged();
        showSearch();
    }
}

/*
 * Booking home for hotels: holds the chosen city, check-in and check-out dates and keyword, and
 * shows them through showSearch. The click handlers are static, recover the activity by casting
 * the clicked view's context, write its fields directly and call showSearch after each change. The
 * city comes from a server list. The dates come from a DatePickerDialog, with checks that check-in
 * is not before today and check-out is after check-in. The keyword and both dates can come back
 * from HotelSearchActivity, and search passes all four values to HotelServiceActivity.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.List;

/**
 * 酒店预订首页：城市、入住与离店日期、关键字，然后查询酒店
 */
public class HotelBookActivity extends BaseActivity {

    /**
     * Request code for the keyword page; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_KEYWORD = 1;

    private TextView cityText;
    private TextView startText;
    private TextView endText;
    private TextView nightsText;
    private TextView keywordText;

    String city = "北京";
    CalendarDate startCalendar = new CalendarDate();
    /**
     * Field initializers run in textual order, so startCalendar must stay above this line or
     * nextDay would receive null.
     */
    CalendarDate endCalendar = nextDay(startCalendar);
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book);
        new CommonTitleBar(this).init("酒店预订", v -> finish());
        cityText = findViewById(R.id.hotel_book_tv_city);
        startText = findViewById(R.id.hotel_book_tv_start);
        endText = findViewById(R.id.hotel_book_tv_end);
        nightsText = findViewById(R.id.hotel_book_tv_nights);
        keywordText = findViewById(R.id.hotel_book_tv_keyword);
        cityText.setOnClickListener(HotelBookCityClickForwarder.INSTANCE);
        startText.setOnClickListener(HotelBookDateClickForwarder.INSTANCE);
        endText.setOnClickListener(HotelBookDateClickForwarder.INSTANCE);
        keywordText.setOnClickListener(HotelBookKeywordClickForwarder.INSTANCE);
        findViewById(R.id.hotel_book_tv_search).setOnClickListener(HotelBookSearchClickForwarder.INSTANCE);
        showSearch();
    }

    /**
     * Works on a copy, so the given date is not changed.
     */
    static CalendarDate nextDay(CalendarDate date) {
        CalendarDate next = CalendarDate.copy(date);
        next.setDay(date.getDay() + 1);
        return next;
    }

    /** 日期选择：选定后回调所选的 CalendarDate */
    interface DateListener {
        void onDate(CalendarDate date);
    }

    static void pickDate(Context context, CalendarDate current, DateListener listener) {
        // CalendarDate months count from 1 and the picker's count from 0, hence the -1 when
        // opening and the +1 in the callback: March is stored as 3 and opened as 2.
        new DatePickerDialog(context, (view, year, month, day) -> listener.onDate(new CalendarDate(year, month + 1, day)),
                current.year, current.month - 1, current.day).show();
    }

    private void showSearch() {
        cityText.setText(city);
        startText.setText(startCalendar.month_day);
        endText.setText(endCalendar.month_day);
        // The night count comes from CalendarDate.dayDiff of the two dates and is redrawn with
        // every other field.
        nightsText.setText("共" + CalendarDate.dayDiff(endCalendar, startCalendar) + "晚");
        keywordText.setText(keyword);
    }

    /** 城市：从服务器取有酒店的城市，选一个 */
    static void onCityClick(View view) {
        // Works only for views whose context is a HotelBookActivity.
        HotelBookActivity activity = (HotelBookActivity) view.getContext();
        HttpRequests.<ResultResponse<List<String>>>get(ApiUrls.HOTEL_CITIES).tag(activity)
                .execute(new JsonCallback<ResultResponse<List<String>>>(activity) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<String>>> response) {
                        String[] cities = response.body().data.toArray(new String[0]);
                        // Picking a city also clears the keyword. The city list appears only after
                        // the server answers.
                        new AlertDialog.Builder(activity).setTitle("选择城市").setItems(cities, (dialog, which) -> {
                            activity.city = cities[which];
                            activity.keyword = "";
                            activity.showSearch();
                        }).show();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<String>>> response) {
                        // A failed request shows the exception message in a dialog and leaves the
                        // city unchanged.
                        DialogUtil.showMessage(activity, response.getException().getMessage(), "");
                    }
                });
    }

    /** 入住或离店日期；离店须晚于入住 */
    static void onDateClick(View view) {
        HotelBookActivity activity = (HotelBookActivity) view.getContext();
        // The view's id picks which date is edited; any other view goes to the check-out branch.
        if (view.getId() == R.id.hotel_book_tv_start) {
            pickDate(activity, activity.startCalendar, date -> {
                // A check-in date before today is refused, and nothing changes.
                if (CalendarDate.compare(date, new CalendarDate()) < 0) {
                    ToastUtil.show(activity, "入住日期不能早于今天");
                    return;
                }
                activity.startCalendar = date;
                // Check-out moves to the day after a new check-in whenever it would no longer be
                // later. For example, with check-in on the 10th and check-out on the 11th,
                // choosing check-in on the 12th moves check-out to the 13th.
                if (CalendarDate.compare(activity.endCalendar, date) <= 0) {
                    activity.endCalendar = nextDay(date);
                }
                activity.showSearch();
            });
        } else {
            pickDate(activity, activity.endCalendar, date -> {
                // A check-out on or before check-in is refused, so at least one night is always
                // kept.
                if (CalendarDate.compare(date, activity.startCalendar) <= 0) {
                    ToastUtil.show(activity, "离店日期须晚于入住日期");
                    return;
                }
                activity.endCalendar = date;
                activity.showSearch();
            });
        }
    }

    /** 关键字：打开搜索页 */
    static void onKeywordClick(View view) {
        HotelBookActivity activity = (HotelBookActivity) view.getContext();
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        intent.putExtra("city", activity.city);
        intent.putExtra("keyword", activity.keyword);
        intent.putExtra("start_calendar", activity.startCalendar);
        intent.putExtra("end_calendar", activity.endCalendar);
        // The search page receives the current values and returns its own through
        // onActivityResult.
        activity.startActivityForResult(intent, REQUEST_KEYWORD);
    }

    /** 查询酒店 */
    static void onSearchClick(View view) {
        HotelBookActivity activity = (HotelBookActivity) view.getContext();
        Intent intent = new Intent(activity, HotelServiceActivity.class);
        intent.putExtra("city", activity.city);
        intent.putExtra("keyword", activity.keyword);
        intent.putExtra("start_calendar", activity.startCalendar);
        intent.putExtra("end_calendar", activity.endCalendar);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search page leaves every value as it was. On success, the returned keyword
        // and dates replace the current ones without the checks used in onDateClick.
        if (requestCode == REQUEST_KEYWORD && resultCode == RESULT_OK) {
            keyword = data.getStringExtra("keyword");
            startCalendar = (CalendarDate) data.getSerializableExtra("start_calendar");
            endCalendar = (CalendarDate) data.getSerializableExtra("end_calendar");
            showSearch();
        }
    }
}

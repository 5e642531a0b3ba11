/*
 * Builds the day, hour and minute label lists at construction time from the current time plus the
 * lead time, and hands the same list objects to three WheelPicker views once the dialog is
 * created. Scrolling the day wheel rebuilds the hours and minutes, and scrolling the hour wheel
 * rebuilds the minutes, so the first day never offers a slot earlier than the lead time allows.
 * Confirming, or calling display, turns the wheel positions into a CalendarDate, a day description
 * and hour and minute strings for OnTimeSelectedListener. Both need the views that onCreate binds.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.view.pickerview.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet with day, hour and minute wheels in 10-minute steps. The earliest choice is now
 * plus intervalUnits * 10 minutes.
 */
public class CarTimePickerDialog extends Dialog implements View.OnClickListener, WheelPicker.OnScrollItemIndexListener {

    /**
     * Kept to read the screen metrics in setupWindow.
     */
    private Context context;

    private TextView cancelView;
    private TextView confirmView;

    private WheelPicker dayPicker;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;

    private OnTimeSelectedListener listener;

    private List<String> dayItems = new ArrayList<String>();
    private List<String> hourItems = new ArrayList<String>();
    private List<String> minuteItems = new ArrayList<String>();

    /**
     * Number of day entries, counted from the earliest selectable day.
     */
    private int dayCount;

    private boolean initialized = false;
    /**
     * When true, hour index 0 on the first day is "现在", and the minute wheel starts empty.
     */
    private boolean isNow;
    private boolean useRelativeDayNames;
    /**
     * The base day for day index 0, which is today's date after the lead time is applied. Only
     * initDays assigns it.
     */
    private CalendarDate selectedDate = null;

    /**
     * Lead time in 10-minute units. For example, 3 means 30 minutes.
     */
    private int intervalUnits;

    /**
     * Leaves useRelativeDayNames false, so every day label is a date.
     */
    public CarTimePickerDialog(Context context, OnTimeSelectedListener listener, int dayCount, int intervalUnits, final boolean isNow) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        this.dayCount = dayCount;
        this.intervalUnits = intervalUnits;
        this.isNow = isNow;
        initData();
    }

    public CarTimePickerDialog(Context context, OnTimeSelectedListener listener, int dayCount, int intervalUnits, final boolean isNow, final boolean useRelativeDayNames) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        this.dayCount = dayCount;
        this.intervalUnits = intervalUnits;
        this.isNow = isNow;
        this.useRelativeDayNames = useRelativeDayNames;
        initData();
    }

    /**
     * Each builder recomputes now plus the lead time on its own, so the three lists share nothing
     * beyond the fields they fill.
     */
    private void initData() {
        initMinutes();

        initHours();

        initDays();
    }

    /*
     * 分钟
     */
    private void initMinutes() {
        // With isNow set, no minutes are listed, since the first hour entry is "现在".
        if (!isNow) {
            Calendar calendar = Calendar.getInstance();
            // For example, intervalUnits 3 moves 14:37 to 15:07. Minute 7 then lists 10分 to 50分.
            calendar.add(Calendar.MINUTE, intervalUnits * 10);
            int minute = calendar.get(Calendar.MINUTE);
            // Rounds up to the next strictly later 10-minute mark. For example, minute 37 gives 4,
            // which lists 40分 and 50分, and minute 40 lists only 50分. From minute 50 up, 5+1 == 6
            // leaves no slot, so all six are listed.
            if (minute / 10 + 1 == 6) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);

                for (int j = 0; j < 6; j++) {
                    minuteItems.add(j + "0分");
                }
            } else {
                for (int j = minute / 10 + 1; j < 6; j++) {
                    minuteItems.add(j + "0分");
                }
            }
        }
    }

    /*
     * 小时
     */
    private void initHours() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, intervalUnits * 10);
        // Uses the same roll-over as the minutes. At 23:55 with no lead time, the hour moves to 0,
        // and 0点 to 23点 are listed.
        if (calendar.get(Calendar.MINUTE) / 10 + 1 == 6) calendar.add(Calendar.HOUR_OF_DAY, 1);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hours from the lead-adjusted hour through 23点. For example, 14:37 gives 14点 to 23点.
        for (int i = hour; i < 24; i++) {
            hourItems.add(i + "点");
        }

        if (isNow) {
            // Inserting "现在" shifts every real hour to the next index. updateMinutes relies on
            // this offset.
            hourItems.add(0, "现在");
        }
    }

    /*
     * 天
     */
    private void initDays() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, intervalUnits * 10);
        if (calendar.get(Calendar.MINUTE) / 10 + 1 == 6) calendar.add(Calendar.HOUR_OF_DAY, 1);
        // Calendar.MONTH counts from 0, so the labels and selectedDate add 1. March reads 2 here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // First selectable day after the lead time. confirmSelection adds the day wheel's index to
        // it.
        selectedDate = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

        // Produces exactly dayCount labels. A count of zero or less leaves the day wheel empty.
        for (int i = 0; i < dayCount; i++) {
            if (useRelativeDayNames) {
                if (i == 0) {
                    dayItems.add("今天");
                } else if (i == 1) {
                    dayItems.add("明天");
                } else if (i == 2) {
                    dayItems.add("后天");
                } else {
                    // Zero-padded label, for example "03月07日".
                    dayItems.add("" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "月" + (day < 10 ? "0" + day : day) + "日");
                }
            } else {
                dayItems.add("" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "月" + (day < 10 ? "0" + day : day) + "日");
            }
            // DAY_OF_MONTH rolls over month and year ends, so labels stay correct across them.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
        }
    }

    /**
     * Builds the views if needed, then reports the default selection to the listener. It does not
     * show the dialog, and it needs a non-null listener.
     */
    public void display() {
        // confirmSelection reads all three wheels, so they must be bound first. onCreate is called
        // directly with the dialog's saved state, without showing the dialog.
        if (!initialized)
            onCreate(onSaveInstanceState());

        confirmSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_alert_time);
        setupWindow();
        bindWheels();
        // Lets display() skip rebuilding once the views exist.
        initialized = true;
    }

    private void bindWheels() {
        cancelView = findViewById(R.id.dialog_time_tv_cancle);
        confirmView = findViewById(R.id.dialog_time_tv_comfirm);

        dayPicker = findViewById(R.id.wheel_view_day);
        hourPicker = findViewById(R.id.wheel_view_hour);
        minutePicker = findViewById(R.id.wheel_view_minute);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The wheels share these list objects. The update methods clear and refill them, then push
        // them back.
        dayPicker.setData(dayItems);
        hourPicker.setData(hourItems);
        minutePicker.setData(minuteItems);

        dayPicker.setOnScrollItemIndexListener(this);
        hourPicker.setOnScrollItemIndexListener(this);
        minutePicker.setOnScrollItemIndexListener(this);
    }

    private void setupWindow() {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = mDisplayMetrics.heightPixels;
        int screenWidth = mDisplayMetrics.widthPixels;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        p.width = screenWidth;
        // Full width and 35% of screen height. For example, a 1920px screen gives 672px.
        p.height = (int) (screenHeight * 0.35f);
        // Bottom gravity together with the AnimBottom window animation anchors the sheet to the
        // lower edge of the screen.
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.dialog_time_tv_cancle:
                dismiss();
                break;
            case R.id.dialog_time_tv_comfirm:
                // With no listener, confirm only dismisses.
                if (listener != null) {
                    confirmSelection();
                }
                dismiss();
                break;
        }
    }

    private void confirmSelection() {

        // "现在" reports the current clock time without the lead time, with isNow true. For
        // example, 9:05 gives "09" and "05".
        if (dayPicker.getDataIndex() == 0 && hourPicker.getDataIndex() == 0 && isNow) {

            Calendar c = Calendar.getInstance();

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // The base selectedDate itself is passed here, since "现在" only exists on day index 0.
            listener.onTimeSelected(CarTimePickerDialog.this, true, selectedDate, describeDay(selectedDate), hour < 10 ? "0" + hour : "" + hour, minute < 10 ? "0" + minute : "" + minute);

        } else {

            // Copies the base day so selectedDate is never changed.
            CalendarDate selected = CalendarDate.copy(selectedDate);
            // For example, day index 2 on a base day of 10 passes 12 to setDay.
            selected.setDay(selected.getDay() + dayPicker.getDataIndex());

            // Strips the suffix, so "14点" becomes "14" and "00分" becomes "00". Hours below 10 stay
            // unpadded, for example "9".
            String h = hourPicker.getData().replace("点", "");
            String m = minutePicker.getData().replace("分", "");

            listener.onTimeSelected(CarTimePickerDialog.this, false, selected, describeDay(selected), h, m);
        }
    }

    private String describeDay(CalendarDate date) {
        String desc = "";
        // Day differences of 0, 1 and 2 become 今天, 明天 and 后天. Anything else uses month_day.
        if (CalendarDate.dayDiff(date, new CalendarDate()) == 0) {
            desc = "今天";
        } else if (CalendarDate.dayDiff(date, new CalendarDate()) == 1) {
            desc = "明天";
        } else if (CalendarDate.dayDiff(date, new CalendarDate()) == 2) {
            desc = "后天";
        } else {
            desc = date.month_day;
        }

        return desc;

    }

    @Override
    public void onScrollItemIndex(View v, int index) {

        // A day change rebuilds the hours and minutes. An hour change rebuilds only the minutes.
        if (v == dayPicker) {
            updateWheelsForDay(index);
        } else if (v == hourPicker) {
            // Minute scrolls reach neither branch, because the minute label is only read at
            // confirm time.
            updateMinutes(index);
        }
    }

    private void updateWheelsForDay(int index) {
        // Both shared lists are emptied first, because the wheels hold these same objects and are
        // refreshed from them below.
        minuteItems.clear();
        hourItems.clear();

        // Today starts at the lead-adjusted hour. It moves up one hour when no 10-minute slot is
        // left, so 14:55 starts at 15点 with all six minute slots.
        if (index == 0) { // 今天

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, intervalUnits * 10);
            int minute = calendar.get(Calendar.MINUTE);

            if (minute / 10 + 1 == 6) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }

            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            for (int i = hour; i < 24; i++) {
                hourItems.add(i + "点");
            }


            // "现在" is at index 0 and becomes selected, so the minute list is left empty.
            if (isNow) {

                hourItems.add(0, "现在");

            } else {


                // Uses the same rounding as initMinutes. Minute 55 lists all six slots, and minute
                // 23 lists 30分 to 50分.
                if (minute / 10 + 1 == 6) {
                    for (int j = 0; j < 6; j++) {
                        minuteItems.add(j + "0分");
                    }
                } else {
                    for (int j = minute / 10 + 1; j < 6; j++) {
                        minuteItems.add(j + "0分");
                    }
                }
            }

        } else { // 其他

            // Later days offer all 24 hours and all six minute slots.
            for (int i = 0; i < 24; i++) {
                // No lead time applies on a later day, so 0点 00分 can be chosen there.
                hourItems.add(i + "点");
            }
            for (int j = 0; j < 6; j++) {
                minuteItems.add(j + "0分");
            }
        }


        // Both wheels reset to their first entry after a day change.
        hourPicker.updateData(hourItems, 0);
        minutePicker.updateData(minuteItems, 0);
    }

    private void updateMinutes(int index) {
        // Cleared in place, because the minute wheel holds this list object.
        minuteItems.clear();

        // "现在" is selected, so the minute wheel is left empty.
        if (dayPicker.getDataIndex() == 0 && index == 0 && isNow) { // 现在

        } else if (dayPicker.getDataIndex() == 0 && index == 1 && isNow || dayPicker.getDataIndex() == 0 && index == 0 && !isNow) {

            // First real hour of today: index 1 with "现在", index 0 without. Only the remaining
            // slots of that hour are offered.
            Calendar calendar = Calendar.getInstance();
            // && binds tighter than ||, so this branch is day 0 with hour index 1 when isNow is
            // set, or day 0 with hour index 0 when it is not. With no lead time at 14:37, minute
            // 37 leaves 40分 and 50分.
            calendar.add(Calendar.MINUTE, intervalUnits * 10);
            int minute = calendar.get(Calendar.MINUTE);

            if (minute / 10 + 1 == 6) {
                for (int j = 0; j < 6; j++) {
                    minuteItems.add(j + "0分");
                }
            } else {
                for (int j = minute / 10 + 1; j < 6; j++) {
                    minuteItems.add(j + "0分");
                }
            }
        } else {
            // Any later hour offers all six slots.
            for (int j = 0; j < 6; j++) {
                minuteItems.add(j + "0分");
            }
        }
        // The minute wheel returns to its first slot after every hour change. With "现在" selected,
        // it receives the empty list.
        minutePicker.updateData(minuteItems, 0);
    }

    /**
     * isNow is true only for "现在". In that case hour and minute are zero-padded. Otherwise
     * they come from the labels.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(Dialog dialog, boolean isNow, CalendarDate time, String desc, String hour, String minute);
    }
}

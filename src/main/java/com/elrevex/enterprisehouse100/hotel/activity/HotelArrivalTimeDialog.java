/*
 * Bottom-docked dialog that lists arrival times for a CalendarDate in a grid and hands the picked
 * one, as a date-plus-time string, to an ArrivalTimeListener. The constructor builds the slot list
 * and the default index. onCreate runs on the first show() and builds the adapter over that list.
 * show() then pushes the stored index to the adapter. A tap goes through
 * ArrivalTimeItemClickListener to onTimeSlotClick, while the cancel button only dismisses.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelArrivalTimeAdapter;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelArrivalTimeDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private CalendarDate date;
    private ArrivalTimeListener listener;
    /**
     * Labels that start with "次日" belong to the day after date, and getSelectedTime relies on that
     * prefix.
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * 时间选项adapter
     */
    private HotelArrivalTimeAdapter timeAdapter;

    /**
     * buildTimeSlots can leave this at -1, and getSelectedTime treats -1 as 0.
     */
    private int selectedIndex = 0;

    public HotelArrivalTimeDialog(Context context, ArrivalTimeListener listener,  CalendarDate date) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        this.date = date;
        // The slots come from the clock at construction time, so showing the dialog later still
        // lists times from that moment.
        buildTimeSlots();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Any day other than today gets 25 fixed slots:
     * 06:00 to 23:00, then 23:59, then 次日01:00 to 次日06:00.
     */
    private void buildTimeSlots() {
        /**
         * 获取当前时间
         */
        Calendar now = Calendar.getInstance();
        /**
         * 判断是否为当天
         */
        if (date.getYear() == now.get(Calendar.YEAR) && date.getMonth() == now.get(Calendar.MONTH) + 1 && date.getDay() == now.get(Calendar.DAY_OF_MONTH)) {
            /**
             * 当天
             */

            /**
             * 当前小时数
             */
            int hour = now.get(Calendar.HOUR_OF_DAY);
            /**
             * 当前分钟数
             */
            int minute = now.get(Calendar.MINUTE);
            // Today's list starts at the current hour once it is past 6, otherwise at 6, and runs
            // to next-day 06. For example, hour 14 gives 17 slots.
            int i = 6;
            if (hour > 6) {
                i = hour;
            } else {
                i = 6;
            }
            for(; i < 31; i++) {
                if (i < 24) {
                    if (i < 10) {
                        // The current minute sets the minute of every slot. Before :30 all slots
                        // are on the half hour, so 14:10 gives 14:30, 15:30 and so on. From :30
                        // onward all slots are on the hour, starting with the current hour.
                        if (minute < 30) {
                            timeSlots.add("0" + i + ":" + 30);
                        } else {
                            timeSlots.add("0" + i + ":00");
                        }
                    } else {
                        if (minute < 30) {
                            timeSlots.add(i + ":" + 30);
                        } else {
                            timeSlots.add(i + ":00");
                        }
                    }
                } else if (i >= 24) {
                    // Here i - 24 is 0 to 6, so the single "0" pad gives two digits.
                    if (minute < 30) {
                        timeSlots.add("次日0" + (i - 24) + ":30");
                    } else {
                        timeSlots.add("次日0" + (i - 24) + ":00");
                    }
                }
            }
            if (hour < 6) {
                selectedIndex = 14;
            } else {
                if (hour >= 20) {
                    selectedIndex = 0;
                } else {
                    // The index counts from the first slot to the 20 o'clock slot, so hour 14
                    // gives index 6. Before 6 the list starts at 06, so index 14 also lands on 20.
                    // From 20 onward the first slot is chosen.
                    selectedIndex = 20 - hour;
                }
                /**
                 * 已过半点时，当前小时的整点选项已过去，将其移除
                 */
                if (minute > 30) {
                    // Removing the head shifts every slot down, hence the decrement. At 14:45 the
                    // head becomes 15:00 and index 5 is still 20:00. At 21:40 the index becomes
                    // -1.
                    timeSlots.remove(0);
                    selectedIndex --;
                }
            }
        } else {
            /**
             * 非当天
             */
            for (int i = 6; i < 31; i++) {
                if (i < 24 ) {
                    if (i < 10) {
                        timeSlots.add("0" + i + ":00");
                    } else {
                        timeSlots.add(i+":00");
                    }
                } else if (i == 24) {
                    timeSlots.add("23:59");
                } else if (i >= 25) {
                    timeSlots.add("次日0"+(i - 24)+":00");
                }
            }
            selectedIndex = 14;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_hotel_arrival_time);
        findViewById(R.id.dialog_time_tv_cancle).setOnClickListener(this);
        // The layout must be set before the grid lookup, and the window is sized after it.
        initGridView();
        initWindow();
    }

    private void initGridView() {
        GridView gridView = (GridView)findViewById(R.id.hotel_arrival_time_gv);
        timeAdapter = new HotelArrivalTimeAdapter(context, timeSlots, selectedIndex);
        gridView.setAdapter(timeAdapter);
        gridView.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        /**
         * 时间选项点击监听事件
         */
        gridView.setOnItemClickListener(new ArrivalTimeItemClickListener(this));
    }

    /**
     * The position is stored before getSelectedTime reads it. The listener is optional, but the
     * dialog closes in either case.
     */
    final void onTimeSlotClick(AdapterView<?> adapterView, View view, int pos, long id) {
        selectedIndex = pos;
        if (listener != null) {
            listener.onTimeSelected(this, getSelectedTime());
        }
        dismiss();
    }

    @Override
    public void show() {
        // On the first show, Dialog runs onCreate, which creates timeAdapter, so the adapter call
        // must come after super.show().
        super.show();
        VdsAgent.showDialog(this);
        timeAdapter.setSelectedPosition(selectedIndex);
    }

    private void initWindow() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; //窗口的默认宽度
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        params.width = screenWidth;  //窗口的宽度
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel dismisses without calling the listener.
        switch (v.getId()) {
            case R.id.dialog_time_tv_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" when there are no slots. Otherwise it joins the slot's date and the slot text
     * with "次日" removed, e.g. "次日01:00" becomes "<next day> 01:00".
     */
    public String getSelectedTime() {
        String time = "";
        if (timeSlots.size() > 0) {
            CalendarDate targetDate = CalendarDate.copy(date);
            // A -1 comes from today at 20:31 or later, after the head slot was removed.
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            if (timeSlots.get(selectedIndex).contains("次日")) {
                // A "次日" slot moves targetDate one day forward before its yyyy_MM_dd text is read.
                int arrivalDay = targetDate.getDay() + 1;
                targetDate.setDay(arrivalDay);
            }
            String day = targetDate.yyyy_MM_dd;
            time = day+" "+timeSlots.get(selectedIndex);
            time = time.replace("次日", "");
        }
        return time;
    }

    public interface ArrivalTimeListener {
        void onTimeSelected(Dialog dialog, String time);
    }
}

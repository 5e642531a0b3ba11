/*
 * Builds a bottom sheet dialog that filters a train list by train type, departure station, arrival
 * station, departure time slot and arrival time slot. The constructor turns the station lists into
 * name lists and fixes four six-hour slots. onCreate wires single-choice grids whose adapters hold
 * the current picks. open() shows the dialog and restores every control from orderBean, which
 * holds the last applied criteria. Confirm copies the controls into orderBean, asks it for the
 * filtered list and hands that to the OnScreenListener after onBeforeFilter. Reset does the same
 * with cleared criteria.
 */
package com.elrevex.enterprisehouse100.train.trainscreen;

import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Station;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives in two places: the live picks in the four adapters plus isHigh, and the
 * committed picks in orderBean. They are synced only by open(), applyFilter() and the reset
 * button.
 */
public class ScreenTrainDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnScreenListener listener;
    private TextView btn_reset, btn_confirm;
    private TextBorderView btn_high, btn_normal;
    private GridView grid_departure, grid_arrival;
    private GridView grid_start, grid_end;
    private TextView tv_departure, tv_arrival;
    private SingleChoiceAdapter departAdapter, arrivalAdapter, startAdapter, endAdapter;
    private ArrayList<String> departure_list = new ArrayList<String>();
    private ArrayList<String> arrival_list = new ArrayList<String>();
    private ArrayList<String> start_list = new ArrayList<String>();
    private ArrayList<String> end_list = new ArrayList<String>();
    /**
     * Public field holding the committed criteria. Its start and end are positions into start_list
     * and end_list, with -1 for none. Its departure and arrival hold station names, with an empty
     * string for none.
     */
    public TrainOrderBean orderBean;
    /**
     * curIndex and flag are passed through unchanged into orderBean on each apply; this dialog
     * never reads them for anything else.
     */
    private int curIndex = 0;
    private boolean flag = false;
    private int isHigh = 0;// 车型， -1/不限、0/高铁动车、1/普通车
    /**
     * The list the criteria are applied to. open() and getOrderList() replace it and turn null
     * into an empty list; the constructor stores its argument as given.
     */
    private ArrayList<Trains> trains = new ArrayList<Trains>();

    public ScreenTrainDialog(Context context, OnScreenListener listener, List<Station> departList, List<Station> arrivalList, ArrayList<Trains> trains, int curIndex, boolean flag, int isHigh) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        this.trains = trains;
        this.curIndex = curIndex;
        this.flag = flag;
        this.isHigh = isHigh;
        // Only station names are kept, in input order, so a grid position maps back to a name
        // through these lists. A null list leaves the section empty, and show() then hides it.
        if (departList != null) {
            for (int i = 0; i < departList.size(); i++) {
                departure_list.add(departList.get(i).station);
            }
        }

        if (arrivalList != null) {
            for (int i = 0; i < arrivalList.size(); i++) {
                arrival_list.add(arrivalList.get(i).station);
            }
        }


        // Fixed six-hour slots whose positions 0 to 3 are what orderBean.start and end store; for
        // example, 12:00-18:00 is position 2. end_list below uses the same positions.
        start_list.add("00:00-06:00");
        start_list.add("06:00-12:00");
        start_list.add("12:00-18:00");
        start_list.add("18:00-24:00");

        end_list.add("00:00-06:00");
        end_list.add("06:00-12:00");
        end_list.add("12:00-18:00");
        end_list.add("18:00-24:00");

        // Initial criteria: empty station names and -1 for both slots mean no station or time
        // limit, while the train type comes from the caller.
        orderBean = new TrainOrderBean(curIndex, flag, isHigh, "", "", -1, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_train_screen);
        // initViews creates the adapters and finds the grids, so it must run before the item
        // listeners below are attached.
        initViews();
        initWindow();

        // Each grid toggles a single selection. Tapping the selected cell again sets -1, which
        // applyFilter reads as no limit; tapping another cell moves the selection there.
        grid_departure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (departAdapter.getSelectedPosition() == position) {
                    departAdapter.setSelectedPosition(-1);
                } else {
                    departAdapter.setSelectedPosition(position);
                }
            }
        });

        grid_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (arrivalAdapter.getSelectedPosition() == position) {
                    arrivalAdapter.setSelectedPosition(-1);
                } else {
                    arrivalAdapter.setSelectedPosition(position);
                }
            }
        });


        grid_start.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (startAdapter.getSelectedPosition() == position) {
                    startAdapter.setSelectedPosition(-1);
                } else {
                    startAdapter.setSelectedPosition(position);
                }
            }
        });

        grid_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (endAdapter.getSelectedPosition() == position) {
                    endAdapter.setSelectedPosition(-1);
                } else {
                    endAdapter.setSelectedPosition(position);
                }
            }
        });
    }

    /**
     * The adapters are created here, during onCreate, so they do not exist until the dialog is
     * first shown. open() relies on show() having run before it touches them.
     */
    private void initViews() {
        // 控件初始化
        btn_reset = (TextView) findViewById(R.id.train_srceen_tv_reset);
        btn_confirm = (TextView) findViewById(R.id.train_srceen_tv_confirm);
        btn_high = (TextBorderView) findViewById(R.id.train_srceen_tbv_high);
        btn_normal = (TextBorderView) findViewById(R.id.train_srceen_tbv_normal);
        // 设置点击事件
        btn_reset.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_high.setOnClickListener(this);
        btn_normal.setOnClickListener(this);

        /**
         * 出发站 到达站 发车时段 到达时段
         */
        tv_departure = (TextView) findViewById(R.id.train_srceen_tv_departure);
        tv_arrival = (TextView) findViewById(R.id.train_srceen_tv_arrival);
        grid_departure = (GridView) findViewById(R.id.train_srceen_gv_departure);
        grid_arrival = (GridView) findViewById(R.id.train_srceen_gv_arrival);

        grid_start = (GridView) findViewById(R.id.train_srceen_gv_start);
        grid_end = (GridView) findViewById(R.id.train_srceen_gv_end);


        departAdapter = new SingleChoiceAdapter(context, departure_list);
        grid_departure.setAdapter(departAdapter);
        arrivalAdapter = new SingleChoiceAdapter(context, arrival_list);
        grid_arrival.setAdapter(arrivalAdapter);

        startAdapter = new SingleChoiceAdapter(context, start_list);
        grid_start.setAdapter(startAdapter);
        endAdapter = new SingleChoiceAdapter(context, end_list);
        grid_end.setAdapter(endAdapter);


        // A transparent selector replaces each grid's default press highlight, so tapped cells
        // show no system highlight.
        grid_departure.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        grid_arrival.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        grid_start.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        grid_end.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));


    }

    /**
     * Sizes the window to the full screen width and 80% of the screen height, anchored at the
     * bottom with the AnimBottom animation style. For example, a 1920-pixel-tall display gives a
     * 1536-pixel dialog.
     */
    private void initWindow() {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        params.width = screenWidth; // 设置宽度
        params.height = (int) (screenHeight * 0.8f);
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.train_srceen_tv_confirm:
                applyFilter();
                break;
            case R.id.train_srceen_tv_reset:
                // Reset clears both the live controls and the committed criteria, then filters
                // again at once, so the host gets the result for the cleared criteria without
                // pressing confirm. Here onRefresh is sent before onBeforeFilter; applyFilter
                // sends no onRefresh.
                isHigh = -1;
                updateTrainTypeButtons(-1);
                departAdapter.setSelectedPosition(-1);
                arrivalAdapter.setSelectedPosition(-1);
                startAdapter.setSelectedPosition(-1);
                endAdapter.setSelectedPosition(-1);
                orderBean.reset();
                if (null != listener) {
                    listener.onRefresh();
                    listener.onBeforeFilter();
                }
                // Filters the list from the last open(), getOrderList() or constructor call, not a
                // freshly supplied one.
                ArrayList<Trains> proList = orderBean.getOrderList(trains);
                if (null != listener) {
                    listener.onFilterApplied(proList);
                }
                break;
            // The two type buttons are mutually exclusive; tapping the active one again returns to
            // -1 (no limit).
            case R.id.train_srceen_tbv_high:
                if (isHigh == 0) {
                    isHigh = -1;
                    updateTrainTypeButtons(-1);
                } else {
                    isHigh = 0;
                    updateTrainTypeButtons(0);
                }
                break;
            case R.id.train_srceen_tbv_normal:
                if (isHigh == 1) {
                    isHigh = -1;
                    updateTrainTypeButtons(-1);
                } else {
                    isHigh = 1;
                    updateTrainTypeButtons(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据车型状态更新按键效果
     *
     * @param state 0 高铁动车 1 普通车 其他都视为不限
     */
    private void updateTrainTypeButtons(int state) {
        // Only the chosen button gets white text on blue. The other button, or both when no type
        // is chosen, gets black text on white, so every state repaints both buttons.
        if (state == 0) { // 高铁动车
            btn_normal.setTextColor(context.getResources().getColor(R.color.text_main_black));
            btn_high.setTextColor(context.getResources().getColor(R.color.white));
            btn_normal.setBackgroundColor(context.getResources().getColor(R.color.white));
            btn_high.setBackgroundColor(context.getResources().getColor(R.color.text_main_blue));
        } else if (state == 1) { // 普通车
            btn_high.setTextColor(context.getResources().getColor(R.color.text_main_black));
            btn_normal.setTextColor(context.getResources().getColor(R.color.white));
            btn_high.setBackgroundColor(context.getResources().getColor(R.color.white));
            btn_normal.setBackgroundColor(context.getResources().getColor(R.color.text_main_blue));
        } else { // 不限
            btn_normal.setTextColor(context.getResources().getColor(R.color.text_main_black));
            btn_normal.setBackgroundColor(context.getResources().getColor(R.color.white));

            btn_high.setTextColor(context.getResources().getColor(R.color.text_main_black));
            btn_high.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * 打开面板
     *
     * @param currentList 当前列表
     */
    public void open(int curIndex, boolean flag, ArrayList<Trains> currentList) {
        // Replaces the list to filter and the pass-through values, but not the criteria, which are
        // restored from orderBean below.
        this.trains = currentList;
        if (this.trains == null) {
            this.trains = new ArrayList<Trains>();
        }
        this.curIndex = curIndex;
        this.flag = flag;
        // show() must come first, because the first show runs onCreate, which creates the adapters
        // used below.
        this.show();
        boolean handled = false;
        // Analytics checks: each one reports the show according to the class it matches, and the
        // later checks are skipped once one has handled it.
        if (VdsAgent.isRightClass("com/rongyu/enterprisehouse100/train/trainscreen/ScreenTrainDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/train/trainscreen/ScreenTrainDialog",
                "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/train/trainscreen/ScreenTrainDialog",
                "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/train/trainscreen/ScreenTrainDialog",
                "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
        // Restores the type buttons from the committed criteria, discarding any type that was
        // tapped but not confirmed.
        isHigh = orderBean.isHigh;
        updateTrainTypeButtons(isHigh);

        // Station picks are restored by matching names. The loop does not stop at a match, so if
        // two stations share a name, the last one is selected.
        for (int i = 0; i < departure_list.size(); i++) {
            if (departure_list.get(i).equals(orderBean.departure))
                departAdapter.setSelectedPosition(i);
        }
        for (int i = 0; i < arrival_list.size(); i++) {
            if (arrival_list.get(i).equals(orderBean.arrival))
                arrivalAdapter.setSelectedPosition(i);
        }
        // Slot positions are stored as indices, so they are set directly; -1 clears the selection.
        startAdapter.setSelectedPosition(orderBean.start);
        endAdapter.setSelectedPosition(orderBean.end);
        if (null != listener) {
            listener.onRefresh();
        }
    }

    /**
     * 应用筛选结果
     */
    public void applyFilter() {
        // Copies every live control into orderBean before filtering, so hasActiveFilter() and the
        // next open() see exactly what was confirmed. This method does not dismiss the dialog.
        if (null != listener) {
            listener.onBeforeFilter();
        }
        orderBean.curIndex = curIndex;
        orderBean.flag = flag;
        orderBean.isHigh = isHigh;
        // For example, with stations [A, B] and B tapped, position 1 yields the name B; with
        // nothing tapped, -1 yields an empty string.
        orderBean.departure = departAdapter.getSelectedPosition() == -1 ? "" : departure_list.get(departAdapter.getSelectedPosition());
        orderBean.arrival = arrivalAdapter.getSelectedPosition() == -1 ? "" : arrival_list.get(arrivalAdapter.getSelectedPosition());
        orderBean.start = startAdapter.getSelectedPosition();
        orderBean.end = endAdapter.getSelectedPosition();
        ArrayList<Trains> proList = orderBean.getOrderList(trains);
        if (null != listener) {
            listener.onFilterApplied(proList);
        }
    }

    /**
     * 按筛选条件返回重排序之后的列表
     *
     * @param trainList 需筛选的列表
     * @return 按排序和筛选标准排序的列表
     */
    public ArrayList<Trains> getOrderList(ArrayList<Trains> trainList) {
        // Filters a new list with the committed criteria without touching the controls or calling
        // the listener. The list is also kept for later applies, and null becomes an empty list.
        trains = trainList;
        if (trains == null) {
            trains = new ArrayList<Trains>();
        }
        return orderBean.getOrderList(trains);
    }

    /**
     * 列表是否应用了筛选
     */
    public boolean hasActiveFilter() {
        // True when any committed criterion differs from its no-limit value: type -1, both slots
        // -1, and both names empty. For example, isHigh 0 (high-speed only) counts as active even
        // when nothing else is set.
        return (orderBean.isHigh != -1) ||
                (orderBean.end != -1) ||
                (orderBean.start != -1) ||
                (!"".equals(orderBean.arrival)) ||
                (!"".equals(orderBean.departure));
    }

    @Override
    public void show() {
        // super.show() comes first because the first call runs onCreate, which finds tv_departure
        // and the grids used below.
        super.show();
        VdsAgent.showDialog(this);
        // A station section with no names is hidden together with its title, so an empty list
        // never shows an empty grid.
        if (departure_list == null || departure_list.size() == 0) {
            tv_departure.setVisibility(View.GONE);
            grid_departure.setVisibility(View.GONE);
        } else {
            tv_departure.setVisibility(View.VISIBLE);
            grid_departure.setVisibility(View.VISIBLE);
        }
        if (arrival_list == null || arrival_list.size() == 0) {
            tv_arrival.setVisibility(View.GONE);
            grid_arrival.setVisibility(View.GONE);
        } else {
            tv_arrival.setVisibility(View.VISIBLE);
            grid_arrival.setVisibility(View.VISIBLE);
        }
    }

}

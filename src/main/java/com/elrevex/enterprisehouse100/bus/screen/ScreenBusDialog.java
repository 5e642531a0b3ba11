/*
 * A full-width dialog anchored to the bottom of the screen, with three option lists: departure
 * stations, arrival stations and time ranges. showTab shows one list at a time. updateFilterItems
 * builds the options from the services and puts a select-all item at index 0 of each list. Taps
 * only change the adapters' selections. Confirm copies them into screenBean, filters the stored
 * services and returns the result through the callback. Cancel resets the adapters to screenBean's
 * values and dismisses.
 */
package com.elrevex.enterprisehouse100.bus.screen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.bus.bean.BusService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenBusDialog extends Dialog implements View.OnClickListener {

    public BusScreenBean screenBean;
    private TextView tvCancel, tvConfirm;
    private ListView lvDeparture;
    private ListView lvArrive;
    private ListView lvTime;

    private ArrayList<String> departureList = new ArrayList<>();
    private ArrayList<String> arriveList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();

    private ScreenBusAdapter departureAdapter;
    private ScreenBusAdapter arriveAdapter;
    private ScreenBusAdapter timeAdapter;

    private List<BusService> busServices = new ArrayList<>();
    private Context mContext;
    private BusScreenCallback callback;

    public ScreenBusDialog(Context context, BusScreenCallback callback, List<BusService> busServiceList) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.callback = callback;
        // The option lists are filled before onCreate, and initView later hands these same list
        // objects to the adapters.
        busServices = busServiceList;
        updateFilterItems(busServiceList);
        // The criteria start as three empty mutable lists, so filtering before any Confirm only
        // sorts. setNowSelect needs the lists to be mutable.
        screenBean = new BusScreenBean(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bus_screen);
        initView();
        setWindow();
    }


    /**
     * Runs after setContentView. It sets the window width to the screen width in pixels and
     * gravity to bottom, with the bottom animation style.
     */
    private void setWindow() {
        // 获得windows窗口的属性
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口的动画
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置窗口的相关属性
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        tvCancel = findViewById(R.id.bus_srceen_tv_cancel);
        tvConfirm = findViewById(R.id.bus_srceen_tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        lvDeparture = findViewById(R.id.bus_srceen_lv_departure);
        lvArrive = findViewById(R.id.bus_srceen_lv_arrive);
        lvTime = findViewById(R.id.bus_srceen_lv_time);

        departureAdapter = new ScreenBusAdapter(mContext, departureList);
        arriveAdapter = new ScreenBusAdapter(mContext, arriveList);
        timeAdapter = new ScreenBusAdapter(mContext, timeList);

        lvDeparture.setAdapter(departureAdapter);
        lvArrive.setAdapter(arriveAdapter);
        lvTime.setAdapter(timeAdapter);

        lvDeparture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(departureAdapter, position);
            }
        });
        lvArrive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(arriveAdapter, position);
            }
        });
        lvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(timeAdapter, position);
            }
        });
    }

    // 第0项为“全选”：点击它全选或全不选，其余项全部选中时自动勾选“全选”
    private void toggleSelection(ScreenBusAdapter adapter, int position) {
        // Example with items [全选, A, B]. With A selected, tapping B gives {1,2}. That size is 2,
        // equal to 3-1, and 0 is unset, so 0 is toggled on. Tapping A then gives {0,2}, which
        // takes the else branch and clears 0, leaving {2}.
        if (adapter.getSelectedMap().containsKey(position) && position == 0) {
            adapter.selectAll(false);
        } else if (!adapter.getSelectedMap().containsKey(position) && position == 0) {
            adapter.selectAll(true);
        } else {
            adapter.toggle(position);
            // The size equals items minus one, without 0, only when every real option is selected.
            if (adapter.getSelectedMap().size() == adapter.getItems().size() - 1 && !adapter.getSelectedMap().containsKey(0)) {
                adapter.toggle(0);
            } else {
                adapter.unselect(0);
            }
        }
    }

    public void updateFilterItems(List<BusService> busServiceList) {
        busServices = busServiceList;

        // These labels must equal the strings BusScreenBean.filterByDepartureTime recognizes, or that
        // range is silently ignored. 全选 must stay at index 0, because toggleSelection treats
        // position 0 as "select all".
        timeList.clear();
        timeList.add("全选");
        timeList.add("00:00-06:00");
        timeList.add("06:00-12:00");
        timeList.add("12:00-18:00");
        timeList.add("18:00-24:00");

        // Both maps act as sets that remove repeated station names. The resulting option order
        // follows HashMap iteration, not the order of the services.
        Map<String, String> departures = new HashMap<>();
        Map<String, String> arrives = new HashMap<>();

        for (int i = 0; i < busServiceList.size(); i++) {
            if (!departures.containsKey(busServiceList.get(i).DptStation)) {
                departures.put(busServiceList.get(i).DptStation, busServiceList.get(i).DptStation);
            }
            if (!arrives.containsKey(busServiceList.get(i).ArrStation)) {
                arrives.put(busServiceList.get(i).ArrStation, busServiceList.get(i).ArrStation);
            }
        }

        // Both station lists are rebuilt on each call, keeping 全选 at index 0 for toggleSelection.
        departureList.clear();
        departureList.add("全选");
        for (String item : departures.keySet()) {
            departureList.add(item);
        }

        arriveList.clear();
        arriveList.add("全选");
        for (String item : arrives.keySet()) {
            arriveList.add(item);
        }
    }

    /**
     * show() runs first, so on the first call onCreate has created the list views before their
     * visibility is set. A tab outside 0 to 2 leaves the visibility as it was.
     */
    public void showTab(int tab) {
        show();
        if (tab == 0) {
            lvDeparture.setVisibility(View.VISIBLE);
            lvArrive.setVisibility(View.GONE);
            lvTime.setVisibility(View.GONE);
        } else if (tab == 1) {
            lvDeparture.setVisibility(View.GONE);
            lvArrive.setVisibility(View.VISIBLE);
            lvTime.setVisibility(View.GONE);
        } else if (tab == 2) {
            lvDeparture.setVisibility(View.GONE);
            lvArrive.setVisibility(View.GONE);
            lvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list becomes empty. The list is stored so that a later Confirm filters these same
     * services with the current criteria.
     */
    public List<BusService> filterServices(List<BusService> busServiceList) {
        if (busServiceList == null) {
            busServiceList = new ArrayList<>();
        }
        busServices = busServiceList;

        return screenBean.filterServices(busServices);
    }

    public BusScreenBean getScreenBean(){
        return screenBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_srceen_tv_cancel:
                // Reapplies the values last confirmed into screenBean, dropping any taps made
                // since then.
                departureAdapter.restoreSelection(screenBean.departure);
                arriveAdapter.restoreSelection(screenBean.arrival);
                timeAdapter.restoreSelection(screenBean.start);
                dismiss();
                break;
            case R.id.bus_srceen_tv_confirm:
                // This must run before filterServices, which reads screenBean. This branch does not
                // dismiss the dialog.
                screenBean.setNowSelect(departureAdapter.getSelectedMap(), arriveAdapter.getSelectedMap(), timeAdapter.getSelectedMap());
                // Filtering runs synchronously between the two callbacks, and onFilterResult
                // receives a new list rather than busServices itself.
                callback.onFilterStart();
                List<BusService> busServiceList = screenBean.filterServices(busServices);
                callback.onFilterResult(busServiceList);
                break;
        }
    }
}

/*
 * Bottom sheet that collects filter conditions for the international result list and returns them
 * through getters. The constructor builds every adapter from the outbound or return lists in
 * serviceBean, so selections live in this instance and survive dismissing and reshowing it.
 * Tapping confirm dismisses the dialog and, when the host is FlightDoubleServiceActivity, calls
 * applyFilters, which reads the getters below. Reset clears every selection but changes nothing in
 * the list until confirm is tapped. An unselected condition is returned as an empty string, which
 * the filter treats as no limit.
 */
package com.elrevex.enterprisehouse100.flight.international.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDoubleServiceActivity;
import com.elrevex.enterprisehouse100.flight.international.adapter.AirlineFilterAdapter;
import com.elrevex.enterprisehouse100.flight.international.adapter.AirportAdapter;
import com.elrevex.enterprisehouse100.flight.international.adapter.AirportFilterAdapter;
import com.elrevex.enterprisehouse100.flight.international.adapter.SelectButtonAdapter;
import com.elrevex.enterprisehouse100.flight.international.adapter.StringSelectAdapter;
import com.elrevex.enterprisehouse100.flight.international.bean.AirlinesBean;
import com.elrevex.enterprisehouse100.flight.international.bean.AirportBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 国际航班筛选：仅看直飞、起飞时段、起降机场、航司、舱位。isBack 为 true 时用返程的机场和航司。
 * 确定后由宿主页按所选条件重新筛选。
 */
public class FlightFiltrationDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private boolean directOnly;
    /**
     * Positions here match the time grid, so the selected position picks its range string:
     * position 1 gives "06:00-12:00".
     */
    private final ArrayList<String> times = new ArrayList<>(Arrays.asList("00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"));
    /**
     * Positions here match the cabin grid. The chosen text must equal a segment's cabin level
     * exactly to pass the filter.
     */
    private final ArrayList<String> cabins = new ArrayList<>(Arrays.asList("经济舱", "超级经济舱", "商务舱", "头等舱"));
    private final StringSelectAdapter timeAdapter;
    private final SelectButtonAdapter cabinAdapter;
    private final AirportFilterAdapter departAdapter;
    private final AirportAdapter arriveAdapter;
    private final AirlineFilterAdapter airlineAdapter;

    public FlightFiltrationDialog(Activity activity, FlightServiceBean serviceBean, boolean isBack) {
        super(activity, R.style.dialog);
        this.activity = activity;
        timeAdapter = new StringSelectAdapter(activity, times);
        cabinAdapter = new SelectButtonAdapter(activity, cabins);
        ArrayList<AirportBean.TripBean> departs = new ArrayList<>();
        ArrayList<AirportBean.TripBean> arrives = new ArrayList<>();
        ArrayList<AirlinesBean.TripBean> airlines = new ArrayList<>();
        // A null serviceBean, a null section or a null direction list each leave the matching list
        // empty instead of throwing.
        if (serviceBean != null) {
            addAll(departs, serviceBean.org_airports == null ? null : isBack ? serviceBean.org_airports.back_trip : serviceBean.org_airports.go_trip);
            addAll(arrives, serviceBean.dst_airports == null ? null : isBack ? serviceBean.dst_airports.back_trip : serviceBean.dst_airports.go_trip);
            addAll(airlines, serviceBean.airlines == null ? null : isBack ? serviceBean.airlines.back_trip : serviceBean.airlines.go_trip);
        }
        departAdapter = new AirportFilterAdapter(activity, departs);
        arriveAdapter = new AirportAdapter(activity, arrives);
        airlineAdapter = new AirlineFilterAdapter(activity, airlines);
    }

    /**
     * Copies into a list owned by this dialog, so the adapters never hold the bean's own list.
     */
    private static <T> void addAll(ArrayList<T> to, ArrayList<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intl_flight_filtration);
        // The window is stretched to full width, pinned to the bottom and given R.style.AnimBottom
        // as its window animation.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);

        GridView timeGrid = findViewById(R.id.filtration_gv_time);
        timeGrid.setAdapter(timeAdapter);
        // Single choice with toggle: tapping the selected cell sets -1 (none), and tapping another
        // cell moves the selection.
        timeGrid.setOnItemClickListener((parent, view, position, id) ->
                timeAdapter.setSelectedPosition(timeAdapter.getSelectedPosition() == position ? -1 : position));
        GridView cabinGrid = findViewById(R.id.filtration_gv_cabin);
        cabinGrid.setAdapter(cabinAdapter);
        cabinGrid.setOnItemClickListener((parent, view, position, id) ->
                cabinAdapter.setSelectedPosition(cabinAdapter.getSelectedPosition() == position ? -1 : position));
        ((GridView) findViewById(R.id.filtration_gv_depart)).setAdapter(departAdapter);
        ((GridView) findViewById(R.id.filtration_gv_arrive)).setAdapter(arriveAdapter);
        ((GridView) findViewById(R.id.filtration_gv_airline)).setAdapter(airlineAdapter);
        // The airport and airline grids keep their selections in their adapters, read back through
        // getSelectedNames. Only the direct, reset and confirm labels go through onClick.
        findViewById(R.id.filtration_tv_direct).setOnClickListener(this);
        findViewById(R.id.filtration_tv_reset).setOnClickListener(this);
        findViewById(R.id.filtration_tv_confirm).setOnClickListener(this);
        // Colors the direct label from directOnly, which may already be on if the dialog was shown
        // before.
        showDirect();
    }

    private void showDirect() {
        ((TextView) findViewById(R.id.filtration_tv_direct)).setTextColor(ContextCompat.getColor(activity,
                directOnly ? R.color.blue : R.color.text_main_black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtration_tv_direct:
                // Changes only the flag and the label color; the list itself changes on confirm.
                directOnly = !directOnly;
                showDirect();
                break;
            case R.id.filtration_tv_reset:
                directOnly = false;
                timeAdapter.setSelectedPosition(-1);
                cabinAdapter.setSelectedPosition(-1);
                departAdapter.clearSelection();
                arriveAdapter.clearSelection();
                airlineAdapter.clearSelection();
                showDirect();
                break;
            case R.id.filtration_tv_confirm:
                // The dialog is dismissed before applyFilters runs, so the host re-filters after
                // the dialog has closed. With any other host, the choices are only stored.
                dismiss();
                if (activity instanceof FlightDoubleServiceActivity) {
                    ((FlightDoubleServiceActivity) activity).applyFilters();
                }
                break;
        }
    }

    public boolean isDirectOnly() {
        return directOnly;
    }

    public String getDepartTime() {
        // A position of -1 from the adapter means no range and is returned as "".
        return timeAdapter.getSelectedPosition() < 0 ? "" : times.get(timeAdapter.getSelectedPosition());
    }

    public String getDepartAirport() {
        return departAdapter.getSelectedNames();
    }

    public String getArriveAirport() {
        return arriveAdapter.getSelectedNames();
    }

    public String getAirline() {
        return airlineAdapter.getSelectedNames();
    }

    public String getCabin() {
        // Same rule as getDepartTime: no selection returns "".
        return cabinAdapter.getSelectedPosition() < 0 ? "" : cabins.get(cabinAdapter.getSelectedPosition());
    }

    public String getTransferCity() {
        // Always returns "", whatever is selected.
        return "";
    }
}

/*
 * Collects a pickup request in one of two modes, airport (type 0) or station (type 1). The user
 * picks a flight or a station, a use time in station mode, and a destination, each through a child
 * screen or a dialog. onActivityResult() stores the returned flight, station or address by request
 * code. next() checks these, works out the start address, city and time, and opens
 * EstimateActivity with them as extras. Switching tabs changes only type and which rows are
 * visible; earlier picks are kept.
 */
package com.elrevex.enterprisehouse100.reception.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.reception.bean.FlightNoBean;
import com.elrevex.enterprisehouse100.reception.recption.activity.SelectAddressActivity;
import com.elrevex.enterprisehouse100.reception.recption.activity.UnifiedActivity;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;
import com.elrevex.enterprisehouse100.reception.wight.SelectHeadView;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 接机 / 接站：航班或车站、用车时间、目的地，下一步选车与预估价
 */
public class ReceptionActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult() tell which child screen returned.
     */
    private static final int REQUEST_FLIGHT = 1;
    private static final int REQUEST_STATION = 2;
    private static final int REQUEST_ADDRESS = 3;

    /** 0 接机，1 接站 */
    private int type = 0;
    /**
     * Set from the flight lookup result; in airport mode it supplies the start address, city, time
     * and flight number.
     */
    private FlightNoBean.DataBean flight;
    /**
     * Set from the UnifiedActivity result; in station mode it supplies the start name and city.
     */
    private UnifiedBase station;
    private PreAddress address;
    /**
     * Set only by the use-time dialog, and used only in station mode.
     */
    private String useTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception);
        new CommonTitleBar(this).setTitle("接送机", v -> finish());
        // The activity handles clicks on both tabs, the four pick rows and the next button in
        // onClick().
        for (int id : new int[]{R.id.reception_tv_tab_airport, R.id.reception_tv_tab_station, R.id.reception_tv_flight,
                R.id.reception_tv_station, R.id.reception_tv_use_time, R.id.reception_tv_end, R.id.reception_tbv_next}) {
            findViewById(id).setOnClickListener(this);
        }
        // The screen opens in airport mode.
        showTab(0);
    }

    private void showTab(int type) {
        this.type = type;
        findViewById(R.id.reception_tv_flight).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.reception_tv_station).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The use-time row is shown only for stations, because airport mode takes its time from
        // the flight.
        findViewById(R.id.reception_tv_use_time).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ((SelectHeadView) findViewById(R.id.reception_tv_tab_airport)).setSelect(type == 0);
        ((SelectHeadView) findViewById(R.id.reception_tv_tab_station)).setSelect(type == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reception_tv_tab_airport:
                showTab(0);
                break;
            case R.id.reception_tv_tab_station:
                showTab(1);
                break;
            case R.id.reception_tv_flight:
                startActivityForResult(new Intent(this, FlightNoChooseActivity.class), REQUEST_FLIGHT);
                break;
            case R.id.reception_tv_station:
                // Opens the picker with type 1, and the chosen station comes back under
                // "UnifiedBase".
                startActivityForResult(new Intent(this, UnifiedActivity.class).putExtra("type", 1), REQUEST_STATION);
                break;
            case R.id.reception_tv_use_time:
                UseCarTimeDialog dialog = new UseCarTimeDialog(this);
                // Only the time string is stored and shown; it becomes the station-mode use time
                // in next().
                dialog.setOnDialogClickListener((d, time, date) -> {
                    d.dismiss();
                    useTime = time;
                    ((TextView) findViewById(R.id.reception_tv_use_time)).setText(time);
                });
                dialog.show();
                break;
            case R.id.reception_tv_end:
                // The destination search is limited to the flight's arrival city or the station's
                // city, depending on mode, and an empty city is sent when nothing has been picked
                // yet.
                startActivityForResult(new Intent(this, SelectAddressActivity.class)
                        .putExtra("city", type == 0 ? (flight == null ? "" : flight.flightArr) : (station == null ? "" : station.city_name)), REQUEST_ADDRESS);
                break;
            case R.id.reception_tbv_next:
                next();
                break;
        }
    }

    private void next() {
        // In airport mode the start is the arrival airport name directly followed by the terminal,
        // so "Airport" and "T2" become "AirportT2"; in station mode it is the station name, and it
        // is null when nothing has been picked.
        String start = type == 0 ? (flight == null ? null : flight.flightArrAirport + flight.flightTerminal) : (station == null ? null : station.name);
        // For a flight the actual arrival time is used when it is non-empty, and the planned
        // arrival time otherwise.
        String time = type == 0 ? (flight == null ? null : StringUtils.isNotEmpty(flight.flightArrtimeDate)
                ? flight.flightArrtimeDate : flight.flightArrtimePlanDate) : useTime;
        // The checks run in this order (start, then time, then destination), and only the first
        // missing one is reported.
        if (start == null) {
            ToastUtil.show(this, type == 0 ? "请选择航班" : "请选择车站");
        } else if (time == null) {
            ToastUtil.show(this, "请选择用车时间");
        } else if (address == null) {
            ToastUtil.show(this, "请选择目的地");
        } else {
            // The city is the flight's arrival city or the station's city, and the flight number
            // is empty in station mode; EstimateActivity reads these keys.
            startActivity(new Intent(this, EstimateActivity.class)
                    .putExtra("type", type)
                    .putExtra("start_address", start)
                    .putExtra("city_name", type == 0 ? flight.flightArr : station.city_name)
                    .putExtra("flight_no", type == 0 ? flight.flightNo : "")
                    .putExtra("use_time", time)
                    .putExtra("PreAddress", address));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no data, leaves the earlier selection
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_FLIGHT) {
            // Choosing a different flight does not clear a destination picked for the previous
            // city.
            flight = (FlightNoBean.DataBean) data.getSerializableExtra("FlightNo");
            ((TextView) findViewById(R.id.reception_tv_flight)).setText(flight.flightNo + " " + flight.flightArrAirport);
        } else if (requestCode == REQUEST_STATION) {
            station = (UnifiedBase) data.getSerializableExtra("UnifiedBase");
            ((TextView) findViewById(R.id.reception_tv_station)).setText(station.name);
        } else if (requestCode == REQUEST_ADDRESS) {
            address = (PreAddress) data.getSerializableExtra("PreAddress");
            ((TextView) findViewById(R.id.reception_tv_end)).setText(address.displayname);
        }
    }
}

/*
 * Looks up flights by flight number for the date shown on screen and returns the one the user
 * picks. The date text is set from a new CalendarDate's yyyy_MM_dd at creation. The search button
 * trims and upper-cases the typed number, queries flightNo(no, date) and replaces the list.
 * onFlightSelected() returns the chosen flight under "FlightNo" with RESULT_OK and closes, and
 * ReceptionActivity reads it by that key.
 */
package com.elrevex.enterprisehouse100.reception.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.adapter.FlightNoChooseAdapter;
import com.elrevex.enterprisehouse100.reception.bean.FlightNoBean;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;

/**
 * 按航班号（当天）查航班，选中的航班（extra "FlightNo"）交回
 */
public class FlightNoChooseActivity extends BaseActivity {

    private final ArrayList<FlightNoBean.DataBean> flights = new ArrayList<>();
    private FlightNoChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_no_choose);
        // The title bar uses its own lambda for back, so onClick() only ever receives the search
        // button.
        new CommonTitleBar(this).setTitle("选择航班", v -> finish());
        ((TextView) findViewById(R.id.flight_no_tv_date)).setText(new CalendarDate().yyyy_MM_dd);
        adapter = new FlightNoChooseAdapter(flights);
        RecyclerView list = findViewById(R.id.flight_no_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.flight_no_tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input is normalised before sending; for example, " mu123 " becomes "MU123", and input
        // that is blank after trimming stops with a toast.
        String no = ((EditText) findViewById(R.id.flight_no_et_no)).getText().toString().trim().toUpperCase();
        if (StringUtils.isEmpty(no)) {
            ToastUtil.show(this, "请输入航班号");
            return;
        }
        // The date is read back from the TextView, so the query uses whatever date is on screen.
        String date = ((TextView) findViewById(R.id.flight_no_tv_date)).getText().toString();
        HttpRequests.<ResultResponse<ArrayList<FlightNoBean.DataBean>>>get(ApiUrls.flightNo(no, date))
                .execute(new JsonCallback<ResultResponse<ArrayList<FlightNoBean.DataBean>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<ArrayList<FlightNoBean.DataBean>>> response) {
                        // Each search replaces the previous results; a null data field leaves the
                        // list empty.
                        flights.clear();
                        if (response.body().data != null) flights.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                        // The empty hint shows only when a successful search found no flights.
                        findViewById(R.id.flight_no_tv_empty).setVisibility(flights.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<ArrayList<FlightNoBean.DataBean>>> response) {
                        // On failure the previous results stay on screen and only a toast appears.
                        ToastUtil.show(FlightNoChooseActivity.this, response.exception().getMessage());
                    }
                });
    }

    public void onFlightSelected(FlightNoBean.DataBean flight) {
        // Returns the whole flight bean, and the caller reads its number, arrival city, airport,
        // terminal and times.
        setResult(RESULT_OK, new Intent().putExtra("FlightNo", flight));
        finish();
    }
}

package com.elrevex.enterprisehouse100.flight.international.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.flight.city.bean.City;
import com.elrevex.enterprisehouse100.flight.international.adapter.PriceAdapter;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceResultBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceVerifyBean;
import com.elrevex.enterprisehouse100.flight.international.bean.PriceInfoBean;
import com.elrevex.enterprisehouse100.flight.international.bean.TripBean;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;

import java.util.List;

/**
 * 国际机票单程详情：核价后的航班（extra "ServiceResult"、"Verify"）、可选的价格（PriceAdapter）。
 */
public class FlightDetailActivity extends BaseActivity {

    protected FlightServiceResultBean serviceResult;
    protected FlightServiceVerifyBean verify;
    protected City fromCity, togoCity;
    protected CalendarDate startDate;
    protected PriceInfoBean selectedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intl_flight_detail);
        serviceResult = (FlightServiceResultBean) getIntent().getSerializableExtra("ServiceResult");
        verify = (FlightServiceVerifyBean) getIntent().getSerializableExtra("Verify");
        fromCity = (City) getIntent().getSerializableExtra("fromCity");
        togoCity = (City) getIntent().getSerializableExtra("togoCity");
        startDate = (CalendarDate) getIntent().getSerializableExtra("startDate");
        findViewById(R.id.intl_detail_iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.intl_detail_tv_title)).setText(fromCity.short_name.split("/")[0] + " - " + togoCity.short_name.split("/")[0]);
        ((TextView) findViewById(R.id.intl_detail_tv_go)).setText(tripText("去", startDate, verify.goTrip));
        RecyclerView prices = findViewById(R.id.intl_detail_rv_price);
        prices.setLayoutManager(new LinearLayoutManager(this));
        prices.setAdapter(new PriceAdapter(this, verify.priceInfo));
    }

    protected String tripText(String label, CalendarDate date, TripBean trip) {
        List<TripBean.FlightSegment> segments = trip.getFlightSegments();
        TripBean.FlightSegment first = segments.get(0);
        TripBean.FlightSegment last = segments.get(segments.size() - 1);
        return label + "  " + date.month_day + "  " + first.getCarrierShortName() + first.getFlightNumber() + "\n"
                + first.getDepTime() + " " + first.getDepAirportName() + " - " + last.getArrTime() + " " + last.getArrAirportName();
    }

    /** 选定一个价格 */
    public void selectPrice(PriceInfoBean info) {
        selectedPrice = info;
        TextView selected = findViewById(R.id.intl_detail_tv_selected);
        selected.setVisibility(View.VISIBLE);
        selected.setText("已选：" + info.getCabin() + "  ¥" + info.getRy_price() + "  税费¥" + info.getTax());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.intl_detail_iv_back) {
            finish();
        }
    }
}

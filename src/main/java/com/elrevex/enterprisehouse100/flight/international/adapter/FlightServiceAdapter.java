/*
 * Shows one row per international flight option, for either the outbound or the return trip.
 * convert reads the trip chosen by isBack and summarizes it from its first and last segments.
 * bindClick sends a tapped return-trip row to FlightDoubleServiceActivity.verifyPrice; outbound
 * rows, and rows in any other activity, do nothing on tap.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDoubleServiceActivity;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightServiceResultBean;
import com.elrevex.enterprisehouse100.flight.international.bean.TripBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际航班方案列表；isBack 为 true 时显示返程，点选后由返程页核价。
 */
public class FlightServiceAdapter extends BaseListAdapter<FlightServiceResultBean> {

    private final Activity activity;
    private final boolean isBack;

    public FlightServiceAdapter(Activity activity, ArrayList<FlightServiceResultBean> results, boolean isBack) {
        super(activity, results);
        this.activity = activity;
        this.isBack = isBack;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_intl_flight_service;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        FlightServiceResultBean result = items.get(position);
        // Unlike FlightDataUtil, this reads the trip directly, so every row needs a non-null trip
        // with at least one segment for the chosen direction.
        List<TripBean.FlightSegment> segments = (isBack ? result.getBackTrip() : result.getGoTrip()).getFlightSegments();
        TripBean.FlightSegment first = segments.get(0);
        // The stop label counts connections as segments minus one: 1 segment shows "直飞" and 3 show
        // "转2次". Terminals are appended to airport names with no separator.
        TripBean.FlightSegment last = segments.get(segments.size() - 1);
        ((TextView) holder.getView(R.id.flight_service_tv_dep_time)).setText(first.getDepTime());
        ((TextView) holder.getView(R.id.flight_service_tv_dep_airport)).setText(first.getDepAirportName() + first.getDepTerminal());
        ((TextView) holder.getView(R.id.flight_service_tv_arr_time)).setText(last.getArrTime());
        ((TextView) holder.getView(R.id.flight_service_tv_arr_airport)).setText(last.getArrAirportName() + last.getArrTerminal());
        ((TextView) holder.getView(R.id.flight_service_tv_stop)).setText(segments.size() == 1 ? "直飞" : "转" + (segments.size() - 1) + "次");
        ((TextView) holder.getView(R.id.flight_service_tv_airline)).setText(first.getCarrierShortName() + first.getFlightNumber());
        ((TextView) holder.getView(R.id.flight_service_tv_price)).setText("¥" + result.getPrice());
    }

    @Override
    public void bindClick(ViewHolder holder, int position) {
        holder.getItemView().setOnClickListener(v -> {
            // The position is captured when the row is bound, and the bean is read from items at
            // tap time.
            if (isBack && activity instanceof FlightDoubleServiceActivity) {
                ((FlightDoubleServiceActivity) activity).verifyPrice(items.get(position));
            }
        });
    }
}

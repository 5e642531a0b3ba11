/*
 * Renders one international order, passed whole in the "order" extra, as a single text block. The
 * block holds the order number, state, route, each segment's departure and arrival times, each
 * passenger's name and the amount. Nothing is fetched; the screen shows only what came in the
 * Intent.
 */
package com.elrevex.enterprisehouse100.flight.international.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderPsBean;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderSegmentBean;

/**
 * 国际机票订单详情：显示列表传来的订单（extra "order"）。
 */
public class FlightOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intl_flight_order_detail);
        findViewById(R.id.intl_order_detail_iv_back).setOnClickListener(this);
        // order and its service_order must be present; only the segment and passenger lists are
        // checked for null.
        FlightOrderBean order = (FlightOrderBean) getIntent().getSerializableExtra("order");
        StringBuilder text = new StringBuilder();
        text.append("订单号：").append(order.no).append("\n")
                .append("状态：").append(order.service_order.state).append("\n")
                .append(order.service_order.dept_city).append(" - ").append(order.service_order.arr_city).append("\n");
        if (order.service_order.international_flight_segments != null) {
            for (FlightOrderSegmentBean segment : order.service_order.international_flight_segments) {
                // Replacing "T" with a space turns a date-time such as "…T08:30" into "… 08:30"
                // for display. A string without "T" is shown unchanged.
                text.append(segment.org_time.replace("T", " ")).append(" 至 ").append(segment.dst_time.replace("T", " ")).append("\n");
            }
        }
        if (order.service_order.international_flight_passengers != null) {
            for (FlightOrderPsBean passenger : order.service_order.international_flight_passengers) {
                // first_name and lasts_name are joined with one space, in that order.
                text.append("乘机人：").append(passenger.first_name).append(" ").append(passenger.lasts_name).append("\n");
            }
        }
        text.append("金额：¥").append(order.amount);
        ((TextView) findViewById(R.id.intl_order_detail_tv_content)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.intl_order_detail_iv_back) {
            finish();
        }
    }
}

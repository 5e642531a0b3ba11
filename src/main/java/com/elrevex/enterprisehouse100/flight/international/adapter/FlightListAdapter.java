/*
 * Binds international flight orders into swipeable list rows, filling in the order date, the
 * passengers, the route, the price, the travel times and a status color. convert first fills the
 * basic fields from service_order. It then either blanks the row when there is no service_order,
 * or rewrites the date lines according to whether the order is round trip or one way. Taps on the
 * delete area or on the row are passed to the hosting FlightOrderListActivity, which must be the
 * adapter's context.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.FlightOrderListActivity;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderBean;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout;

import java.util.List;

public class FlightListAdapter extends BaseQuickAdapter<FlightOrderBean, BaseViewHolder> {

    public FlightListAdapter(int layoutResId, @Nullable List<FlightOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FlightOrderBean order) {
        TextView orderDateText = helper.getView(R.id.order_date);
        TextView passengerText = helper.getView(R.id.passenger_text);
        TextView orderStatusText = helper.getView(R.id.order_status);
        TextView startCityText = helper.getView(R.id.start_city);
        TextView endCityText = helper.getView(R.id.end_city);
        TextView priceText = helper.getView(R.id.price);
        TextView dateText = helper.getView(R.id.date);
        TextView backDateText = helper.getView(R.id.back_date);
        ImageView iconStateImg = helper.getView(R.id.icon_status);
        RelativeLayout deleteLayout = helper.getView(R.id.rl_swipe_delete);
        TextView tvDelete = helper.getView(R.id.hotel_order_tv_delete);
        SwipeMenuLayout listItem = helper.getView(R.id.list_item);
        RelativeLayout itemLayout = helper.getView(R.id.item_layout);
        ImageView arrowImg = helper.getView(R.id.image_go_and_back);

        // Keeps only the part of created_at before the first space, so a value with both a date
        // and a time shows just the date part.
        if (StringUtils.isNotEmpty(order.created_at)) {
            if (order.created_at.contains(" ")) {
                orderDateText.setText(order.created_at.split(" ")[0]);
            } else {
                orderDateText.setText(order.created_at);
            }
        } else {
            orderDateText.setText("");
        }

        // Passengers are joined as first name, space, last name, with 、 between entries and none
        // after the last one. Three passengers give "F1 L1、F2 L2、F3 L3".
        String passengers = "";
        if (order.service_order != null && order.service_order.international_flight_passengers != null && order.service_order.international_flight_passengers.size() > 0) {
            for (int i = 0; i < order.service_order.international_flight_passengers.size(); i++) {
                if (i != order.service_order.international_flight_passengers.size() - 1) {
                    passengers = passengers + order.service_order.international_flight_passengers.get(i).first_name + " " + order.service_order.international_flight_passengers.get(i).lasts_name + "、";
                } else {
                    passengers = passengers + order.service_order.international_flight_passengers.get(i).first_name + " " + order.service_order.international_flight_passengers.get(i).lasts_name;
                }
            }
        }

        if (StringUtils.isEmpty(passengers)) {
            passengerText.setText("");
        } else {
            passengerText.setText(passengers);
        }

        if (order.service_order != null) {
            orderStatusText.setText(order.service_order.state);
            // Only the part before the first slash is shown, so "A/B" displays as "A". A city with
            // no slash is shown unchanged.
            startCityText.setText(order.service_order.dept_city.contains("/") ? order.service_order.dept_city.split("/")[0] : order.service_order.dept_city);
            endCityText.setText(order.service_order.arr_city.contains("/") ? order.service_order.arr_city.split("/")[0] : order.service_order.arr_city);
            // Splitting on a literal dot keeps the integer part and drops the fraction without
            // rounding, so "1280.90" shows as "¥1280".
            priceText.setText("¥" + order.amount.split("\\.")[0]);
            // Reads the first and last segments; without segments both dates are blank. When
            // segments exist, this date range is replaced below by the labelled times.
            if (order.service_order.international_flight_segments != null && order.service_order.international_flight_segments.size() > 0) {
                dateText.setText(order.service_order.international_flight_segments.get(0).org_time.split("T")[0] + " 至 " + order.service_order.international_flight_segments.get(order.service_order.international_flight_segments.size() - 1).dst_time.split("T")[0]);
            } else {
                dateText.setText("");
                backDateText.setText("");
            }
        }


        // Without a service order the row is blanked and the delete area is hidden, and no click
        // listeners are attached in this branch.
        if (order == null || order.service_order == null) {
            deleteLayout.setVisibility(View.GONE);
            orderDateText.setText("");
            passengerText.setText("");
            orderStatusText.setText("");
            startCityText.setText("");
            priceText.setText("");
            endCityText.setText("");
            dateText.setText("");
        } else {

            if (order.service_order.international_flight_segments != null && order.service_order.international_flight_segments.size() > 0) {
                // When order_type is "2", the outbound line uses the first segment's departure.
                // The return line uses the segment whose voyage_no is "2" and whose segment_no is
                // "0".
                if ("2".equals(order.service_order.order_type)) {
                    String backTime = "";
                    // The loop keeps the last match. If no segment matches, backTime stays empty
                    // and the return line shows blank.
                    for (int i = 0; i < order.service_order.international_flight_segments.size(); i++) {
                        if ("2".equals(order.service_order.international_flight_segments.get(i).voyage_no) && "0".equals(order.service_order.international_flight_segments.get(i).segment_no)) {
                            backTime = "返程时间:" + formatTime(order.service_order.international_flight_segments.get(i).org_time);
                        }
                    }
                    dateText.setText("去程时间:" + formatTime(order.service_order.international_flight_segments.get(0).org_time));
                    backDateText.setText(backTime);
                    iconStateImg.setVisibility(View.GONE);
                    arrowImg.setImageResource(R.mipmap.flight_go_and_back_arrow);
                } else {

                    // In every other case the row shows the first segment's departure and the last
                    // segment's arrival, so a connecting trip spans its whole journey.
                    iconStateImg.setVisibility(View.VISIBLE);
                    iconStateImg.setImageResource(R.mipmap.icon_flight_single);
                    dateText.setText("出行时间:" + formatTime(order.service_order.international_flight_segments.get(0).org_time));
                    backDateText.setText("到达时间:" + formatTime(order.service_order.international_flight_segments.get(order.service_order.international_flight_segments.size() - 1).dst_time));
                    arrowImg.setImageResource(R.mipmap.icon_plane_right_arrow_gray);
                }
            }


            // Completed states are green, pending states orange, all others gray
            if (StringUtils.isNotEmpty(order.service_order.state) && order.service_order.state.contains("完成")) {
                orderStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.status_green));
            } else if ("待支付".equals(order.service_order.state) || "待出票".equals(order.service_order.state)
                    || "出票中".equals(order.service_order.state) ||
                    "退款待确认".equals(order.service_order.state) ||
                    "改签待支付".equals(order.service_order.state) ||
                    "改签待确认".equals(order.service_order.state) ||
                    "待退款".equals(order.service_order.state) ||
                    "已支付".equals(order.service_order.state) ||
                    "改签申请中".equals(order.service_order.state)) {
                orderStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.status_orange));
            } else {
                orderStatusText.setTextColor(ContextCompat.getColor(mContext, R.color.text_minor_dark_gray));
            }

            // The price is set again here with the same integer-only formatting as above, so both
            // paths show the same value.
            priceText.setText("¥" + order.amount.split("\\.")[0]);

            // The delete area is shown only for orders whose can_disable flag is set.
            if (order.can_disable) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }

            // Passes the order number to the hosting activity. If the adapter's context is not a
            // FlightOrderListActivity, the cast fails when the area is tapped.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((FlightOrderListActivity) mContext).deleteOrder(order.no);
                }
            });

            // The whole order bean is handed to the activity to open the detail view, with the
            // same requirement on the context type.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((FlightOrderListActivity) mContext).openOrderDetail(order);
                }
            });
        }
    }

    /**
     * Turns an ISO-like timestamp into "date HH:mm". For a time part of T08:30:15.000, the text is
     * cut at the first dot, the last three characters ":15" are dropped, and T becomes a space,
     * which leaves "08:30" after the date. Empty or null input gives "".
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            String temp = time.split("\\.")[0];
            temp = temp.substring(0, temp.length() - 3);
            return temp.replace("T", " ");
        }
    }
}

/*
 * Binds each order row from one of two order types, choosing the fields by the item's runtime
 * class. A HotelOrder reads its hotel and dates from the nested service_order, and a tap opens the
 * order detail through the host BaseOrderActivity. Any other item is cast to HotelOrderInfo and
 * gets no tap handler here. Both paths then fill the same four text views, with the dates joined
 * by " 至 " and the amount prefixed by ¥.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfo;
import com.elrevex.enterprisehouse100.hotel.bean.creat.HotelOrder;

import java.util.List;

/**
 * 酒店订单行：订单列表（HotelOrder，点按打开详情）与历史订单（HotelOrderInfo）共用
 */
public class HotelOrderAdapter<T> extends BaseListAdapter<T> {

    public HotelOrderAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_hotel_order;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convert(ViewHolder holder, int position) {
        T item = items.get(position);
        String name, state, dates, amount;
        if (item instanceof HotelOrder) {
            HotelOrder order = (HotelOrder) item;
            name = order.service_order.hotel_name;
            // Prefers the display name. A null state_name shows the raw state instead.
            state = order.state_name != null ? order.state_name : order.state;
            dates = order.service_order.arrival_date + " 至 " + order.service_order.departure_date;
            amount = order.total_amount;
            // context must be a BaseOrderActivity. The tapped item is passed back unchanged.
            holder.itemView.setOnClickListener(v -> ((BaseOrderActivity<T>) context).openOrderDetail(item));
        } else {
            // Any item that is not a HotelOrder must be a HotelOrderInfo, or this cast throws
            // ClassCastException.
            HotelOrderInfo order = (HotelOrderInfo) item;
            name = order.hotel_name;
            state = order.state;
            dates = order.hotel_arrival_date + " 至 " + order.hotel_departure_date;
            amount = order.order_total_price;
        }
        ((TextView) holder.getView(R.id.hotel_order_item_name)).setText(name);
        ((TextView) holder.getView(R.id.hotel_order_item_state)).setText(state);
        ((TextView) holder.getView(R.id.hotel_order_item_date)).setText(dates);
        ((TextView) holder.getView(R.id.hotel_order_item_amount)).setText("¥" + amount);
    }
}

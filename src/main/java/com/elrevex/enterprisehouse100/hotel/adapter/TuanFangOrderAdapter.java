/*
 * Binds each group-room order to one item_hotel_order row: the hotel name, state, stay dates with
 * room count, and total amount come from the DataBean and its service_order. A tap on the row
 * calls back into the list activity that hosts the adapter. BaseListAdapter supplies the items
 * list and the context used here.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.hotel.activity.TuanFangOrderListActivity;
import com.elrevex.enterprisehouse100.hotel.bean.TuanFangBean;

import java.util.List;

/**
 * 团房订单行，点按打开订单详情
 */
public class TuanFangOrderAdapter extends BaseListAdapter<TuanFangBean.DataBean> {

    public TuanFangOrderAdapter(Context context, List<TuanFangBean.DataBean> items) {
        super(context, items);
    }

    /**
     * Every row uses the same layout, whatever the position.
     */
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_hotel_order;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        TuanFangBean.DataBean order = items.get(position);
        // service_order must be non-null, since the name, dates and room count are read from it.
        // For arrival A, departure B and 2 rooms the date line reads "A 至 B  2间", and the amount
        // line is "¥" followed by total_amount exactly as sent.
        TuanFangBean.DataBean.ServiceOrderBean service = order.getService_order();
        ((TextView) holder.getView(R.id.hotel_order_item_name)).setText(service.getHotel_name());
        ((TextView) holder.getView(R.id.hotel_order_item_state)).setText(order.getState());
        ((TextView) holder.getView(R.id.hotel_order_item_date)).setText(service.getArrival_date() + " 至 " + service.getDeparture_date()
                + "  " + service.getRoom_nums() + "间");
        ((TextView) holder.getView(R.id.hotel_order_item_amount)).setText("¥" + order.getTotal_amount());
        // The adapter's context must be a TuanFangOrderListActivity, or the cast fails when the
        // row is tapped. The lambda captures this row's order, so each tap opens its own order.
        holder.itemView.setOnClickListener(v -> ((TuanFangOrderListActivity) context).openOrderDetail(order));
    }
}

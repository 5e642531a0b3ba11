/*
 * Binds rows of the car order list and routes their taps to CarOrderListActivity. bindData fills
 * the texts and shows the cancel text only for the states pending, waiting and arrived. bindEvent
 * hands a tap on the whole row to openOrderDetail and a tap on the cancel text to
 * showCancelDialog, each with the order at that position.
 */
package com.elrevex.enterprisehouse100.car.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.car.activity.CarOrderListActivity;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrderList;

import java.util.List;

/**
 * 用车订单列表的行：状态、时间、起终点；未开始的行程可以取消
 */
public class CarOrderListAdapter extends BaseListAdapter<CarOrderList> {

    private final CarOrderListActivity activity;

    public CarOrderListAdapter(CarOrderListActivity activity, List<CarOrderList> items) {
        super(activity, items);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_car_order_list;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        CarOrderList order = items.get(position);
        ((TextView) holder.getView(R.id.car_order_item_tv_state)).setText(order.state_name);
        ((TextView) holder.getView(R.id.car_order_item_tv_time)).setText(order.car_use_time);
        ((TextView) holder.getView(R.id.car_order_item_tv_start)).setText(order.start_address);
        ((TextView) holder.getView(R.id.car_order_item_tv_end)).setText(order.end_address);
        // Any other state, including a null one, hides the cancel text with GONE, so it takes no
        // space in the row.
        boolean cancellable = "pending".equals(order.state) || "waiting".equals(order.state) || "arrived".equals(order.state);
        holder.setVisibility(R.id.car_order_item_tv_cancel, cancellable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent(ViewHolder holder, int position) {
        CarOrderList order = items.get(position);
        // The lambdas capture this position's order, so a tap acts on the row it was bound for.
        holder.getConvertView().setOnClickListener(v -> activity.openOrderDetail(order));
        holder.getView(R.id.car_order_item_tv_cancel).setOnClickListener(v -> activity.showCancelDialog(order));
    }
}

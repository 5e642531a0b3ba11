/*
 * Draws one row per train order, showing the creation time, state name, train and stations,
 * departure time and total price. A tap passes that row's order to the hosting BaseOrderActivity
 * through bindItem, which decides what follows.
 */
package com.elrevex.enterprisehouse100.train.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList

/**
 * 火车票订单列表：一行一单，点击交给订单列表打开订单
 */
class TrainOrderListAdapter(context: Context, lists: List<TrainOrderList>) : BaseListAdapter<TrainOrderList>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_train_order_list
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val order = lists[position]
        holder.getView<TextView>(R.id.train_order_list_tv_date).text = order.created_at
        holder.getView<TextView>(R.id.train_order_list_tv_state).text = order.state_name
        val service = order.service_order
        // An order without service_order shows empty train and time text instead of failing.
        holder.getView<TextView>(R.id.train_order_list_tv_train).text =
                if (service == null) "" else "${service.train_no}  ${service.from_station} - ${service.to_station}"
        holder.getView<TextView>(R.id.train_order_list_tv_time).text = service?.departure_at ?: ""
        holder.getView<TextView>(R.id.train_order_list_tv_price).text = "¥" + order.total_amount
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        // The adapter must be built with a BaseOrderActivity<TrainOrderList> as its context; any
        // other context throws ClassCastException on tap.
        holder.getView<View>(R.id.train_order_list_rl_content).setOnClickListener {
            (context as BaseOrderActivity<TrainOrderList>).bindItem(lists[position])
        }
    }
}

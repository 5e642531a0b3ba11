/*
 * Binds bus orders to rows showing creation time, state, route, departure time and total price. A
 * tap on a row's content area goes to the hosting BaseOrderActivity's openOrderDetail.
 */
package com.elrevex.enterprisehouse100.bus.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.bus.bean.create.BusOrder

/**
 * 汽车票订单列表：一行一单，点击交给订单列表打开订单详情
 */
class BusOrderAdapter(context: Context, lists: List<BusOrder>) : BaseListAdapter<BusOrder>(context, lists) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_lv_bus_order
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val order = items[position]
        holder.getView<TextView>(R.id.bus_order_tv_date).text = order.created_at
        holder.getView<TextView>(R.id.bus_order_tv_state).text = order.state_name
        val service = order.service_order
        // Without a service_order, the route and time stay blank rather than showing "null".
        holder.getView<TextView>(R.id.bus_order_tv_route).text =
                if (service == null) "" else "${service.dpt_station} - ${service.arr_station}"
        holder.getView<TextView>(R.id.bus_order_tv_time).text =
                if (service == null) "" else "${service.dpt_date} ${service.dpt_time}"
        // The amount is appended in its string form, so 58.5 shows as "¥58.5".
        holder.getView<TextView>(R.id.bus_order_tv_price).text = "¥" + order.total_amount
    }

    override fun setItemListeners(holder: ViewHolder, position: Int) {
        // The click casts context, so the host must be a BaseOrderActivity of BusOrder.
        holder.getView<View>(R.id.bus_order_rl_content).setOnClickListener {
            (context as BaseOrderActivity<BusOrder>).openOrderDetail(items[position])
        }
    }
}

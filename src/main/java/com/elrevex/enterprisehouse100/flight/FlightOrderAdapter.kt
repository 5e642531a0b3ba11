/*
 * Binds domestic flight orders into list rows and passes row actions back to the hosting screen.
 * bindView fills the row text from each order and its nested service order. bindClick casts the
 * context to BaseOrderActivity and forwards a delete tap with the order number and a row tap with
 * the whole order. The adapter therefore works only inside such an activity.
 */
package com.elrevex.enterprisehouse100.flight

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean

/**
 * 国内机票订单的行：下单时间、状态、城市、航班、金额；可作废的订单显示删除
 */
class FlightOrderAdapter(context: Context, lists: List<PlaneInfoBean>) :
        BaseListAdapter<PlaneInfoBean>(context, lists) {

    override fun getLayoutId(position: Int): Int = R.layout.item_lv_flight_order

    override fun bindView(holder: ViewHolder, position: Int) {
        val item = items[position]
        val order = item.service_order
        holder.getView<TextView>(R.id.flight_order_tv_date).text = item.created_at
        holder.getView<TextView>(R.id.flight_order_tv_state).text = item.state_name
        // The service order may be null, and missing parts show as empty text, so an order without
        // one shows just "-" here.
        holder.getView<TextView>(R.id.flight_order_tv_city).text = "${order?.dept_city ?: ""}-${order?.arr_city ?: ""}"
        holder.getView<TextView>(R.id.flight_order_tv_flight).text = "${order?.flight_num ?: ""}  ${order?.dept_date ?: ""} ${order?.dept_time ?: ""}"
        holder.getView<TextView>(R.id.flight_order_tv_price).text = "¥${item.amount}"
        // The delete action appears only when the server marks the order as can_disable. GONE also
        // frees its space.
        holder.getView<View>(R.id.flight_order_tv_delete).visibility = if (item.can_disable) View.VISIBLE else View.GONE
    }

    override fun bindClick(holder: ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val activity = context as BaseOrderActivity<PlaneInfoBean>
        // Each listener looks up items[position] when tapped, not when bound.
        holder.getView<View>(R.id.flight_order_tv_delete).setOnClickListener { activity.operateOrder(items[position].no) }
        holder.getView<View>(R.id.flight_order_item).setOnClickListener { activity.openOrderDetail(items[position]) }
    }
}

/*
 * Shows courier orders as swipeable rows with route, sender-receiver pair, creation time and a
 * colour-coded state. The state text comes from state_name, while the colour is chosen from the
 * raw state code. A delete action appears only for orders flagged as disableable. Clicks go to the
 * hosting BaseOrderActivity: delete passes the order no to operateOrder, and tapping the row
 * passes the whole item to openOrderDetail.
 */
package com.elrevex.enterprisehouse100.express.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.express.bean.ExpressOrderListBean
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

/**
 * 名称：快递订单列表适配器
 */
class ExpressOrderListAdapter(context: Context, lists: List<ExpressOrderListBean.DataBean>)
    : BaseListAdapter<ExpressOrderListBean.DataBean>(context, lists) {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_express_order_list
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val dataBean = items[position]
        val serviceOrder = dataBean.service_order
        holder.getView<TextView>(R.id.tv_address_start).text = serviceOrder.sender_address
        holder.getView<TextView>(R.id.tv_address_end).text = serviceOrder.receiver_address
        // With sender "A" and receiver "B", the row shows "A-B".
        holder.getView<TextView>(R.id.tv_person_to_person).text = "${serviceOrder.sender}-${serviceOrder.receiver}"
        holder.getView<TextView>(R.id.tv_shoujian_time).text = dataBean.created_at
        // Groups the state codes into three colours. Any code not listed, including null, falls
        // through to the failed colour.
        if (dataBean.state == "pending" || dataBean.state == "pending_pay") {
            //待接单  待支付
            holder.getView<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(context, R.color.order_status_wait))
        } else if (dataBean.state == "delivering" || dataBean.state == "completed") {
            //派送中  已完成
            holder.getView<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(context, R.color.order_status_completed))
        } else {
            //其他状态
            holder.getView<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(context, R.color.order_status_failed))
        }
        // The text is set independently of the colour branch above, so a state_name that disagrees
        // with state would show mismatched text and colour.
        holder.getView<TextView>(R.id.tv_state).text = dataBean.state_name
        //删除菜单仅在订单可作废时显示
        holder.getView<View>(R.id.rl_swipe_delete).visibility = if (dataBean.isCan_disable) View.VISIBLE else View.GONE
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        // The context is cast without a check and must be a BaseOrderActivity. operateOrder runs
        // before the swipe menu closes.
        holder.getView<View>(R.id.txt_delete_order).setOnClickListener {
            (context as BaseOrderActivity<ExpressOrderListBean.DataBean>).operateOrder(items[position].no)
            holder.getView<SwipeMenuLayout>(R.id.express_list_item_swipe_menu).closeMenu()
        }
        holder.getView<View>(R.id.express_list_item).setOnClickListener {
            (context as BaseOrderActivity<ExpressOrderListBean.DataBean>).openOrderDetail(items[position])
        }
    }
}

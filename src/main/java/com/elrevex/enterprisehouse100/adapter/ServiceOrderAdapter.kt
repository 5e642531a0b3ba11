/*
 * Lists service orders as an icon and a name. Taps go to an AllOrderActivityKT, along with a flag
 * that marks one order kind by its name.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.bean.ServiceOrderItem
import com.elrevex.enterprisehouse100.fragment.AllOrderActivityKT

class ServiceOrderAdapter(context: Context, lists: List<ServiceOrderItem>) : BaseListAdapter<ServiceOrderItem>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_all_order
    }

    override fun convert(holder: ViewHolder, position: Int) {
        holder.getView<ImageView>(R.id.all_order_iv_icon).setImageResource(lists[position].resouce)
        holder.getView<TextView>(R.id.all_order_tv_name).text = lists[position].name
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
        // The cast requires the adapter's context to be an AllOrderActivityKT, otherwise it throws
        // at click time. The second argument is true only when the item's name equals the literal
        // string exactly, so renaming that entry changes the flag.
        holder.itemView.setOnClickListener {
            (context as AllOrderActivityKT).onOrderClick(lists[position], "闪送订单" == lists[position].name)
        }
    }
}

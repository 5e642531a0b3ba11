/*
 * Binds FlashOrder records to swipeable rows that show the creation time with sender and receiver
 * names, a colour-coded state label and both addresses. A tap on the row and the delete action in
 * the swipe menu are both handed to the hosting BaseOrderActivity. The context passed in must
 * therefore be that activity, or the casts in bindClick throw ClassCastException.
 */
package com.elrevex.enterprisehouse100.flash

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.flash.bean.FlashOrder
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

class FlashOrderAdapter (context: Context, lists: List<FlashOrder>) :
        BaseListAdapter<FlashOrder>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_flash_order
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val item=items[position]


        // The text reads "created_at sender_name-receiver_name", built from the nested
        // service_order.
        holder.getView<TextView>(R.id.flash_order_list_tv_date).text = item.created_at+" "+item.service_order.sender_name+"-"+ item.service_order.receiver_name

        // The colour comes from state: canceled and failed are grey, prepending and pending_pay
        // are orange, and any other value, unknown ones included, is green. The label text comes
        // from state_name, not from state.
        when(item.state){
            "canceled","failed"->{
                holder.getView<TextView>(R.id.flash_order_list_tv_state).setTextColor(ContextCompat.getColor(context,R.color.text_minor_dark_gray))
            }
            "prepending","pending_pay"->{
                holder.getView<TextView>(R.id.flash_order_list_tv_state).setTextColor(ContextCompat.getColor(context,R.color.text_orange))
            }
            else->{
                holder.getView<TextView>(R.id.flash_order_list_tv_state).setTextColor(ContextCompat.getColor(context,R.color.text_green))
            }
        }
        holder.getView<TextView>(R.id.flash_order_list_tv_state).text = item.state_name
        holder.getView<TextView>(R.id.flash_order_list_tv_start).text = item.service_order.sender_address
        holder.getView<TextView>(R.id.flash_order_list_tv_end).text = item.service_order.receiver_address
        // The delete menu area appears only when can_disable is true; GONE makes the hidden area
        // take no space.
        holder.getView<View>(R.id.flash_list_rl_delete).visibility=if (item.can_disable)View.VISIBLE else View.GONE

    }

    override fun bindClick(holder: ViewHolder, position: Int) {
        holder.getView<View>(R.id.flash_list_tv_delete).setOnClickListener{
            (context as BaseOrderActivity<FlashOrder>).operateOrder(items[position].no)
            // The swipe menu is closed after operateOrder is called with the order number, so the
            // row does not stay swiped open.
            holder.getView<SwipeMenuLayout>(R.id.flash_list_item_swipe_menu).closeMenu()
        }
        holder.getView<View>(R.id.flash_list_item).setOnClickListener{
            (context as BaseOrderActivity<FlashOrder>).openOrderDetail(items[position])
        }
    }
}

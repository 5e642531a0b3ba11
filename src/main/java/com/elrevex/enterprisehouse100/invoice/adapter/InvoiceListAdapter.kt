/*
 * Binds each invoice record to a swipeable row showing its date, status, order type and amount,
 * and hands delete and tap actions to the hosting BaseOrderActivity.
 */
package com.elrevex.enterprisehouse100.invoice.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceList
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

class InvoiceListAdapter(context: Context, lists: List<InvoiceList>): BaseListAdapter<InvoiceList>(context, lists) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_lv_invoice_list
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val invoice = items[position]
        holder.getView<TextView>(R.id.invoice_order_list_tv_date).text = invoice.created_at

        holder.getView<TextView>(R.id.invoice_order_list_tv_state).text = invoice.service_order.status_name

        // Status colours: applyed is green, failure and invalid are dark grey, and every other
        // status, including null, falls through to orange.
        if ("applyed" == invoice.service_order.status) {
            holder.getView<TextView>(R.id.invoice_order_list_tv_state).setTextColor(ContextCompat.getColor(context, R.color.text_green))
        } else if ("failure" == invoice.service_order.status ||
                "invalid" == invoice.service_order.status) {
            holder.getView<TextView>(R.id.invoice_order_list_tv_state).setTextColor(ContextCompat.getColor(context, R.color.text_minor_dark_gray))
        } else {
            holder.getView<TextView>(R.id.invoice_order_list_tv_state).setTextColor(ContextCompat.getColor(context, R.color.text_orange))
        }
        holder.getView<TextView>(R.id.invoice_invoice_order_type).text = invoice.service_order.order_type_name
        // The amount is prefixed with the yuan sign and concatenated as it is, with no number
        // formatting.
        holder.getView<TextView>(R.id.invoice_order_list_tv_price).text = "¥" + invoice.service_order.amount
        // The swipe delete action is shown only when can_disable is true.
        holder.setVisibility(R.id.invoice_order_ll_delete, if (invoice.can_disable) View.VISIBLE else View.GONE)
    }

    /**
     * Both handlers cast context to BaseOrderActivity<InvoiceList>. The generic argument is
     * unchecked at runtime, so the cast verifies only the class.
     */
    override fun setClickListeners(holder: ViewHolder, position: Int) {
        // Closes the swipe menu, then asks the activity to operate on the order by its number.
        holder.getView<View>(R.id.invoice_order_tv_delete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.invoice_order_list_item).closeMenu()
            (context as BaseOrderActivity<InvoiceList>).operateOrder(items[position].no)
        }

        // Unlike the delete action, a tap on the row body leaves the swipe menu as it is.
        holder.getView<View>(R.id.invoice_order_list_rl_content).setOnClickListener {
            (context as BaseOrderActivity<InvoiceList>).bindItem(items[position])
        }
    }

}

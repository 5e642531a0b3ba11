/*
 * Binds each invoice head to a swipeable row and routes the edit, delete and select actions back
 * to InvoiceHeadActivity, which builds this adapter over its heads list.
 */
package com.elrevex.enterprisehouse100.invoice.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.invoice.activity.InvoiceHeadActivity
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceHead
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

class InvoiceHeadAdapter(context: Context, lists: ArrayList<InvoiceHead>) : BaseListAdapter<InvoiceHead>(context, lists) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_invoice_cheque
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.getView<TextView>(R.id.invoice_head_tv_companey).text = item.head
        // The default badge follows default_head, and the selection tick follows isSelect, which
        // InvoiceHeadActivity.loadHeads sets for the caller's current head.
        holder.setVisibility(R.id.invoice_head_tbv_default, if (item.default_head) View.VISIBLE else View.GONE)
        holder.setVisibility(R.id.invoice_head_iv_choice, if (item.isSelect) View.VISIBLE else View.GONE)
        // Enterprise heads show their tax number; any other type shows just its type name.
        if ("企业" == item.head_type) {
            holder.getView<TextView>(R.id.invoice_head_tv_ein).text = "税号  " + item.tax_no
        } else {
            holder.getView<TextView>(R.id.invoice_head_tv_ein).text = item.head_type
        }
    }

    /**
     * Each handler closes the swipe menu first, then casts context to InvoiceHeadActivity, so this
     * adapter works only inside that activity.
     */
    override fun setClickListeners(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.invoice_head_tv_edit).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.invoice_head_list_item).closeMenu()
            (context as InvoiceHeadActivity).openEdit(items[position])
        }
        holder.getView<TextView>(R.id.invoice_head_tv_delete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.invoice_head_list_item).closeMenu()
            (context as InvoiceHeadActivity).deleteHead(items[position])
        }
        // Tapping the row body picks this head and finishes the activity with it as the result.
        holder.getView<View>(R.id.invoice_head_rl_content).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.invoice_head_list_item).closeMenu()
            (context as InvoiceHeadActivity).selectHead(items[position])
        }
    }
}

/*
 * Binds each approval item to a row that shows its type text and, when there is one, a reason
 * line. The reason comes from the item's transfinite_cause list, joined with commas. When that
 * list is null or empty, two itemable_type values get a fixed text, and any other type hides the
 * reason view.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalItems

class BusinessItemAdapter(context: Context, lists: List<ApprovalItems>) : BaseListAdapter<ApprovalItems>(context, lists) {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_approval_business_item
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = lists[position]
        holder.getView<TextView>(R.id.tv_business_type).text = item.itemable_type_i18n
        val transfinite_cause = item.transfinite_cause

        // A null list and an empty list both fall through to the choice based on the type.
        if (transfinite_cause != null && transfinite_cause.isNotEmpty()) {
            holder.setVisibility(R.id.tv_reason, View.VISIBLE)
            val buffer = StringBuffer()
            // A comma follows every entry but the last, so ["a","b","c"] becomes "a,b,c" and a
            // single entry gets no comma.
            for (index in 0 until transfinite_cause.size) {
                if (index == transfinite_cause.size-1) {
                    buffer.append(transfinite_cause[index])
                }else {
                    buffer.append(transfinite_cause[index] + ",")
                }
            }
            holder.getView<TextView>(R.id.tv_reason).text = buffer.toString()
        } else {
            if (item.itemable_type == "hotel_order") {
                holder.setVisibility(R.id.tv_reason, View.VISIBLE)
                holder.getView<TextView>(R.id.tv_reason).text = "酒店价格超限"
            } else if (item.itemable_type == "express_order") {
                holder.setVisibility(R.id.tv_reason, View.VISIBLE)
                holder.getView<TextView>(R.id.tv_reason).text = "无快递权限"
            } else {
                // Each branch sets the reason view's visibility, so the row's state depends only
                // on the current item.
                holder.setVisibility(R.id.tv_reason, View.GONE)
            }
        }




    }

    override fun setListener(holder: ViewHolder, position: Int) {

    }


}

/*
 * Shows a company bill list. Each row gets the bill's name, its amount as "¥" plus a two-decimal
 * string from StringUtils, and a pay view that only some credit bills show.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.bean.CompanyAllBill
import com.elrevex.enterprisehouse100.util.StringUtils

class CompanyAllBillAdapter(context: Context, lists: List<CompanyAllBill>) : BaseListAdapter<CompanyAllBill>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_all_bill
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val item = lists[position]
        holder.getView<TextView>(R.id.all_bill_tv_bill_name).text = item.bill_name
        holder.getView<TextView>(R.id.all_bill_tv_amount).text = "¥" + StringUtils.formatTwoDecimals(item.bill_amount)
        // The pay view is shown only when is_credit is true and state is exactly "bill_out" or
        // "part_pay". Any other state, credit or not, hides it with GONE.
        if (item.is_credit && (item.state == "bill_out" || item.state == "part_pay")) {
            holder.setViewVisibility(R.id.all_bill_tbv_bill_pay, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.all_bill_tbv_bill_pay, View.GONE)
        }
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
    }
}

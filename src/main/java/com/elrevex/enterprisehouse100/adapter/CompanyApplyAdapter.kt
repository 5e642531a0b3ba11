/*
 * Fills each row of an apply-history list from a CompanyApply. A row shows the creation time, the
 * balance as a "¥" two-decimal amount, the note, the status name and a refund area that appears
 * only for refused entries.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.bean.CompanyApply
import com.elrevex.enterprisehouse100.util.DateUtil
import com.elrevex.enterprisehouse100.util.StringUtils

class CompanyApplyAdapter(context: Context, lists: List<CompanyApply>) : BaseListAdapter<CompanyApply>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_apply_history
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val item = lists[position]
        // created_at is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and written back with
        // "yyyy-MM-dd HH:mm", so the seconds field is dropped from the displayed time.
        holder.getView<TextView>(R.id.apply_history_tv_time).text = DateUtil.formatDate(item.created_at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
        holder.getView<TextView>(R.id.apply_history_tv_amount).text = "¥" + StringUtils.formatTwoDecimals(item.balance)
        holder.getView<TextView>(R.id.apply_history_tv_remark).text = item.note
        holder.getView<TextView>(R.id.apply_history_tv_state).text = item.status_name
        // Only the exact status "refused" shows the refund area, with fixed text set on it. Every
        // other status hides the area with GONE and leaves that text untouched.
        if (item.status == "refused") {
            holder.setViewVisibility(R.id.apply_history_rl_refund, View.VISIBLE)
            holder.getView<TextView>(R.id.apply_history_tv_refund).text = "管理员已拒绝"
        } else {
            holder.setViewVisibility(R.id.apply_history_rl_refund, View.GONE)
        }
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
    }
}

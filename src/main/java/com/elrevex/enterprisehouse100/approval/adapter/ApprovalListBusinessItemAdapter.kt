package com.elrevex.enterprisehouse100.approval.adapter

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.bean.ApprovalListBean

class ApprovalListBusinessItemAdapter(@LayoutRes layoutResId: Int, list: List<ApprovalListBean.DataBean.ItemsBean>) : BaseQuickAdapter<ApprovalListBean.DataBean.ItemsBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, bean: ApprovalListBean.DataBean.ItemsBean) {
        holder.setText(R.id.tv_business_type, bean.itemable_type_i18n)

        // Without causes, only hotel_order and express_order get a fixed reason text. Every other
        // type passes false.
        if (bean.transfinite_cause.isEmpty()) {
            //表示没有数据
            if (bean.itemable_type.equals("hotel_order")) {
                holder.setGone(R.id.tv_reason, true)
                holder.setText(R.id.tv_reason, "酒店价格超限")
            } else if (bean.itemable_type.equals("express_order")) {
                holder.setGone(R.id.tv_reason, true)
                holder.setText(R.id.tv_reason, "无快递权限")
            } else {
                holder.setGone(R.id.tv_reason, false)
            }
        } else {
            //有数据
            holder.setGone(R.id.tv_reason, true)
            val list = bean.transfinite_cause
            val buffer = StringBuffer()
            // Joins causes with commas and none after the last: ["a", "b", "c"] gives "a,b,c", and
            // a single cause stands alone.
            for (i in 0 until list.size) {
                if(i == list.size - 1){
                    buffer.append(list[i])
                } else {
                    buffer.append(list[i] + ",")
                }
            }
            holder.setText(R.id.tv_reason, buffer.toString())
        }
    }


}

/*
 * Shows a multi-select list of car types whose checked state lives in each item's isChecked flag.
 * A tap flips the flag on the bean itself and redraws every row, and getCheckedCarTypes later
 * reads the flags back.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDefault.ImterimCarTypes

class ApprovalCarTypeAdapter(@LayoutRes layoutResId: Int, list: List<ImterimCarTypes>?) : BaseQuickAdapter<ImterimCarTypes, BaseViewHolder>(layoutResId, list) {

    fun getCheckedCarTypes(): ArrayList<ImterimCarTypes> {
        val list = ArrayList<ImterimCarTypes>()

        // Collects checked items in list order into a new list, which is empty when nothing is
        // checked.
        mData.indices
                .filter { mData[it].isChecked }
                .forEach { list.add(mData[it]) }

        return list
    }

    override fun convert(helper: BaseViewHolder, item: ImterimCarTypes) {

        if (item.isChecked) {
            helper.setImageResource(R.id.img_item_check_status, R.mipmap.approval_car_type_checked)
        } else {
            helper.setImageResource(R.id.img_item_check_status, R.mipmap.approval_car_type_uncheck)
        }
        helper.setText(R.id.tv_name, item.label)

        helper.itemView.setOnClickListener({
            item.isChecked = !item.isChecked
            notifyDataSetChanged()
        })
    }
}

/*
 * Lists the chosen cities, each with a delete icon, and renders whatever entry sits last as an
 * add-city button. Tapping that button calls addCity on the context, which must be an
 * ApprovalCreateNewActivity.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.support.annotation.LayoutRes
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase

class ApprovalCityAdapter(@LayoutRes layoutResId: Int, list: List<UnifiedBase>?) : BaseQuickAdapter<UnifiedBase, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: UnifiedBase) {

        // The last row is the "add city" entry
        if (helper.layoutPosition == mData.size - 1) {
            helper.itemView.setOnClickListener({
                (mContext as ApprovalCreateNewActivity).addCity()
            })
            helper.setGone(R.id.tv_city_name, false)
            helper.setGone(R.id.img_city_delete, false)
            helper.setGone(R.id.img_city_add, true)
        } else {
            // The empty listener replaces any add-city listener a recycled view may still carry.
            // In setGone, true shows a view and false hides it.
            helper.itemView.setOnClickListener({ })
            helper.setGone(R.id.img_city_add, false)
            helper.setGone(R.id.tv_city_name, true)
            helper.setGone(R.id.img_city_delete, true)
            helper.setText(R.id.tv_city_name, item.city_name)
            helper.getView<View>(R.id.img_city_delete).setOnClickListener({
                mData.remove(item)
                notifyDataSetChanged()
            })
        }

    }
}

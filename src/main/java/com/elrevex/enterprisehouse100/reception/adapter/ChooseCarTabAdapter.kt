/*
 * Adapter for a row of car-type tabs in which one Estimate at a time is marked selected. Each row
 * draws its carTypeName and isSelect state on a SelectHeadView. A tap moves the selection to that
 * row, redraws the whole list, and then tells the hosting EstimateActivity through onTabSelected.
 */
package com.elrevex.enterprisehouse100.reception.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.reception.activity.EstimateActivity
import com.elrevex.enterprisehouse100.reception.bean.Estimate
import com.elrevex.enterprisehouse100.reception.wight.SelectHeadView

class ChooseCarTabAdapter(list: ArrayList<Estimate>) : BaseQuickAdapter<Estimate, BaseViewHolder>(R.layout.item_choose_car_tab, list) {

    override fun convert(helper: BaseViewHolder, item: Estimate) {
        val selectView = helper.getView(R.id.shv) as SelectHeadView
        val carTypeName = item.carTypeName
        selectView.setText(carTypeName)
        selectView.setSelect(item.isSelect)
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //首先清除其他兄弟节点的选择状态
                val dateList = data
                // Every item is cleared first, the tapped one included, so at most one stays
                // selected even if several were marked before.
                for (bean in dateList) {
                    bean.isSelect = false
                }
                //设置自己选中
                item.isSelect = true
                //刷新列表,显示更改
                notifyDataSetChanged()
                (mContext as EstimateActivity).onTabSelected(item)
            }
        })
    }
}

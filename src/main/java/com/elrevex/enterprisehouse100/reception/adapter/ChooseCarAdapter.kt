/*
 * RecyclerView adapter that shows one fare estimate per row: the supplier alias, the price, and a
 * logo chosen from supplierCd, with a fallback icon for any code that matches no branch. Each
 * row's confirm button returns its Estimate to the hosting EstimateActivity through
 * onEstimateConfirmed. Suppliers whose code contains ShouQi first go through a confirmation
 * dialog, and their estimate is passed on only from that dialog's second listener. All other
 * suppliers are passed on at once.
 */
package com.elrevex.enterprisehouse100.reception.adapter

import android.content.DialogInterface
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.reception.activity.EstimateActivity
import com.elrevex.enterprisehouse100.reception.bean.Estimate
import com.elrevex.enterprisehouse100.view.TextBorderView

class ChooseCarAdapter(list: ArrayList<Estimate>) : BaseQuickAdapter<Estimate, BaseViewHolder>(R.layout.item_choose_car, list) {

    override fun convert(helper: BaseViewHolder, item: Estimate) {
        helper.setText(R.id.estimate_car_tv_name, item.supplierNameAlias)
        helper.setText(R.id.estimate_car_tv_price, item.price.toString())
        // Codes are compared exactly and case-sensitively, and the first matching branch decides
        // the icon.
        when (item.supplierCd) {
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_didi)
            }
            "ShouQi" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_souyue)
            }
            "YangGuang" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_yangguang)
            }
            "DiDiTransfer" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_didi)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_shenzhou)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_caocao)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_yihai)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_huoli)
            }
            "ShouQiFixedPrice" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_souyue)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_souyue)
            }
            "" -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.icon_yuexing)
            }
            else -> {
                helper.setImageResource(R.id.estimate_car_iv_type, R.mipmap.aazhuanche)
            }
        }
        val textBorderView = helper.getView(R.id.estimate_car_tbv_comfirm) as TextBorderView
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so a recycled view always confirms the estimate it currently shows.
        textBorderView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //点击了预估价确定按钮
                val activity = mContext as EstimateActivity
                // mContext is cast to EstimateActivity above, so a click throws ClassCastException
                // unless the adapter is hosted by that activity.
                val supplierCd = item.supplierCd
                // contains matches ShouQi, ShouQiFixedPrice and any other code with that
                // substring, so all of them get the extra confirmation step.
                if (supplierCd.contains("ShouQi")) {
                    // The shared DismissClickListener only closes the dialog; the second listener
                    // closes it and then confirms this row's estimate.
                    DialogUtil.showConfirm(activity, "",
                            "", "", DismissClickListener,
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                                activity.onEstimateConfirmed(item)
                            })
                } else {
                    activity.onEstimateConfirmed(item)
                }
            }
        })

    }
}

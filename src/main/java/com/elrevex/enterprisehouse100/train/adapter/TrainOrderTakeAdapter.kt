/*
 * Lists passengers with their name, an ID line and a child badge, and passes taps on a row's
 * delete icon to the rob-order screen. Which certificate is shown depends on isTrain12306 and on
 * whether the contact has any certificates.
 */
package com.elrevex.enterprisehouse100.train.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.train.activity.TrainRobOrderActivity
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact
import com.elrevex.enterprisehouse100.util.TextUtil

/**
 * 搭车人
 */

class TrainOrderTakeAdapter(context: Context, lists: List<CommonContact>) : BaseListAdapter<CommonContact>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_train_order_take
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        // position is captured when the row is bound. Deletion is handed to the rob-order
        // screen; any other context ignores the tap.
        holder.getView<ImageView>(R.id.train_order_take_iv_delete).setOnClickListener {
            if (context is TrainRobOrderActivity) {
                (context as TrainRobOrderActivity).removePassenger(position)
            }

        }
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val item = lists[position]
        holder.getView<TextView>(R.id.train_order_take_tv_name).text = item.name
        // There are three cases. isTrain12306 with certificates shows the first certificate, with
        // its number run through TextUtil.convert and formatDisplay. Not isTrain12306 with
        // certificates shows defaultCertificate with its raw number. No certificates at all,
        // whatever the flag, shows the no-certificate text.
        if (item.isTrain12306 || item.certificates == null || item.certificates.size <= 0) {
            if (!item.isTrain12306 || item.certificates == null || item.certificates.size <= 0) {
                holder.getView<TextView>(R.id.train_order_take_iv_card).text = "暂无证件信息"
            } else {
                val certificate = item.certificates[0]
                holder.getView<TextView>(R.id.train_order_take_iv_card).text = certificate.kind_name + "：" + TextUtil.formatDisplay(context, TextUtil.convert(certificate.no))
            }
        } else {
            val certificate = item.defaultCertificate
            // In this branch certificates is non-empty, but defaultCertificate is force-unwrapped,
            // so a null value here would throw.
            holder.getView<TextView>(R.id.train_order_take_iv_card).text = certificate!!.kind_name + "：" + certificate.no
        }
        // Both branches set the child badge, so a recycled row never keeps the previous
        // passenger's badge.
        if (item.isChild) {
            holder.setVisibility(R.id.train_order_take_tbv_child, View.VISIBLE)
        } else {
            holder.setVisibility(R.id.train_order_take_tbv_child, View.GONE)
        }
    }
}

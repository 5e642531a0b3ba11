/*
 * Binds common contacts into rows for the bus order screen. Each row shows the name, the default
 * certificate or a placeholder, and a bordered tag marking whether the contact is the ticket
 * collector. Tapping the tag or the delete icon passes the row position to BusOrderActivityKT. The
 * adapter's context must therefore be that activity, or the cast throws.
 */
package com.elrevex.enterprisehouse100.bus.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.bus.activity.BusOrderActivityKT
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact
import com.elrevex.enterprisehouse100.view.TextBorderView
import android.support.v4.content.ContextCompat

class TakeContactAdapter(context: Context, lists: List<CommonContact>) : BaseListAdapter<CommonContact>(context, lists) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_lv_bus_take
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val commonPsg = items[position]
        holder.getView<TextView>(R.id.bus_take_tv_name).text = commonPsg.name
        // When the certificate list is non-empty, defaultCertificate is expected to be non-null; a
        // null value there throws at the !!.
        if (commonPsg.certificates != null && commonPsg.certificates.isNotEmpty()) {
            val defaultCertificate = commonPsg.defaultCertificate
            // The text is built as kind_name, a full-width colon, then the certificate number.
            holder.getView<TextView>(R.id.bus_take_tv_card).text = "${defaultCertificate!!.kind_name}：${defaultCertificate.no}"
        } else {
            holder.getView<TextView>(R.id.bus_take_tv_card).text = "暂无证件信息"
        }

        // isDefCollet picks the style: orange text and border reading "取票人", or blue text, a white
        // border and the prompt "设为取票人".
        if (commonPsg.isDefCollet) {
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).text = "取票人"
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).setTextColor(ContextCompat.getColor(context, R.color.text_orange))
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).setBorderColor(ContextCompat.getColor(context, R.color.text_orange))
        } else {
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).text = "设为取票人"
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).setTextColor(ContextCompat.getColor(context, R.color.text_blue))
            holder.getView<TextBorderView>(R.id.bus_take_tv_def).setBorderColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun setItemListeners(holder: ViewHolder, position: Int) {
        // The position is captured at bind time and passed unchanged to the activity's handler.
        holder.getView<TextView>(R.id.bus_take_tv_def).setOnClickListener {
            (context as BusOrderActivityKT).setDefaultContact(position)
        }
        holder.getView<ImageView>(R.id.bus_take_iv_delete).setOnClickListener {
            (context as BusOrderActivityKT).deleteContact(position)
        }

    }
}

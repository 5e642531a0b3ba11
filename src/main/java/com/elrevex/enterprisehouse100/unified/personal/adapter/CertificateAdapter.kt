/*
 * Lists the certificates of a CommonContact, using contact.certificates as the backing list, and
 * shows each one's kind name and number. When showDefault is true each row also shows a choice
 * icon for the certificate's isSelect flag; otherwise that icon is hidden.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.bean.Certificate
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact
import com.elrevex.enterprisehouse100.util.StringUtils

class CertificateAdapter(context: Context, private val showDefault: Boolean, private val contact: CommonContact) :
        BaseListAdapter<Certificate>(context, contact.certificates) {

    override fun getItemLayoutId(position: Int): Int = R.layout.item_lv_contact_cer

    override fun bindItem(holder: ViewHolder, position: Int) {
        val cer = items[position]
        // Both texts are set on every bind, so a reused row never keeps old values; an empty
        // number shows the fixed missing-information text.
        holder.getView<TextView>(R.id.contact_cer_tv_name).text = if (StringUtils.isEmpty(cer.kind_name)) "" else cer.kind_name
        holder.getView<TextView>(R.id.contact_cer_tv_num).text = if (StringUtils.isEmpty(cer.no)) "证件信息缺失" else cer.no

        if (showDefault) {
            holder.setVisibility(R.id.contact_cer_iv_default, View.VISIBLE)
            // Both the selected and the normal image are set explicitly, so a reused row always
            // matches the current isSelect.
            if (cer.isSelect) {
                holder.getView<ImageView>(R.id.contact_cer_iv_default).setImageResource(R.mipmap.person_icon_choice_select)
            } else {
                holder.getView<ImageView>(R.id.contact_cer_iv_default).setImageResource(R.mipmap.person_icon_choice_normal)
            }
        } else {
            holder.setVisibility(R.id.contact_cer_iv_default, View.GONE)
        }
    }

    override fun bindFooter(holder: ViewHolder, position: Int) {

    }

}

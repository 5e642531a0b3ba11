/*
 * Binds contact rows for an address list, each showing a section tag, an avatar, a name and a
 * mobile number. A tag header appears only on the first row of a run of equal KeyTag values, so
 * the list must already be grouped by KeyTag. setTagsHidden hides every header, and the new
 * setting shows only on rows bound after the call.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactInfo
import com.elrevex.enterprisehouse100.view.CircleImageView

class AddressListAdapter(context: Context, lists: List<ContactInfo>) : BaseListAdapter<ContactInfo>(context, lists) {
    private var tagsHidden = false

    fun setTagsHidden(hidden: Boolean) {
        tagsHidden = hidden
    }

    override fun getItemLayoutId(position: Int): Int= R.layout.item_lv_address_list

    /**
     * For KeyTags A, A, B the headers show on rows 0 and 2 only; position 0 is tested first, so
     * index -1 is never read.
     */
    override fun bindItem(holder: ViewHolder, position: Int) {
        //设置标签
        if (!tagsHidden && (position == 0 || items[position].KeyTag != items[position - 1].KeyTag)) {
            holder.setVisibility(R.id.address_list_tv_tag, View.VISIBLE)
            holder.getView<TextView>(R.id.address_list_tv_tag).text = items[position].KeyTag
        } else {
            holder.setVisibility(R.id.address_list_tv_tag, View.GONE)
        }
        //设置头像
        if (items[position].UserHead != null) {
            // Falling back to def_head keeps a reused row from showing the previous contact's
            // avatar.
            holder.getView<CircleImageView>(R.id.address_list_iv_head).setImageBitmap(items[position].UserHead)
        } else {
            holder.getView<CircleImageView>(R.id.address_list_iv_head).setImageResource(R.mipmap.def_head)
        }
        //设置名称
        holder.getView<TextView>(R.id.address_list_tv_name).text = items[position].UserName
        //设置手机号
        holder.getView<TextView>(R.id.address_list_tv_phone).text = items[position].PhoneMobile
    }

    override fun bindFooter(holder: ViewHolder, position: Int) {

    }
}

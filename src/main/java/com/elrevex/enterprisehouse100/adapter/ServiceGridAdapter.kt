/*
 * Binds each ServiceItem to a grid cell. The resouce field sets the image's drawable and name sets
 * the label. No click handling is attached in this adapter.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.bean.ServiceItem

class ServiceGridAdapter(mContext: Context, lists: List<ServiceItem>) : BaseListAdapter<ServiceItem>(mContext, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_service_grid
    }

    override fun convert(holder: ViewHolder, position: Int) {
        // resouce is passed to setImageResource as is, so it has to be a valid drawable resource
        // id.
        holder.getView<ImageView>(R.id.service_iv_pic).setImageResource(lists[position].resouce)
        holder.getView<TextView>(R.id.service_tv_name).text = lists[position].name
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
    }
}

/*
 * Binds one group of countries. The group's label shows only above its first row, followed by each
 * country's name and, optionally, its calling code. Tapping a row hands that country back to
 * CountryActivity, so the context must be that activity.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.CountryActivity
import com.elrevex.enterprisehouse100.unified.personal.bean.Country
import com.elrevex.enterprisehouse100.util.StringUtils

class CountryAdapter(context: Context, lists: List<Country>, private val flagText: String, private val showCallingCode: Boolean,private val hideFlag:Boolean) : BaseListAdapter<Country>(context, lists) {
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_lv_country_item
    }

    override fun bindItem(holder: ViewHolder, position: Int) {
        // flagText acts as a section header: it is drawn on position 0 only, and only when
        // hideFlag is false. It is hidden explicitly on later rows because views are reused.
        if(position ==0){
            if(hideFlag){
                holder.setVisibility(R.id.country_item_tv_flag, View.GONE)
            }else{
                holder.setVisibility(R.id.country_item_tv_flag, View.VISIBLE)
                holder.getView<TextView>(R.id.country_item_tv_flag).text = flagText
            }
        }else {
            holder.setVisibility(R.id.country_item_tv_flag, View.GONE)
        }
        if (StringUtils.isNotEmpty(items[position].country)) {
            holder.getView<TextView>(R.id.country_item_tv_name).text = items[position].country
        } else {
            holder.getView<TextView>(R.id.country_item_tv_name).text = ""
        }
        // showCallingCode only toggles visibility; the text is still filled below.
        holder.setVisibility(R.id.country_item_tv_cell, if (showCallingCode) View.VISIBLE else View.GONE)
        if (StringUtils.isNotEmpty(items[position].calling_code)) {
            // A calling code of 86 displays as +86; an empty code clears the field rather than
            // showing a lone +.
            holder.getView<TextView>(R.id.country_item_tv_cell).text = "+" + items[position].calling_code
        } else {
            holder.getView<TextView>(R.id.country_item_tv_cell).text = ""
        }
    }

    override fun bindFooter(holder: ViewHolder, position: Int) {
        // The listener is set on the whole row view and looks up items[position] when tapped.
        holder.getConvertView().setOnClickListener {
            (context as CountryActivity).passCountry(items[position])
        }
    }
}

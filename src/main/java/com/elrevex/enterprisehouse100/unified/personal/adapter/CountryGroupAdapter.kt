/*
 * Shows a list of country groups. Each row hosts its own nested list built by CountryAdapter and
 * uses the row's string as that group's header.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.widget.ListView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.bean.Country

class CountryGroupAdapter(context: Context, lists: List<String>, private var showCallingCode: Boolean) : BaseListAdapter<String>(context, lists) {
    private val groups = ArrayList<List<Country>>()
    /**
     * groups is matched to items by index, so it needs at least as many entries as items before
     * rows bind; an empty input leaves it empty.
     */
    fun setGroups(all: List<List<Country>>) {
        groups.clear()
        if (all.isNotEmpty()) {
            groups.addAll(all)
        }
        notifyDataSetChanged()
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_lv_country_list
    }

    override fun bindItem(holder: ViewHolder, position: Int) {
        // hideFlag is false, so each nested list shows its header above its first country.
        val countryAdapter = CountryAdapter(context,groups[position], items[position], showCallingCode,false)
        holder.getView<ListView>(R.id.country_item_lv).adapter = countryAdapter
    }

    override fun bindFooter(holder: ViewHolder, position: Int) {
    }
}

/*
 * Binds set-center entries. Each row gets a name and an optional title that is hidden when empty.
 * A click on the row's RelativeLayout passes the SetCenter item to SetCenterActivityKT.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.SetCenterActivityKT
import com.elrevex.enterprisehouse100.bean.SetCenter
import com.elrevex.enterprisehouse100.util.StringUtils

class SetCenterAdapter(context: Context, lists: List<SetCenter>) : BaseListAdapter<SetCenter>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_set_center
    }

    override fun convert(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.set_center_tv_name).text = lists[position].name
        // StringUtils.isEmpty decides visibility. An empty title only hides the view and does not
        // clear its text. Otherwise the text is set before the view is made VISIBLE.
        if (StringUtils.isEmpty(lists[position].title)) {
            holder.setViewVisibility(R.id.set_center_tv_title, View.GONE)
        } else {
            holder.getView<TextView>(R.id.set_center_tv_title).text = lists[position].title
            holder.setViewVisibility(R.id.set_center_tv_title, View.VISIBLE)
        }
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
        // The listener is attached to set_center_rl_item rather than itemView. The context must be
        // a SetCenterActivityKT or the cast fails when the row is clicked.
        holder.getView<RelativeLayout>(R.id.set_center_rl_item).setOnClickListener { (context as SetCenterActivityKT).onSetCenterClick(lists[position]) }
    }
}

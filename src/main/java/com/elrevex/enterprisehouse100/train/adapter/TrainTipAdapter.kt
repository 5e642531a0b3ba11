/*
 * Shows a list of tips that open and close when their title row is tapped. Each tip's isOpen flag
 * is the only state; a tap flips it, and convert draws the arrow and content visibility from it.
 */
package com.elrevex.enterprisehouse100.train.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.train.bean.TrainTip

class TrainTipAdapter(context: Context, lists: List<TrainTip>) : BaseListAdapter<TrainTip>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_train_tip
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        holder.getView<View>(R.id.train_tip_rl_title).setOnClickListener {
            // The flag is stored on the item itself, so a tip stays open or closed when its row is
            // recycled; the whole list is redrawn afterwards.
            lists[position].isOpen = !lists[position].isOpen
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val item = lists[position]
        holder.getView<TextView>(R.id.train_tip_tv_name).text = item.title
        holder.getView<TextView>(R.id.train_tip_tv_content).text = item.content
        // Open shows the up arrow and the content text; closed shows the down arrow and removes
        // the content from the layout with GONE.
        if (item.isOpen) {
            holder.getView<ImageView>(R.id.train_tip_iv_arrow).setImageResource(R.mipmap.icon_arrow_up_gray)
            holder.getView<TextView>(R.id.train_tip_tv_content).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.train_tip_iv_arrow).setImageResource(R.mipmap.icon_arrow_down_gray)
            holder.getView<TextView>(R.id.train_tip_tv_content).visibility = View.GONE
        }
    }
}

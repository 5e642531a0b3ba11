/*
 * Shows a list of strings as bordered text chips and highlights the one whose index equals
 * selectedPosition. Tapping a row makes it the selected one and redraws every row, so only the
 * tapped chip keeps the blue style.
 */
package com.elrevex.enterprisehouse100.flash

import android.content.Context
import android.support.v4.content.ContextCompat

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.view.TextBorderView

/**
 * selectedPosition is a row index; a value that matches no row, such as -1, leaves every chip in
 * the unselected style.
 */
class FlashGoodsAdapter (context: Context, lists: MutableList<String>, private var selectedPosition: Int) :
        BaseListAdapter<String>(context, lists) {

    override fun getLayoutId(position: Int) = R.layout.item_flash_goods_item

    fun setSelectedPosition(position:Int){
        this.selectedPosition = position
    }
    fun getSelectedPosition()=this.selectedPosition
    override fun bindView(holder: ViewHolder, position: Int) {

        holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setText(items[position])

        // Each branch sets text, background and border colour, so a reused row view never keeps
        // the highlight from the row it showed before.
        if (selectedPosition==position){
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setBackgroundColor(ContextCompat.getColor(context, R.color.text_blue))
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setBorderColor(ContextCompat.getColor(context, R.color.text_blue))
        }
        else{
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setTextColor(ContextCompat.getColor(context, R.color.text_main_dark_gray))
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.getView<TextBorderView>(R.id.flash_goods_tbv_item).setBorderColor(ContextCompat.getColor(context, R.color.divider_dark_gray))
        }
    }

    override fun bindClick(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            setSelectedPosition(position)
            // The whole list is redrawn, not only the tapped row, because the row that was
            // selected before must also be rebound to the grey style.
            notifyDataSetChanged()
        }
    }

}

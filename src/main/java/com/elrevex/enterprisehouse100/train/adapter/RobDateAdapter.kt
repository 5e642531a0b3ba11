/*
 * Lists candidate dates for a rob order, one row per CalendarDate, showing its dashed date and its
 * month-day text, with a check icon drawn from isSelect. A tap hands the row's date to the hosting
 * TrainRobDateActivityKT, which owns the selection, and the adapter changes no state itself.
 */
package com.elrevex.enterprisehouse100.train.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.train.activity.TrainRobDateActivityKT
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate

/**
 * 抢票日期：点击一行选为首选日期
 */
class RobDateAdapter(context: Activity, lists: ArrayList<CalendarDate>) : BaseListAdapter<CalendarDate>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_rob_date
    }

    override fun convert(holder: ViewHolder, position: Int) {
        val date = lists[position]
        holder.getView<TextView>(R.id.rob_date_tv_date).text = date.yyyy_MM_dd + "  " + date.month_day
        holder.getView<ImageView>(R.id.rob_date_iv_check).setImageResource(
                if (date.isSelect) R.mipmap.icon_choice_select else R.mipmap.icon_choice_normal)
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        // The context must be a TrainRobDateActivityKT, or the tap throws ClassCastException.
        holder.getView<View>(R.id.rob_date_rl_content).setOnClickListener {
            (context as TrainRobDateActivityKT).selectDate(lists[position])
        }
    }
}

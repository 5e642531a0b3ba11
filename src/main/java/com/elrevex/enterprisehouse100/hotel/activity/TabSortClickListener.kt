package com.elrevex.enterprisehouse100.hotel.activity

import android.view.View
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.hotel.wight.CheckFilterView
import com.elrevex.enterprisehouse100.hotel.wight.SelectView

/**
 * Handles a click on the sort option at [index] and shows its text on the sort tab.
 */
internal class TabSortClickListener(private val index: Int, private val activity: HotelServiceActivity, private val selectList: ArrayList<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Notifies the activity before relabelling the tab and refreshing the option views. index
        // must address a SelectView in selectList, or the cast throws.
        activity.onSortSelected(index)
        val sortTab = activity.findViewById<CheckFilterView>(R.id.hotel_service_rl_tab_sort)
        sortTab.setText((selectList[index] as SelectView).text)
        activity.refreshSelectViews(selectList)
    }

}

/*
 * Adapter listing flight candidates. Each row shows arrival and departure times and both airports
 * with their terminals, and tapping a row returns its DataBean to the hosting
 * FlightNoChooseActivity.
 */
package com.elrevex.enterprisehouse100.reception.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.reception.activity.FlightNoChooseActivity
import com.elrevex.enterprisehouse100.reception.bean.FlightNoBean
import com.elrevex.enterprisehouse100.util.StringUtils

class FlightNoChooseAdapter(list: ArrayList<FlightNoBean.DataBean>) : BaseQuickAdapter<FlightNoBean.DataBean, BaseViewHolder>(R.layout.item_flight_no_choose, list) {

    override fun convert(helper: BaseViewHolder, item: FlightNoBean.DataBean) {
        // Actual times are preferred; when an actual field is empty, the planned one is shown, so
        // an empty flightArrtimeDate falls back to flightArrtimePlanDate.
        val arriveTime = if (StringUtils.isNotEmpty(item.flightArrtimeDate)) item.flightArrtimeDate else item.flightArrtimePlanDate
        val startTime = if (StringUtils.isNotEmpty(item.flightDeptimeDate)) item.flightDeptimeDate else item.flightDeptimePlanDate
        helper.setText(R.id.tv_time, arriveTime)
        helper.setText(R.id.tv_start_time, startTime)
        // Departure uses flightHTerminal and arrival uses flightTerminal, each appended straight
        // after the airport name with no separator.
        helper.setText(R.id.tv_start_address, item.flightDepAirport + item.flightHTerminal)
        helper.setText(R.id.tv_end_address, item.flightArrAirport + item.flightTerminal)
        // Because of the cast, a click throws ClassCastException unless the adapter is hosted by
        // FlightNoChooseActivity.
        helper.itemView.setOnClickListener {
            (mContext as FlightNoChooseActivity).onFlightSelected(item)
        }

    }
}

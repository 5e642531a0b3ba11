/*
 * Lists one order entry per service item, built from ServiceItem.getServiceItem, and opens that
 * service's order list by class name. onOrderClick looks up a screen for the item's type, or uses
 * the flash list when isFlash is set. It starts that screen only when an activity of that name
 * resolves in this app, and otherwise shows a toast.
 */
package com.elrevex.enterprisehouse100.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.adapter.ServiceOrderAdapter
import com.elrevex.enterprisehouse100.bean.ServiceItem
import com.elrevex.enterprisehouse100.bean.ServiceOrderItem
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 全部订单：用户开通的每种服务一行，点击打开该服务的订单列表
 */
class AllOrderActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_order)
        CommonTitleBar(this).setTitle("全部订单", this)
        val items = ServiceOrderItem.getOrderList(ArrayList(ServiceItem.getServiceItem(this)))
        findViewById<ListView>(R.id.all_order_lv).adapter = ServiceOrderAdapter(this, items)
    }

    /** 按类名打开该业务的订单列表；应用中没有该页面时提示暂未开通 */
    fun onOrderClick(item: ServiceOrderItem, isFlash: Boolean) {
        // isFlash takes precedence over item.type. A type missing from ORDER_SCREENS gives null.
        val name = if (isFlash) "flash.FlashOrderListActivity" else ORDER_SCREENS[item.type]
        val intent = Intent().setClassName(this, "$packageName.$name")
        // name is checked first, so an unknown type shows the toast before any Intent is resolved.
        // resolveActivity returns null when no such activity is declared.
        if (name == null || packageManager.resolveActivity(intent, 0) == null) {
            ToastUtil.show(this, "该服务暂未开通")
        } else {
            startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_back_layout) finish()
    }

    companion object {
        /**
         * Keys are service type texts, matched exactly against item.type, and one key is a literal
         * text rather than a ServiceItem constant. Values are class names relative to the package
         * name, so "car.activity.CarOrderListActivity" becomes packageName +
         * ".car.activity.CarOrderListActivity".
         */
        private val ORDER_SCREENS = mapOf(
                ServiceItem.TEXT_TAXI to "car.activity.CarOrderListActivity",
                ServiceItem.TEXT_TRAIN to "train.activity.TrainOrderListActivityKT",
                ServiceItem.TEXT_FLIGHT to "flight.FlightOrderListActivityKT",
                ServiceItem.TEXT_INTERNATIONAL_FLIGHT to "flight.FlightOrderListActivity",
                ServiceItem.TEXT_BUS to "bus.activity.BusOrderListActivityKT",
                ServiceItem.TEXT_HOTEL to "hotel.activity.HotelOrderListActivity",
                "团房" to "hotel.activity.TuanFangOrderListActivity",
                ServiceItem.TEXT_JD to "jd.activity.JDOrderListActivity",
                ServiceItem.TEXT_EXPRESS to "express.activity.ExpressOrderListActivity")
    }
}

/*
 * Runs the home screen: a grid of services, a grid of recommended business-travel links, and
 * buttons for login, orders, welfare, help and settings. Both grids are backed by lists that
 * refreshState refills on every onResume from the login state and the saved app skins, so
 * returning from login or another screen redraws them. A service tap maps the item's name through
 * SERVICE_SCREENS to a class name. openScreen starts any screen from a class name relative to the
 * package, checks login first, and shows a not-yet-available toast when the app has no such
 * screen. While logged in, every resume also checks for unfinished car orders.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.ServiceBbAdapter
import com.elrevex.enterprisehouse100.adapter.ServiceGridAdapter
import com.elrevex.enterprisehouse100.bean.AppSkin.AppSkins
import com.elrevex.enterprisehouse100.bean.AppSkin.bb_services
import com.elrevex.enterprisehouse100.bean.ServiceItem
import com.elrevex.enterprisehouse100.bean.user.UserLogin
import com.elrevex.enterprisehouse100.car.activity.UnCompleteOrderChecker
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.MyGridView

/**
 * 首页（启动页）：服务九宫格、商旅业务推荐，以及登录、全部订单、福利中心、帮助与设置的入口
 */
class MainActivityKT : BaseActivity() {

    /** 用车未完成订单的提示只在首页弹出一次 */
    object PendingOrderFlag {
        @JvmStatic
        var showCarOrder = true
    }

    private val services = ArrayList<ServiceItem>()
    private val bbServices = ArrayList<bb_services>()
    private lateinit var serviceAdapter: ServiceGridAdapter
    private lateinit var bbAdapter: ServiceBbAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        serviceAdapter = ServiceGridAdapter(this, services)
        bbAdapter = ServiceBbAdapter(this, bbServices)
        val serviceGrid = findViewById<MyGridView>(R.id.main_gv_service)
        serviceGrid.adapter = serviceAdapter
        // position indexes services directly, which lines up with the grid because the adapter was
        // built on this same list.
        serviceGrid.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> onServiceClick(services[position]) }
        val bbGrid = findViewById<MyGridView>(R.id.main_gv_bb)
        bbGrid.adapter = bbAdapter
        // Each recommended link opens in the in-app web screen with its title bar shown, using the
        // item's name as title and its url as the page.
        bbGrid.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, MyWebActivityKT::class.java)
                    .putExtra("hasTitle", true)
                    .putExtra("title", bbServices[position].name)
                    .putExtra("url", bbServices[position].url))
        }
        for (id in intArrayOf(R.id.main_tv_login, R.id.main_tv_orders, R.id.main_tv_welfare, R.id.main_tv_help, R.id.main_tv_settings))
            findViewById<View>(id).setOnClickListener(this)
        // The welcome toast appears only when the launching intent carries new_user set to true.
        if (intent.getBooleanExtra("new_user", false))
            ToastUtil.show(this, "欢迎使用")
    }

    override fun onResume() {
        super.onResume()
        refreshState()
        // The check runs on every resume while logged in, not just the first one.
        if (UserLogin.isLogin(this)) UnCompleteOrderChecker.checkUnCompleteOrder(this)
    }

    /** 未登录时显示默认（不可用）的九宫格与登录入口；登录后按保存的应用配置显示 */
    private fun refreshState() {
        val login = UserLogin.isLogin(this)
        val skins = AppSkins.getAppSkins(this)
        // Logged in, the items come from the saved skins' app_bbc_services through
        // getForbiddenData and are saved again; logged out, the default items are used.
        val items = if (login) ServiceItem.getForbiddenData(skins.app_bbc_services, null) else ServiceItem.getDefaultData()
        if (login) ServiceItem.saveServiceItem(this, items)
        services.clear()
        services.addAll(items)
        serviceAdapter.notifyDataSetChanged()
        bbServices.clear()
        // The defaults are used when logged out and also when the skins carry no app_bb_services
        // list.
        bbServices.addAll(if (login && skins.app_bb_services != null) skins.app_bb_services else bb_services.getDefault())
        bbAdapter.notifyDataSetChanged()
        // The login entry shows only while logged out.
        findViewById<TextView>(R.id.main_tv_login).visibility = if (login) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_tv_login -> startActivity(Intent(this, LoginActivityKT::class.java))
            R.id.main_tv_orders -> openScreen("fragment.AllOrderActivityKT")
            R.id.main_tv_welfare -> openScreen("unified.welfare.WelfareNewActivity")
            R.id.main_tv_help -> openScreen("activity.HelpActivityKT")
            R.id.main_tv_settings -> openScreen("activity.SetCenterActivityKT")
        }
    }

    private fun onServiceClick(item: ServiceItem) {
        // Login is checked first, so a logged-out tap on a disabled service goes to login rather
        // than showing the not-available toast.
        if (!UserLogin.isLogin(this)) {
            startActivity(Intent(this, LoginActivityKT::class.java))
        } else if (item.disabled) {
            ToastUtil.show(this, "该服务暂未开通")
        } else {
            // A name that is not a key in SERVICE_SCREENS leaves the tap without effect.
            SERVICE_SCREENS[item.name]?.let { openScreen(it) }
        }
    }

    /** 按类名打开页面；应用中没有该页面时提示暂未开通 */
    private fun openScreen(name: String) {
        // Help is the one screen reachable without login; every other name goes to the login
        // screen first.
        if (!UserLogin.isLogin(this) && name != "activity.HelpActivityKT") {
            startActivity(Intent(this, LoginActivityKT::class.java))
            return
        }
        // Example: "activity.HelpActivityKT" becomes the package name followed by
        // ".activity.HelpActivityKT", so the class name is built from the application's package
        // name.
        val intent = Intent().setClassName(this, "$packageName.$name")
        // resolveActivity returns null when no activity with that class is declared, which turns a
        // missing screen into a toast instead of a failed start.
        if (intent.resolveActivity(packageManager) == null) ToastUtil.show(this, "该服务暂未开通") else startActivity(intent)
    }

    companion object {
        /**
         * Keys are ServiceItem service names; values are class names relative to the package, as
         * openScreen expects.
         */
        private val SERVICE_SCREENS = mapOf(
                ServiceItem.TEXT_TAXI to "car.activity.CarHomeActivity",
                ServiceItem.TEXT_CAR to "reception.activity.ReceptionActivity",
                ServiceItem.TEXT_TRAIN to "train.activity.TrainHomeActivityKT",
                ServiceItem.TEXT_FLIGHT to "flight.inland.activity.PlaneBookActivity",
                ServiceItem.TEXT_INTERNATIONAL_FLIGHT to "flight.international.activity.FlightHomeActivity",
                ServiceItem.TEXT_BUS to "bus.activity.BusBookActivityKT",
                ServiceItem.TEXT_HOTEL to "hotel.activity.HotelBookActivity",
                ServiceItem.TEXT_JD to "jd.activity.JDActivity",
                ServiceItem.TEXT_EXPRESS to "express.activity.ExpressActivity",
                ServiceItem.TEXT_FLASH to "flash.FlashSendActivity")
    }
}

/*
 * Shows one car order, fetched by the number passed as order_no, and lets the user complain about
 * it or pay it. loadOrder fills in the state, the addresses and the amount, shows the pay button
 * only while the state is pending_pay, and labels the complaint button by the complaint state.
 * commitComplaint and pay both call loadOrder again on success, so the screen follows the state
 * the server reports. Clicks do nothing until the first load has stored the order.
 */
package com.elrevex.enterprisehouse100.car.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.car.bean.order.CarOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 用车订单详情（待支付、已完成、已取消、超时）：行程、费用、投诉、支付
 */
class CarOrderDetailActivityKT : BaseActivity() {

    /**
     * A missing extra becomes the empty string, which is still used to build every request URL.
     */
    private var orderNo: String = ""
    /**
     * Null until loadOrder succeeds. onClick returns early while it is null.
     */
    private var order: CarOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_order_detail)
        CommonTitleBar(this).setTitle("订单详情") { finish() }
        orderNo = intent.getStringExtra("order_no") ?: ""
        findViewById<View>(R.id.car_detail_tv_complain).setOnClickListener(this)
        findViewById<View>(R.id.car_detail_tv_pay).setOnClickListener(this)
        loadOrder()
    }

    private fun loadOrder() {
        HttpRequests.get<ResultResponse<CarOrder>>(ApiUrls.carOrder(orderNo))
                .execute(object : JsonCallback<ResultResponse<CarOrder>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<CarOrder>>) {
                        // The fetched order is kept so that onClick can hand it to the complaint
                        // dialog.
                        val o = response.body().data
                        order = o
                        findViewById<TextView>(R.id.car_detail_tv_state).text = o.state_name
                        findViewById<TextView>(R.id.car_detail_tv_start).text = o.service_order.start_address
                        findViewById<TextView>(R.id.car_detail_tv_end).text = o.service_order.end_address
                        findViewById<TextView>(R.id.car_detail_tv_amount).text = "¥" + o.total_amount
                        // Only "pending_pay" shows the pay button. Any other state, including the
                        // one reported after a reload, hides it.
                        findViewById<View>(R.id.car_detail_tv_pay).visibility = if ("pending_pay" == o.state) View.VISIBLE else View.GONE
                        // Only exactly "未投诉" offers a new complaint. Any other value, null
                        // included, switches the label to viewing the complaint.
                        findViewById<TextView>(R.id.car_detail_tv_complain).text = if ("未投诉" == o.service_order.complaint_state) "投诉" else "查看投诉"
                    }

                    override fun onError(response: HttpResponse<ResultResponse<CarOrder>>) {
                        ToastUtil.show(this@CarOrderDetailActivityKT, response.exception().message)
                    }
                })
    }

    override fun onClick(v: View) {
        // Both buttons need the loaded order, so a tap before loadOrder succeeds does nothing.
        val o = order ?: return
        when (v.id) {
            R.id.car_detail_tv_complain -> CarComplainDialog(this, o).show()
            R.id.car_detail_tv_pay -> pay()
        }
    }

    /** 投诉：提交后刷新订单 */
    fun commitComplaint(kind: String, remark: String) {
        // Posts the kind and the free text to the order's complaint URL. On success it reloads the
        // order, so the complaint button label follows the new state.
        HttpRequests.post<ResultResponse<Any>>(ApiUrls.carComplaint(orderNo))
                .params("complaint_kind", kind).params("complaint_content", remark)
                .execute(object : JsonCallback<ResultResponse<Any>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<Any>>) {
                        ToastUtil.show(this@CarOrderDetailActivityKT, "投诉已提交")
                        loadOrder()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<Any>>) {
                        ToastUtil.show(this@CarOrderDetailActivityKT, response.exception().message)
                    }
                })
    }

    /** 支付由支付服务完成；它的回答（未支付）如实显示 */
    private fun pay() {
        // The pay post carries no parameters. On success the screen only reloads, and whether the
        // pay button goes away depends on the state the server then reports.
        HttpRequests.post<ResultResponse<Any>>(ApiUrls.payCarOrder(orderNo))
                .execute(object : JsonCallback<ResultResponse<Any>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<Any>>) {
                        loadOrder()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<Any>>) {
                        ToastUtil.show(this@CarOrderDetailActivityKT, response.exception().message)
                    }
                })
    }
}

/*
 * Loads one train order by the number in the order_no extra and fills the detail screen's text
 * views once the server answers. onCreate starts the request, and the callback either hands the
 * order's data to showOrder or shows the error message as a toast. Nothing is drawn until a reply
 * with data arrives, so until then the views keep their layout text.
 */
package com.elrevex.enterprisehouse100.train.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList
import com.elrevex.enterprisehouse100.util.TimeUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 火车票订单详情：extra order_no，订单从服务器读取
 */
class TrainOrderDetailActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_order_detail)
        CommonTitleBar(this).setTitle("订单详情", this)
        // A missing order_no becomes an empty string, so the request still goes out, to the bare
        // detail URL.
        loadOrder(intent.getStringExtra("order_no") ?: "")
    }

    private fun loadOrder(orderNo: String) {
        // The order number is appended to ApiUrls.trainOrderDetail, and the request is tagged with
        // this class's simple name plus _get_order.
        HttpRequests.get<ResultResponse<TrainOrderList>>(ApiUrls.trainOrderDetail + orderNo)
                .tag(javaClass.simpleName + "_get_order")
                .execute(object : JsonCallback<ResultResponse<TrainOrderList>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<TrainOrderList>>) {
                        // A reply whose data is null leaves the screen unchanged.
                        response.body().data?.let { showOrder(it) }
                    }

                    override fun onError(response: Response<ResultResponse<TrainOrderList>>) {
                        ToastUtil.show(this@TrainOrderDetailActivityKT, response.exception.message)
                    }
                })
    }

    private fun showOrder(order: TrainOrderList) {
        val service = order.service_order
        findViewById<TextView>(R.id.train_order_detail_tv_no).text = "订单号：" + order.no
        findViewById<TextView>(R.id.train_order_detail_tv_state).text = order.state_name
        // The train line reads the train number, then from and to stations, then the run time
        // formatted by TimeUtils.formatDuration.
        findViewById<TextView>(R.id.train_order_detail_tv_train).text =
                "${service.train_no}  ${service.from_station} - ${service.to_station}  ${TimeUtils.formatDuration(service.run_time_span)}"
        findViewById<TextView>(R.id.train_order_detail_tv_time).text = "${service.departure_at} - ${service.arrival_at}"
        // Each ticket gives one line with the passenger name and seat class; null tickets leave
        // the text empty.
        findViewById<TextView>(R.id.train_order_detail_tv_passenger).text =
                service.tickets?.joinToString("\n") { "${it.passenger.name}  ${it.seat_category_name}" } ?: ""
        findViewById<TextView>(R.id.train_order_detail_tv_price).text = "¥" + order.total_amount
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}

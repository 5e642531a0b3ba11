/*
 * Loads one bus order from the server and shows it. The order number comes from the "order_no"
 * intent extra and is appended to the detail URL. A successful reply is passed to showOrder, which
 * fills four text views. A failed request shows the exception message as a toast.
 * DismissDialogListener is a shared dialog button listener that closes the dialog.
 */
package com.elrevex.enterprisehouse100.bus.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bus.bean.create.BusOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 汽车票订单详情：extra order_no，订单从服务器读取
 */
class BusOrderDetailActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_order_detail)
        CommonTitleBar(this).setTitle("订单详情", this)
        // A missing "order_no" extra adds an empty suffix, so the bare detail URL is requested;
        // the tag is the class name plus "_get_order".
        HttpRequests.get<ResultResponse<BusOrder>>(ApiUrls.busOrderDetail + (intent.getStringExtra("order_no") ?: ""))
                .tag(javaClass.simpleName + "_get_order")
                .execute(object : JsonCallback<ResultResponse<BusOrder>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<BusOrder>>) {
                        // If the reply has null data, the views keep their layout defaults and no
                        // message is shown.
                        response.body().data?.let { showOrder(it) }
                    }

                    override fun onError(response: Response<ResultResponse<BusOrder>>) {
                        ToastUtil.show(this@BusOrderDetailActivityKT, response.exception.message)
                    }
                })
    }

    private fun showOrder(order: BusOrder) {
        val service = order.service_order
        findViewById<TextView>(R.id.bus_order_detail_tv_no).text = "订单号：" + order.no
        findViewById<TextView>(R.id.bus_order_detail_tv_state).text = order.state_name
        // If service_order is null, the route stays blank; otherwise departure and arrival
        // stations "X" and "Y" give "X - Y", then two spaces, then the departure date and time.
        findViewById<TextView>(R.id.bus_order_detail_tv_route).text =
                if (service == null) "" else "${service.dpt_station} - ${service.arr_station}  ${service.dpt_date} ${service.dpt_time}"
        // total_amount is joined to the ¥ sign unformatted.
        findViewById<TextView>(R.id.bus_order_detail_tv_price).text = "¥" + order.total_amount
    }

    override fun onClick(v: View) {
        // Only the title bar's back layout is handled; other clicks do nothing.
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}


/**
 * Closes the dialog whichever button was pressed, because `which` is ignored.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

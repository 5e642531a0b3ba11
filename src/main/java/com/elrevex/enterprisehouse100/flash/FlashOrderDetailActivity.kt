/*
 * Loads one flash-delivery order by the order_no intent extra and fills the detail text views, or
 * shows an alert with the error message. The request is sent in onCreate after setContentView,
 * because the success callback writes into views looked up by id. The request tag is the class
 * name plus "_get_detail".
 */
package com.elrevex.enterprisehouse100.flash

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.flash.bean.FlashOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 闪送订单详情：按 order_no 从服务器取订单并显示
 */
class FlashOrderDetailActivity : BaseActivity() {
    /**
     * A stateless listener shared by every error dialog; it only dismisses the dialog.
     */
    internal object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_order_detail)
        CommonTitleBar(this).setTitle("订单详情", this)
        // The URL is FLASH_ORDERS + "/" + order_no; for example, order_no "123" yields
        // FLASH_ORDERS/123.
        HttpRequests.get<ResultResponse<FlashOrder>>(ApiUrls.FLASH_ORDERS + "/" + intent.getStringExtra("order_no"))
                .tag(javaClass.simpleName + "_get_detail")
                .execute(object : JsonCallback<ResultResponse<FlashOrder>>(this, "") {
                    // Assumes the body carries data and that data carries service_order; both are
                    // dereferenced directly.
                    override fun onSuccess(response: HttpResponse<ResultResponse<FlashOrder>>) {
                        val order = response.body().data
                        val service = order.service_order
                        setText(R.id.flash_detail_tv_state, order.state_name)
                        setText(R.id.flash_detail_tv_no, order.no)
                        // Name and mobile go on the first line and the address on the second.
                        setText(R.id.flash_detail_tv_sender, "${service.sender_name} ${service.sender_mobile}\n${service.sender_address}")
                        setText(R.id.flash_detail_tv_receiver, "${service.receiver_name} ${service.receiver_mobile}\n${service.receiver_address}")
                        // Weight is shown in kilograms; for example, goods "文件" with weight 2
                        // shows "文件 2公斤".
                        setText(R.id.flash_detail_tv_goods, "${service.goods} ${service.weight}公斤")
                        setText(R.id.flash_detail_tv_amount, "¥" + order.amount)
                        setText(R.id.flash_detail_tv_time, order.created_at)
                    }

                    // The user can only dismiss the alert; the screen stays open with whatever the
                    // views held before.
                    override fun onError(response: HttpResponse<ResultResponse<FlashOrder>>) {
                        AlertDialog.Builder(this@FlashOrderDetailActivity)
                                .setMessage(response.exception().message)
                                .setPositiveButton("我知道了", DismissListener)
                                .show()
                    }
                })
    }

    /**
     * Looks up the view on each call, and a null text leaves the view empty.
     */
    private fun setText(id: Int, text: String?) {
        findViewById<TextView>(id).text = text
    }

    /**
     * Only the toolbar's left icon is handled; CommonTitleBar was given this activity as its click
     * listener.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_iv_left) finish()
    }
}

/*
 * Shows the details of one express order, fetched by the order number passed in the launching
 * intent. onCreate sets up the layout and title bar, then sends one GET request whose path is the
 * orders endpoint plus the number. On success the callback fills five text views through setText;
 * on failure it shows the error message as a toast. The title bar routes its back arrow to
 * onClick, which closes the screen.
 */
package com.elrevex.enterprisehouse100.express.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.express.bean.ExpressOrderListBean
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 快递订单详情：按 orderNo 从服务器取订单并显示
 */
class ExpressOrderInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_order_info)
        CommonTitleBar(this).setTitle("订单详情", this)
        // The order number from the "orderNo" extra becomes the last path segment. The request tag
        // joins the class name and "_get_detail".
        HttpRequests.get<ResultResponse<ExpressOrderListBean.DataBean>>(ApiUrls.EXPRESS_ORDERS + "/" + intent.getStringExtra("orderNo"))
                .tag(javaClass.simpleName + "_get_detail")
                .execute(object : JsonCallback<ResultResponse<ExpressOrderListBean.DataBean>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<ExpressOrderListBean.DataBean>>) {
                        // The response's data is a single DataBean from the list bean, not a whole
                        // list response.
                        val order = response.body().data
                        val service = order.service_order
                        setText(R.id.express_info_tv_state, order.state_name)
                        setText(R.id.express_info_tv_no, order.no)
                        // Sender and receiver each take two lines: name and mobile separated by a
                        // space, then the address on the next line.
                        setText(R.id.express_info_tv_sender, "${service.sender} ${service.sender_mobile}\n${service.sender_address}")
                        setText(R.id.express_info_tv_receiver, "${service.receiver} ${service.receiver_mobile}\n${service.receiver_address}")
                        setText(R.id.express_info_tv_time, order.created_at)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<ExpressOrderListBean.DataBean>>) {
                        ToastUtil.show(this@ExpressOrderInfoActivity, response.exception().message)
                    }
                })
    }

    /**
     * Takes a nullable text, so a null field from the server just empties its view.
     */
    private fun setText(id: Int, text: String?) {
        findViewById<TextView>(id).text = text
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_iv_left) finish()
    }
}

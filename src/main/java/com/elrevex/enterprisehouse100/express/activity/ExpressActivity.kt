/*
 * Collects a sender and a receiver address from ExpressAddressActivity and posts them as a new
 * express order. The picker flag, 1 or 2, doubles as the request code, so onActivityResult knows
 * which address came back. Both current choices go to the picker every time. submit sends the
 * chosen addresses' numbers and, on success, opens the express order list and closes this form.
 */
package com.elrevex.enterprisehouse100.express.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.express.bean.ExpressAddress
import com.elrevex.enterprisehouse100.express.bean.ExpressOrderListBean
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 寄快递：从地址簿选寄件人（address_flag 1）与收件人（2），提交后打开快递订单列表
 */
class ExpressActivity : BaseActivity() {

    /**
     * Set only in onActivityResult, and passed back to the picker so it sees both current choices.
     */
    private var sendAddress: ExpressAddress? = null
    private var receiveAddress: ExpressAddress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express)
        // This activity is the title bar's listener, so title bar clicks arrive in onClick.
        CommonTitleBar(this).setTitle("快递", this)
        findViewById<View>(R.id.express_tv_sender).setOnClickListener(this)
        findViewById<View>(R.id.express_tv_receiver).setOnClickListener(this)
        findViewById<View>(R.id.express_tbv_submit).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The title bar's left icon closes the form.
            R.id.toolbar_iv_left -> finish()
            R.id.express_tv_sender -> pickAddress(1)
            R.id.express_tv_receiver -> pickAddress(2)
            R.id.express_tbv_submit -> submit()
        }
    }

    private fun pickAddress(flag: Int) {
        val intent = Intent(this, ExpressAddressActivity::class.java)
        intent.putExtra("address_flag", flag)
        intent.putExtra("send_address", sendAddress)
        intent.putExtra("receive_address", receiveAddress)
        startActivityForResult(intent, flag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the current choice unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // The picker must return RESULT_OK with an ExpressAddress under select_address.
        val address = data.getSerializableExtra("select_address") as ExpressAddress
        // Two lines: contact and mobile first, then the full address.
        val text = "${address.contacts} ${address.contact_mobile}\n${address.fully_address}"
        // Any request code other than 1 is taken as the receiver.
        if (requestCode == 1) {
            sendAddress = address
            findViewById<TextView>(R.id.express_tv_sender).text = text
        } else {
            receiveAddress = address
            findViewById<TextView>(R.id.express_tv_receiver).text = text
        }
    }

    private fun submit() {
        HttpRequests.post<ResultResponse<ExpressOrderListBean.DataBean>>(ApiUrls.EXPRESS_ORDERS)
                .tag(javaClass.simpleName + "_create_order")
                .params("sender_no", sendAddress?.no ?: "")
                .params("receiver_no", receiveAddress?.no ?: "")
                .execute(object : JsonCallback<ResultResponse<ExpressOrderListBean.DataBean>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<ExpressOrderListBean.DataBean>>) {
                        ToastUtil.show(this@ExpressActivity, "下单成功")
                        startActivity(Intent(this@ExpressActivity, ExpressOrderListActivity::class.java))
                        // finish() runs after starting the list, so pressing back on the list does
                        // not return to this already submitted form.
                        finish()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<ExpressOrderListBean.DataBean>>) {
                        ToastUtil.show(this@ExpressActivity, response.exception().message)
                    }
                })
    }
}

/*
 * Collects a flash delivery order and posts it to the server. FlashGoodsDialog returns goods and
 * weight, and FlashCostDialog returns the tip. Both answer through onSelected, which stores the
 * values in goods, weight and tip. Sender and receiver fields are read from the edit texts only
 * when submit runs. On success the screen opens the flash order list and closes; on failure it
 * shows the error and keeps the form.
 */
package com.elrevex.enterprisehouse100.flash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.flash.bean.FlashOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 闪送下单：寄件人、收件人、物品（FlashGoodsDialog）、小费（FlashCostDialog），提交后打开闪送订单列表
 */
class FlashSendActivity : BaseActivity(), FlashSelectListener {

    private lateinit var goodsDialog: FlashGoodsDialog
    private lateinit var costDialog: FlashCostDialog
    private var goods = ""
    /**
     * Weight starts at 5 and tip at 0, so a submit before either dialog answers still sends
     * numbers. Goods stays empty until the goods dialog picks one.
     */
    private var weight = 5
    private var tip = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_send)
        CommonTitleBar(this).setTitle("闪送", this)
        // Both dialogs get this activity as their listener, so every pick comes back to
        // onSelected.
        goodsDialog = FlashGoodsDialog(this, this)
        costDialog = FlashCostDialog(this, this)
        findViewById<View>(R.id.flash_send_tv_goods).setOnClickListener(this)
        findViewById<View>(R.id.flash_send_tv_tip).setOnClickListener(this)
        findViewById<View>(R.id.flash_send_tbv_submit).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_iv_left -> finish()
            R.id.flash_send_tv_goods -> goodsDialog.show()
            R.id.flash_send_tv_tip -> costDialog.show()
            R.id.flash_send_tbv_submit -> submit()
        }
    }

    /**
     * One callback serves both dialogs, and they are told apart by type. For the cost dialog the
     * first string carries the tip text and the weight argument is not used.
     */
    override fun onSelected(dialog: Dialog, goods: String, weight: String) {
        if (dialog is FlashGoodsDialog) {
            this.goods = goods
            // Removes the two unit words around the number, so a text such as 小于10公斤 becomes 10.
            // The text must reduce to plain digits, since toInt throws on anything else.
            this.weight = weight.replace("小于", "").replace("公斤", "").toInt()
            // Here weight is the raw parameter text, not the parsed field, so the label keeps the
            // unit words.
            findViewById<TextView>(R.id.flash_send_tv_goods).text = "$goods $weight"
        } else {
            // Removes 元 and parses the rest. Text that is not a whole number after that gives a
            // tip of 0, while the label still shows the dialog's text.
            tip = goods.replace("元", "").toIntOrNull() ?: 0
            findViewById<TextView>(R.id.flash_send_tv_tip).text = goods
        }
    }

    /**
     * Returns an EditText's current text as is. Nothing is trimmed, and empty fields are sent as
     * empty strings.
     */
    private fun input(id: Int) = findViewById<EditText>(id).text.toString()

    private fun submit() {
        // Nothing is checked before posting; the six contact fields are read at this moment.
        // Weight and tip go as the numbers stored by onSelected, or as their defaults.
        HttpRequests.post<ResultResponse<FlashOrder>>(ApiUrls.FLASH_ORDERS)
                .tag(javaClass.simpleName + "_create_order")
                .params("sender_name", input(R.id.flash_send_et_sender_name))
                .params("sender_mobile", input(R.id.flash_send_et_sender_mobile))
                .params("sender_address", input(R.id.flash_send_et_sender_address))
                .params("receiver_name", input(R.id.flash_send_et_receiver_name))
                .params("receiver_mobile", input(R.id.flash_send_et_receiver_mobile))
                .params("receiver_address", input(R.id.flash_send_et_receiver_address))
                .params("goods", goods)
                .params("weight", weight)
                .params("addition_amount", tip)
                .execute(object : JsonCallback<ResultResponse<FlashOrder>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<FlashOrder>>) {
                        ToastUtil.show(this@FlashSendActivity, "下单成功")
                        // The list is opened before finish, so the back key from the list does not
                        // return to the filled form.
                        startActivity(Intent(this@FlashSendActivity, FlashOrderListActivity::class.java))
                        finish()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<FlashOrder>>) {
                        ToastUtil.show(this@FlashSendActivity, response.exception().message)
                    }
                })
    }
}

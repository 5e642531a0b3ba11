/*
 * Edits an existing invoice head or creates a new one. An InvoiceHead in the intent fills the form
 * and makes saving a PUT to its id; without that extra, saving is a POST. The form is sent as
 * parameters. On success the activity sets RESULT_OK and closes; on failure it shows the exception
 * message and stays open.
 */
package com.elrevex.enterprisehouse100.invoice.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceHead
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 新增 / 编辑发票抬头：extra "InvoiceHead"（为空时新增），保存后 RESULT_OK
 */
class InvoiceHeadInfoActivity : BaseActivity() {

    /**
     * Null in create mode. onCreate sets it once, and save reads it to choose between POST and
     * PUT.
     */
    private var head: InvoiceHead? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_head_info)
        // The cast to a nullable type makes a missing extra give null instead of throwing.
        head = intent.getSerializableExtra("InvoiceHead") as InvoiceHead?
        CommonTitleBar(this).setTitle(if (head == null) "新增抬头" else "编辑抬头", this)
        head?.let {
            findViewById<EditText>(R.id.invoice_info_et_head).setText(it.head)
            findViewById<EditText>(R.id.invoice_info_et_tax_no).setText(it.tax_no)
            // The person radio button is checked only when head_type equals the same literal that
            // save sends for it, so the two strings must stay in step.
            findViewById<RadioButton>(R.id.invoice_info_rb_person).isChecked = "个人" == it.head_type
            findViewById<CheckBox>(R.id.invoice_info_cb_default).isChecked = it.default_head
        }
        findViewById<View>(R.id.invoice_info_tbv_save).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_iv_left -> finish()
            R.id.invoice_info_tbv_save -> save()
        }
    }

    private fun save() {
        // An existing head is sent by PUT to INVOICE_HEADS/<id>. Both builders are typed for a
        // ResultResponse<InvoiceHead> body.
        val request: Request<ResultResponse<InvoiceHead>, *> = if (head == null)
            HttpRequests.post(ApiUrls.INVOICE_HEADS)
        else
            HttpRequests.put(ApiUrls.INVOICE_HEADS + "/" + head?.id)
        request.tag(javaClass.simpleName + "_save_head")
        // POST and PUT send these as form fields, because upJson is never called here.
        request.params("head", findViewById<EditText>(R.id.invoice_info_et_head).text.toString())
        request.params("tax_no", findViewById<EditText>(R.id.invoice_info_et_tax_no).text.toString())
        request.params("head_type", if (findViewById<RadioButton>(R.id.invoice_info_rb_person).isChecked) "个人" else "企业")
        // The boolean overload sends the text "true" or "false".
        request.params("default_head", findViewById<CheckBox>(R.id.invoice_info_cb_default).isChecked)
        request.execute(object : JsonCallback<ResultResponse<InvoiceHead>>(this, "") {
            override fun onSuccess(response: HttpResponse<ResultResponse<InvoiceHead>>) {
                ToastUtil.show(this@InvoiceHeadInfoActivity, "保存成功")
                setResult(Activity.RESULT_OK)
                finish()
            }

            // Network, HTTP and envelope errors all arrive here. The message is the server's when
            // it sent one, otherwise the default from MyResponseException.getErrorMessage.
            override fun onError(response: HttpResponse<ResultResponse<InvoiceHead>>) {
                ToastUtil.show(this@InvoiceHeadInfoActivity, response.exception().message)
            }
        })
    }
}

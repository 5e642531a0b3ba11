/*
 * Edits one express address taken from the Address extra and saves it to the server. onCreate
 * copies the address fields into the inputs and picks the title. save reads the inputs back at the
 * moment of the tap and sends them. A new address goes by POST to the address collection; an
 * existing one goes by PUT to that collection plus /expressId. On success the screen returns
 * RESULT_OK to its caller and closes; on error it stays open with the input kept.
 */
package com.elrevex.enterprisehouse100.express.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.express.bean.ExpressAddress
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request
import com.elrevex.enterprisehouse100.jd.jd_address.Address
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 新增 / 编辑快递地址：extra "Address"（expressId 为空时新增），保存后 RESULT_OK
 */
class ExpressAddressEditActivity : BaseActivity() {

    /**
     * Read once from the intent in onCreate. After that, only expressId is used, to choose the
     * title and the request.
     */
    private lateinit var address: Address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_address_edit)
        address = intent.getSerializableExtra("Address") as Address
        // An empty expressId marks a new address.
        CommonTitleBar(this).setTitle(if (StringUtils.isEmpty(address.expressId)) "新增地址" else "编辑地址", this)
        setInput(R.id.express_edit_et_name, address.name)
        setInput(R.id.express_edit_et_cell, address.cell)
        setInput(R.id.express_edit_et_company, address.company)
        setInput(R.id.express_edit_et_province, address.province_name)
        setInput(R.id.express_edit_et_city, address.city_name)
        setInput(R.id.express_edit_et_county, address.county_name)
        setInput(R.id.express_edit_et_address, address.address)
        // Compared with true, so a missing flag leaves the box unchecked.
        findViewById<CheckBox>(R.id.express_edit_cb_default).isChecked = address.is_default == true
        findViewById<View>(R.id.express_edit_tbv_save).setOnClickListener(this)
    }

    /**
     * A null text shows as an empty field.
     */
    private fun setInput(id: Int, text: String?) = findViewById<EditText>(id).setText(text)

    /**
     * Reads the current text; an empty field gives an empty string.
     */
    private fun input(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_iv_left -> finish()
            R.id.express_edit_tbv_save -> save()
        }
    }

    private fun save() {
        // Same decision as the title. An empty expressId posts a new address; any other id is
        // updated at its own path.
        val request: Request<ResultResponse<ExpressAddress>, *> = if (StringUtils.isEmpty(address.expressId))
            HttpRequests.post(ApiUrls.EXPRESS_ADDRESSES)
        else
            HttpRequests.put(ApiUrls.EXPRESS_ADDRESSES + "/" + address.expressId)
        request.tag(javaClass.simpleName + "_save_address")
        request.params("contacts", input(R.id.express_edit_et_name))
        request.params("contact_mobile", input(R.id.express_edit_et_cell))
        request.params("company_name", input(R.id.express_edit_et_company))
        request.params("province", input(R.id.express_edit_et_province))
        request.params("city", input(R.id.express_edit_et_city))
        request.params("county", input(R.id.express_edit_et_county))
        request.params("address", input(R.id.express_edit_et_address))
        // Sent as a boolean taken from the box, not from address.is_default.
        request.params("is_default", findViewById<CheckBox>(R.id.express_edit_cb_default).isChecked)
        request.execute(object : JsonCallback<ResultResponse<ExpressAddress>>(this, "") {
            override fun onSuccess(response: HttpResponse<ResultResponse<ExpressAddress>>) {
                ToastUtil.show(this@ExpressAddressEditActivity, "保存成功")
                // Set before finish, so the caller's onActivityResult sees RESULT_OK. On error no
                // result is set.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(response: HttpResponse<ResultResponse<ExpressAddress>>) {
                ToastUtil.show(this@ExpressAddressEditActivity, response.exception().message)
            }
        })
    }
}

/*
 * Drives the sign-up form and, through its open properties, the password reset form as well. The
 * code button validates the phone and posts a signed request for an SMS code whose purpose is
 * codeStyle; the submit button validates phone, code and password and posts all three to
 * submitUrl. Every field is read fresh from its EditText on each use, so nothing is kept between
 * taps. A successful submit shows a toast built from title and closes the screen; a failure of
 * either request shows the exception message in an alert.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.Md5Utils
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.util.ValidationUtils
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 注册：手机号、验证码、密码
 */
open class RegisterActivity : BaseActivity() {

    /** 标题、验证码用途与提交地址；找回密码页覆盖它们 */
    open val title = "注册"
    /**
     * codeStyle is both sent as style and placed in the signed string, so the two always agree.
     */
    open val codeStyle = "sign_up"
    /**
     * These properties are read only in onCreate and in the click handlers, after construction, so
     * a subclass's overridden values are already set when they are used.
     */
    open val submitUrl: String = ApiUrls.REGISTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        CommonTitleBar(this).setTitle(title, this)
        findViewById<View>(R.id.register_tbv_code).setOnClickListener(this)
        findViewById<View>(R.id.register_tbv_submit).setOnClickListener(this)
    }

    /**
     * Returns the raw text without trimming, so a phone typed with spaces fails the mobile check
     * and a password keeps its spaces.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            R.id.register_tbv_code -> sendCode(text(R.id.register_et_phone))
            R.id.register_tbv_submit -> submit()
        }
    }

    /**
     * Shows the toast for the first rule that fails and returns false; only a non-empty, valid
     * mobile number reaches true.
     */
    private fun checkPhone(phone: String): Boolean {
        if (StringUtils.isEmpty(phone)) ToastUtil.show(this, "请填写手机号")
        else if (!ValidationUtils.isMobile(phone)) ToastUtil.show(this, "请填写正确的手机号码")
        else return true
        return false
    }

    private fun sendCode(phone: String) {
        if (!checkPhone(phone)) return
        // Seconds, not milliseconds, go into both the signature and the timestamp parameter.
        val timestamp = System.currentTimeMillis() / 1000
        // The keys appear in alphabetical order. Example: cell 13800000000, style sign_up and
        // timestamp 1700000000 give
        // "app_key=<key>&category=text&cell=13800000000&style=sign_up&timestamp=1700000000", and
        // its MD5 in upper-case hex is sent as sign; app_key itself is not sent.
        val sign = Md5Utils.md5("app_key=${Md5Utils.signKey}&category=text&cell=$phone&style=$codeStyle&timestamp=$timestamp").uppercase()
        HttpRequests.post<ResultResponse<*>>(ApiUrls.SEND_CODE)
                .params("category", "text")
                .params("cell", phone)
                .params("style", codeStyle)
                .params("timestamp", timestamp)
                .params("sign", sign)
                .execute(object : JsonCallback<ResultResponse<*>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        ToastUtil.showSuccess(this@RegisterActivity, "验证码已发送请注意查收")
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showAlert(this@RegisterActivity, response.exception().message, "")
                    }
                })
    }

    private fun submit() {
        val phone = text(R.id.register_et_phone)
        if (!checkPhone(phone)) return
        // show returns Unit, so returning its call shows the toast and leaves submit in one
        // statement.
        if (StringUtils.isEmpty(text(R.id.register_et_code))) return ToastUtil.show(this, "验证码不能为空")
        if (StringUtils.isEmpty(text(R.id.register_et_password))) return ToastUtil.show(this, "密码不能为空")
        // Code and password are read from the fields again here, so the request carries the values
        // present at this tap.
        HttpRequests.post<ResultResponse<*>>(submitUrl)
                .params("cell", phone)
                .params("code", text(R.id.register_et_code))
                .params("password", text(R.id.register_et_password))
                .execute(object : JsonCallback<ResultResponse<*>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        ToastUtil.showSuccess(this@RegisterActivity, "${title}成功，请登录")
                        finish()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showAlert(this@RegisterActivity, response.exception().message, "")
                    }
                })
    }
}

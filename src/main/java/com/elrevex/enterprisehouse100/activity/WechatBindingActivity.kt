/*
 * Links the WeChat account passed in the extra WechatUser to the current account by posting its
 * openid to the binding endpoint. The screen shows the nickname, and the bind button sends the
 * request. On success it sets RESULT_OK and closes, so a caller that started it for a result
 * learns the link was made; on failure the message is shown and the screen stays open.
 */
package com.elrevex.enterprisehouse100.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bean.WechatUser
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 关联微信：将授权的微信账号（extra "WechatUser"）关联到当前账号，成功后返回 RESULT_OK
 */
class WechatBindingActivity : BaseActivity() {

    private var wechatUser: WechatUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_binding)
        CommonTitleBar(this).setTitle("关联微信", this)
        // A missing extra leaves wechatUser null; the name then stays blank and the request
        // carries an empty openid.
        wechatUser = intent.getSerializableExtra("WechatUser") as WechatUser?
        findViewById<TextView>(R.id.wechat_binding_tv_name).text = wechatUser?.nickname ?: ""
        findViewById<View>(R.id.wechat_binding_tbv_bind).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            R.id.wechat_binding_tbv_bind -> bind()
        }
    }

    private fun bind() {
        HttpRequests.post<ResultResponse<*>>(ApiUrls.BIND_WECHAT)
                .params("openid", wechatUser?.openid ?: "")
                .execute(object : JsonCallback<ResultResponse<*>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        // setResult comes before finish so the result is set when the screen
                        // closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showMessage(this@WechatBindingActivity, response.exception.message)
                    }
                })
    }
}

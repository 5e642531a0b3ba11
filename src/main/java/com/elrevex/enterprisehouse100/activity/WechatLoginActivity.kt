/*
 * Tells the user that this WeChat account has no phone number linked, and offers phone login
 * instead. The phone button opens the login screen and closes this one.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 微信账号尚未关联手机号：提示先用手机号登录，再在账号关联中绑定微信
 */
class WechatLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_login)
        CommonTitleBar(this).setTitle("微信登录", this)
        findViewById<TextView>(R.id.wechat_login_tv_tip).text = "该微信尚未关联手机号，请先用手机号登录，再在账号关联中绑定微信"
        findViewById<View>(R.id.wechat_login_tbv_phone).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            R.id.wechat_login_tbv_phone -> {
                startActivity(Intent(this, LoginActivityKT::class.java))
                // Finishing here means going back from the login screen skips this notice.
                finish()
            }
        }
    }
}

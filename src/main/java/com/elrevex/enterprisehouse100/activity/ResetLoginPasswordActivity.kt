/*
 * Reuses the whole registration screen and flow, changing only the title, the SMS code style that
 * is sent and signed, and the address the form is posted to.
 */
package com.elrevex.enterprisehouse100.activity

import com.elrevex.enterprisehouse100.app.ApiUrls

/**
 * 找回登录密码：与注册同样的表单，验证码用途与提交地址不同
 */
class ResetLoginPasswordActivity : RegisterActivity() {
    override val title = "找回密码"
    override val codeStyle = "reset"
    override val submitUrl: String = ApiUrls.RESET_PASSWORD
}

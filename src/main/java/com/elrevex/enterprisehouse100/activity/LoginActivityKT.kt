/*
 * Runs the phone-number login screen, which accepts an SMS or voice verification code, a password,
 * or a WeChat authorization. The text watchers and the agreement toggle set three flags that
 * decide whether the login button is enabled. codeLoginMode and codeSent decide, through
 * updateInputMode, how the second field and the code button look. A successful login, or a WeChat
 * code relayed by local broadcast, stores the token and then runs a fixed chain: app config, then
 * user info, then MainActivityKT and finish. Each step dismisses any earlier loading indicator
 * before showing its own. userLogin carries the token between steps, so a failed later step can be
 * retried without logging in again.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.EnterpriseApplication
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bean.AppSkin.AppSkins
import com.elrevex.enterprisehouse100.bean.WechatUser
import com.elrevex.enterprisehouse100.bean.user.UserInfo
import com.elrevex.enterprisehouse100.bean.user.UserLogin
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.http.okgo.exception.MyResponseException
import com.elrevex.enterprisehouse100.util.AppInfoUtil
import com.elrevex.enterprisehouse100.util.KeyboardUtil
import com.elrevex.enterprisehouse100.util.Md5Utils
import com.elrevex.enterprisehouse100.util.NetworkUtils
import com.elrevex.enterprisehouse100.util.PreferenceUtils
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.util.AnalyticsUtil
import com.elrevex.enterprisehouse100.util.ValidationUtils
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import com.elrevex.enterprisehouse100.view.TextBorderView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Acts as the click listener for its own views and for the title bar, and onClick dispatches by
 * view id.
 */
class LoginActivityKT : BaseActivity() {

    /**
     * Views are looked up lazily, so each is resolved on first use. Nothing may touch them before
     * setContentView in onCreate, and that includes the timer callbacks and the text watchers.
     */
    private val login_et_phone by lazy { findViewById<EditText>(R.id.login_et_phone) }
    private val login_et_pass by lazy { findViewById<EditText>(R.id.login_et_pass) }
    private val login_tbv_code by lazy { findViewById<TextBorderView>(R.id.login_tbv_code) }
    private val ll_login_voice by lazy { findViewById<LinearLayout>(R.id.ll_login_voice) }
    private val login_iv_voice_tip by lazy { findViewById<ImageView>(R.id.login_iv_voice_tip) }
    private val login_ll_agree by lazy { findViewById<LinearLayout>(R.id.login_ll_agree) }
    private val login_iv_agree by lazy { findViewById<ImageView>(R.id.login_iv_agree) }
    private val login_tv_agreement by lazy { findViewById<TextView>(R.id.login_tv_agreement) }
    private val login_tbv_login by lazy { findViewById<TextBorderView>(R.id.login_tbv_login) }
    private val login_ll_other_login by lazy { findViewById<LinearLayout>(R.id.login_ll_other_login) }
    private val login_iv_wechat by lazy { findViewById<ImageView>(R.id.login_iv_wechat) }
    private val login_iv_apply by lazy { findViewById<ImageView>(R.id.login_iv_apply) }

    private lateinit var toolbarLayout: CommonTitleBar
    /**
     * phoneFilled and passwordFilled record whether each field is non-empty. In code mode the
     * second field holds the verification code, so passwordFilled then means a code was typed.
     */
    private var phoneFilled: Boolean = false
    private var passwordFilled: Boolean = false
    /**
     * Holds the token from login or WeChat. It stays non-null after a successful login, so
     * onLoginClick skips straight to fetchAppConfig on retry. It is reset to null when a login
     * response carries no token.
     */
    private var userLogin: UserLogin? = null
    /**
     * True from a successful text-code request until the countdown finishes. While it is true,
     * updateInputMode disables the code button and shows the voice-code row.
     */
    private var codeSent: Boolean = false
    private lateinit var wxApi: IWXAPI
    private var phone: String? = null
    private var inputPassword: String? = null
    /**
     * Each request is tagged with its own string built from the class name; for example, loginTag
     * is LoginActivityKT_login.
     */
    private val codeTag = javaClass.simpleName + "_get_code"
    private val loginTag = javaClass.simpleName + "_login"
    private val appConfigTag = javaClass.simpleName + "_get_app_config"
    private val userInfoTag = javaClass.simpleName + "_get_user_info"
    private val wechatUserTag = javaClass.simpleName + "_get_wechat_user"
    private var codeLoginMode = true//为true时登录方式是验证码方式，默认是验证码方式
    private var agreed = true//用户协议
    /**
     * Runs for 60 s in 1 s ticks after a text code is sent. The tick text is whole seconds left by
     * integer division, so 59999 ms shows 59.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000/*60秒，间隔1秒*/) {

        override fun onTick(millisUntilFinished: Long) {
            // In password mode a tick leaves the button text untouched, because that button then
            // opens password reset; the timer keeps running regardless.
            if (codeLoginMode)
                login_tbv_code.text = "${millisUntilFinished / 1000}"
        }

        // Clears codeSent and redraws, which re-enables the code button and hides the voice row if
        // the screen is still in code mode.
        override fun onFinish() {
            codeSent = false
            updateInputMode()
        }
    }

    /**
     * Cancelling the timer stops its callbacks from reaching views after destroy. The receiver
     * registered in setupViews is unregistered here, so the two must stay paired.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatReceiver)
        super.onDestroy()
    }

    /**
     * After the default back handling, MainActivityKT is started, so leaving by back lands on the
     * main screen. The title bar close button also routes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivityKT::class.java))
    }

    /**
     * setContentView must come before setupViews and setupListeners, because both resolve the lazy
     * view fields.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login)
        setupViews()
        setupListeners()
    }

    private fun setupListeners() {
        login_tbv_code.setOnClickListener(this)
        ll_login_voice.setOnClickListener(this)
        login_iv_voice_tip.setOnClickListener(this)
        login_ll_agree.setOnClickListener(this)
        login_tv_agreement.setOnClickListener(this)
        login_tbv_login.setOnClickListener(this)
        login_iv_wechat.setOnClickListener(this)
        login_iv_apply.setOnClickListener(this)
        login_et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: pasting 13 digits shows the toast, rewrites the field to the first 11 and
            // moves the cursor to the end. That setText fires this watcher again with 11
            // characters, which takes the non-empty branch without truncating.
            override fun afterTextChanged(editable: Editable?) {
                if (StringUtils.isEmpty(editable.toString())) {
                    phoneFilled = false
                } else {
                    phoneFilled = true
                    if (editable.toString().length > 11) {
                        ToastUtil.show(this@LoginActivityKT, "仅支持11位手机号码，请校验后重试")
                        val subSequence = editable.toString().substring(0, 11)
                        login_et_phone.setText(subSequence)
                        login_et_phone.setSelection(subSequence.length)
                    }
                }
                updateLoginButton()
            }
        })
        login_et_pass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The button state is recomputed on every edit. This includes the clear done when
                // switching login mode, which disables login until the field is filled again.
                passwordFilled = !StringUtils.isEmpty(editable.toString())
                updateLoginButton()
            }
        })
    }

    /**
     * The title bar gets this activity as its click listener, which is how titlebar_iv_right and
     * titlebar_tv_regist_right_HY reach onClick.
     */
    private fun setupViews() {
        toolbarLayout = CommonTitleBar(this)
        toolbarLayout.setup("", R.mipmap.icon_close, this, "", this)
        toolbarLayout.line.visibility = View.GONE
        toolbarLayout.right_text.setTextColor(ContextCompat.getColor(this, R.color.text_main_blue))

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.elrevex.enterprisehouse100.login.weixin")
        // WeChat authorization results arrive as this local broadcast action and are handled by
        // wechatReceiver. Registration here is undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(wechatReceiver, intentFilter)

        // wxApi must be created before isWechatInstalled, which reads it. When WeChat is not
        // found, the other-login row is hidden.
        wxApi = WXAPIFactory.createWXAPI(this, "")

        if (isWechatInstalled()) {
            login_ll_other_login.visibility = View.VISIBLE
        } else {
            login_ll_other_login.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.titlebar_iv_right -> onBackPressed()
            R.id.ll_login_voice -> onGetCodeClick("voice")//语音验证码接口
            R.id.login_tbv_code -> onGetCodeClick("text")//短信验证码接口
            // Shows an alert with the contact phone stored in preferences, or the default value
            // when none is saved.
            R.id.login_iv_voice_tip -> {//语音验证码提示
                val contactPhone = PreferenceUtils.getString(this,
                        "contact_phone", "contact_phone", "")
                DialogUtil.showAlert(this, -1, "", contactPhone, "")
            }
            R.id.login_ll_agree -> {//点击用户勾选同意协议
                // Toggling flips the check icon and re-checks the login button, since agreed is
                // one of its three conditions.
                agreed = !agreed
                if (agreed)
                    login_iv_agree.setImageResource(R.mipmap.icon_choice_select)
                else
                    login_iv_agree.setImageResource(R.mipmap.icon_choice_normal)
                updateLoginButton()
            }
            R.id.login_tv_agreement -> {//点击查看用户服务协议
                val intent = Intent(this, MyWebActivityKT::class.java)
                intent.putExtra("hasTitle", true)
                intent.putExtra("canZoom", true)
                intent.putExtra("zoom", 130)
                intent.putExtra("title", "")
                intent.putExtra("url", ApiUrls.BASE_URL + "home/user_deal")
                startActivity(intent)
            }
            R.id.login_tbv_login -> onLoginClick()//登录点击
            // Hides the keyboard, flips the mode and clears the second field, so text typed for
            // one mode is not sent under the other key. The watcher then disables login, and
            // updateInputMode restyles the fields.
            R.id.titlebar_tv_regist_right_HY -> {//切换登录方式，切换为密码方式、验证码方式
                KeyboardUtil.hideKeyboard(this)
                codeLoginMode = !codeLoginMode
                login_et_pass.setText("")
                updateInputMode()
            }
            R.id.login_iv_wechat -> sendWechatAuth()//登录验证
            R.id.login_iv_apply -> startActivity(Intent(this, RegisterActivity::class.java))
        }
    }

    //点击拿验证码
    private fun onGetCodeClick(category: String) {
        // In code mode, both the SMS button and the voice row validate the phone before requesting
        // a code. In password mode the code button opens ResetLoginPasswordActivity instead, and
        // the voice row is hidden then.
        if (codeLoginMode) {
            val phone = login_et_phone.text.toString()
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.show(this, "请填写手机号")
            } else if (!ValidationUtils.isMobile(phone)) {
                ToastUtil.show(this, "请填写正确的手机号码")
            } else {
                sendSmsCode(phone, category)
            }
        } else
            startActivity(Intent(this, ResetLoginPasswordActivity::class.java))
    }

    /**
     * The signed string joins its keys in alphabetical order: app_key, category, cell, style,
     * timestamp. app_key is only part of the signed text and is not sent. The other four go out as
     * plain params, and sign is the uppercase MD5 of the whole string.
     */
    private fun sendSmsCode(phone: String, category: String) {
        // The timestamp is in whole seconds; for example, 1234567 ms gives 1234. The signed value
        // and the sent value both come from this one variable, so they always match.
        val timeInSeconds = System.currentTimeMillis() / 1000
        val params = StringBuffer()
                .append("app_key=" + Md5Utils.signKey)
                .append("&category=" + category)
                .append("&cell=" + phone)
                .append("&style=sign_in")
                .append("&timestamp=" + timeInSeconds)

        HttpRequests.post<ResultResponse<*>>(ApiUrls.SEND_CODE)
                .tag(codeTag)
                .params("category", category)
                .params("cell", phone)
                .params("style", "sign_in")
                .params("timestamp", timeInSeconds)
                .params("sign", Md5Utils.md5(params.toString()).toUpperCase())
                .execute(object : JsonCallback<ResultResponse<*>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        // Only a text code starts the countdown and sets codeSent. A voice request
                        // just shows a toast and leaves the code button enabled.
                        if ("text" == category) {
                            ToastUtil.showSuccess(this@LoginActivityKT, "验证码已发送请注意查收")
                            codeSent = true

                            countDownTimer.start()
                            updateInputMode()
                            //密码框自动获取到焦点
                            login_et_pass.isFocusable = true
                            // Making the second field focusable and requesting focus moves the
                            // cursor there, ready for the code.
                            login_et_pass.isFocusableInTouchMode = true
                            login_et_pass.requestFocus()
                        } else {
                            ToastUtil.showSuccess(this@LoginActivityKT, "")
                        }
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        // An error shows the exception message, and no countdown starts, so the
                        // user can request again at once.
                        DialogUtil.showAlert(this@LoginActivityKT, response.exception().message, "")
                    }
                })
    }

    /**
     * Checks run in this order: empty phone, invalid phone, empty second field (with a
     * mode-specific message), then network. A request goes out only after all of them pass.
     */
    private fun onLoginClick() {
        phone = login_et_phone.text.toString()
        inputPassword = login_et_pass.text.toString()
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请填写手机号")
        } else if (!ValidationUtils.isMobile(phone)) {
            ToastUtil.show(this, "请填写正确的手机号码")
        } else if (StringUtils.isEmpty(inputPassword)) {
            if (codeLoginMode)
                ToastUtil.show(this, "验证码不能为空")
            else
                ToastUtil.show(this, "密码不能为空")
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                // A non-null userLogin means a token was already obtained, by login or WeChat, so
                // the chain resumes at fetchAppConfig instead of logging in again.
                if (userLogin == null) {
                    login()
                } else {
                    fetchAppConfig()
                }
            } else {
                ToastUtil.show(this, MyResponseException.getErrorMessage(MyResponseException.NETWORK_ERROR))
            }
        }
    }

    //获取用户配置
    private fun fetchAppConfig() {
        // Dismissing before showing keeps a single loading indicator when the steps chain into
        // each other.
        if (isLoading)
            dismissLoading()
        showLoading("获取用户配置...")
        HttpRequests.get<ResultResponse<AppSkins>>(ApiUrls.APP_CONFIG)
                .tag(appConfigTag)
                .execute(object : JsonCallback<ResultResponse<AppSkins>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<AppSkins>>) {
                        dismissLoading()
                        // Skins are saved before user info is requested. A failure here stops the
                        // chain with an alert, and the next login click resumes at this step.
                        AppSkins.saveAppSkins(this@LoginActivityKT, response.body().data)
                        fetchUserInfo()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<AppSkins>>) {
                        dismissLoading()
                        DialogUtil.showAlert(this@LoginActivityKT, response.exception().message, "")
                    }
                })
    }

    /**
     * Sends the second field under the key code or password depending on the mode; for example,
     * code mode posts cell and code.
     */
    private fun login() {
        if (isLoading)
            dismissLoading()
        showLoading("")
        HttpRequests.post<ResultResponse<UserLogin>>(ApiUrls.LOGIN)
                .tag(loginTag)
                .params("cell", phone)
                .params(if (codeLoginMode) "code" else "password", inputPassword)
                .execute(object : JsonCallback<ResultResponse<UserLogin>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<UserLogin>>) {
                        dismissLoading()
                        // A response without a token resets userLogin, so the next click logs in
                        // from the start. With a token, the login is saved with false here and the
                        // app refreshes its login state before the chain continues. fetchUserInfo
                        // later saves it with true.
                        userLogin = response.body().data
                        if (userLogin != null && StringUtils.isNotEmpty(userLogin!!.token)) {
                            UserLogin.saveUserLogin(this@LoginActivityKT, userLogin, false)
                            EnterpriseApplication.getInstance().refreshLoginState()
                            fetchAppConfig()
                        } else {
                            userLogin = null
                            DialogUtil.showAlert(this@LoginActivityKT, "", "")
                        }
                    }

                    override fun onError(response: HttpResponse<ResultResponse<UserLogin>>) {
                        dismissLoading()
                        val e = response.exception() as MyResponseException
                        // The exception is read as MyResponseException for its code. For code
                        // 10004 a two-button confirm is shown, where the first button only
                        // dismisses and the second also opens RegisterActivity. Any other error
                        // just shows the message.
                        if (e.code == 10004) {
                            DialogUtil.showConfirm(this@LoginActivityKT, false, false, -1, "",
                                    response.exception().message, "", "",
                                    DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                    },
                                    DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                        startActivity(Intent(this@LoginActivityKT, RegisterActivity::class.java))
                                    })
                        } else {
                            DialogUtil.showAlert(this@LoginActivityKT, response.exception().message, "")
                        }
                    }
                })
    }

    // 获取用户信息
    private fun fetchUserInfo() {
        if (isLoading)
            dismissLoading()
        showLoading("获取用户信息...")
        HttpRequests.get<ResultResponse<UserInfo>>(ApiUrls.USER_INFO)
                .tag(userInfoTag)
                .params("app_version", AppInfoUtil.getVersionName(this))
                .params("system_version", AppInfoUtil.getSystemVersion())
                .params("system_type", if (StringUtils.isNotEmpty(AppInfoUtil.getSystemType()))
                    AppInfoUtil.getSystemType() else "")
                .execute(object : JsonCallback<ResultResponse<UserInfo>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<UserInfo>>) {
                        dismissLoading()
                        ToastUtil.show(this@LoginActivityKT, "")
                        val userInfo = response.body().data
                        // User info is stored on the application and persisted, then UserLogin is
                        // saved with true. An analytics event is recorded, and a login-success
                        // local broadcast goes out before the main screen starts.
                        EnterpriseApplication.setUserInfo(this@LoginActivityKT, userInfo)
                        UserInfo.saveUserInfo(this@LoginActivityKT, userInfo)
                        UserLogin.saveUserLogin(this@LoginActivityKT, true)
                        //上传事件统计
                        AnalyticsUtil.onEvent(this@LoginActivityKT, "LoginActivity_login")
                        LocalBroadcastManager.getInstance(this@LoginActivityKT).sendBroadcast(Intent("com.elrevex.enterprisehouse100.user.login.success"))
                        // new_user from the token response is passed to MainActivityKT. The
                        // NewUser preference is then set to false, and finish removes this screen
                        // so back does not return to it.
                        startActivity(Intent(this@LoginActivityKT, MainActivityKT::class.java)
                                .putExtra("new_user", userLogin?.new_user))
                        //存一个标记,是新用户还是老用户
                        PreferenceUtils.putPreference(this@LoginActivityKT, PreferenceUtils.PREFERENCE_USER_NAME_LOGIN, "NewUser", false)
                        finish()
                    }

                    // HTTP 401 gets its own alert instead of the exception message.
                    override fun onError(response: HttpResponse<ResultResponse<UserInfo>>) {
                        dismissLoading()
                        // 用户账户异常，弹窗提示异常信息
                        if (response.code() == 401) {
                            DialogUtil.showAlert(this@LoginActivityKT, "", "")
                        } else {
                            DialogUtil.showAlert(this@LoginActivityKT, response.exception().message, "")
                        }
                    }
                })
    }

    /**
     * @Description 根据当前登录方式更新输入框
     */
    private fun updateInputMode() {
        // Code mode uses a numeric keyboard with visible characters, and password mode a text
        // keyboard with masked characters. The code button is gray and disabled only while
        // codeSent is true in code mode; in every other case it is enabled with blue text on
        // white.
        if (codeLoginMode) {
            //验证码登录模式
            ll_login_voice.visibility = View.VISIBLE
            toolbarLayout.right_text.text = ""
            login_et_pass.hint = ""
            login_et_pass.inputType = InputType.TYPE_CLASS_NUMBER
            login_et_pass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // While codeSent is true, the voice row is offered as an alternative, and onTick
            // writes the countdown into the disabled button.
            if (codeSent) {
                ll_login_voice.visibility = View.VISIBLE
                login_tbv_code.isEnabled = false
                login_tbv_code.text = ""
                login_tbv_code.setTextColor(ContextCompat.getColor(this, R.color.background_gray))
                login_tbv_code.setBackgroundColor(ContextCompat.getColor(this, R.color.divide_gary_new))
                login_tbv_code.setBorderColor(ContextCompat.getColor(this, R.color.divide_gary_new))
            } else {
                ll_login_voice.visibility = View.GONE
                login_tbv_code.isEnabled = true
                login_tbv_code.text = ""
                login_tbv_code.setTextColor(ContextCompat.getColor(this, R.color.text_main_blue))
                login_tbv_code.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                login_tbv_code.setBorderColor(ContextCompat.getColor(this, R.color.button_normal))
            }
        } else {
            //密码登录模式
            ll_login_voice.visibility = View.GONE
            toolbarLayout.right_text.text = ""
            login_et_pass.hint = ""
            login_et_pass.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            login_et_pass.transformationMethod = PasswordTransformationMethod.getInstance()
            login_tbv_code.isEnabled = true
            login_tbv_code.text = ""
            login_tbv_code.setTextColor(ContextCompat.getColor(this, R.color.text_main_blue))
            login_tbv_code.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            login_tbv_code.setBorderColor(ContextCompat.getColor(this, R.color.button_normal))
        }
    }

    /**
     *@Description 是否要更新下一步操按钮
     */
    private fun updateLoginButton() {
        // Login is enabled only when the phone field and the second field are non-empty and the
        // agreement is checked; unchecking the agreement with both fields filled disables it.
        // Phone format is not checked here but later in onLoginClick.
        if (phoneFilled && passwordFilled && agreed) {
            login_tbv_login.isEnabled = true
            login_tbv_login.setBackgroundColor(ContextCompat.getColor(this, R.color.button_normal_blue))
        } else {
            login_tbv_login.isEnabled = false
            login_tbv_login.setBackgroundColor(ContextCompat.getColor(this, R.color.button_unable_gray))
        }
    }

    /**
     * 点击微信登录 发送验证
     */
    private fun sendWechatAuth() {
// 发送请求，访问微信登录，sdk在回调
        val req = SendAuth.Req()
        // The request asks for the snsapi_userinfo scope and carries a fixed state value. If
        // sendReq returns false, a toast is shown and nothing else happens. Otherwise the result
        // comes back through wechatReceiver.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login_state"
        if (!wxApi.sendReq(req)) {
            ToastUtil.show(this, "")
        }
    }

    // 获取微信用户信息
    private fun fetchWechatUser(code: String) {
        // errcode is always sent as 0 along with the authorization code.
        HttpRequests.get<ResultResponse<WechatUser>>(ApiUrls.WECHAT_USER)
                .tag(wechatUserTag)
                .params("errcode", 0)
                .params("code", code)
                .execute(object : JsonCallback<ResultResponse<WechatUser>>(this, "") {

                    override fun onSuccess(response: HttpResponse<ResultResponse<WechatUser>>) {
                        val wechatUser = response.body().data
                        // With a token, a UserLogin is built from token, cell and new_user and the
                        // normal chain continues from fetchAppConfig. Without data or token, the
                        // possibly null user is passed to WechatLoginActivity and this screen
                        // finishes.
                        if (wechatUser != null && StringUtils.isNotEmpty(wechatUser.token)) {
                            userLogin = UserLogin(wechatUser.token, wechatUser.cell, wechatUser.new_user)
                            UserLogin.saveUserLogin(this@LoginActivityKT, userLogin, false)
                            EnterpriseApplication.getInstance().refreshLoginState()
                            fetchAppConfig()
                        } else {
                            this@LoginActivityKT.startActivity(Intent(this@LoginActivityKT,
                                    WechatLoginActivity::class.java).putExtra("WechatUser", wechatUser))
                            finish()
                        }
                    }

                    // A failure only shows the message, so the user can start WeChat authorization
                    // again from the button.
                    override fun onError(response: HttpResponse<ResultResponse<WechatUser>>) {
                        DialogUtil.showAlert(this@LoginActivityKT, response.exception().message)
                    }
                })
    }

    /**
     * 判断微信是否安装
     * @return 返回true表示安装了微信
     */
    private fun isWechatInstalled(): Boolean {
        // The SDK check runs first. If it reports false, installed packages are scanned for a name
        // containing the WeChat package id, ignoring case. A null list counts as not installed.
        return if (wxApi.isWXAppInstalled) {
            true
        } else {
            val installedPackages = context.packageManager.getInstalledPackages(0)
            if (installedPackages != null) {
                if (installedPackages.any { it.packageName.contains("com.tencent.mm", true) })
                    return true
            }
            false
        }
    }

    /**
     * 接受微信等第三方回调
     */
    private val wechatReceiver = object : BroadcastReceiver() {
        // Only the login action is handled, and its wechat_login_code extra is passed to
        // fetchWechatUser.
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.elrevex.enterprisehouse100.login.weixin" == intent.action)
                fetchWechatUser(intent.getStringExtra("wechat_login_code"))
        }
    }
}

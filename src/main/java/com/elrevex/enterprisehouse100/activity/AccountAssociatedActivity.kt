/*
 * Manages linking a WeChat account to the signed-in user. When the account is unbound, tapping the
 * top row starts WeChat authorization. The resulting code arrives as a local broadcast and is
 * exchanged on the server for the WeChat user. WechatBindingActivity then completes the binding
 * and reports back through onActivityResult, which reloads the user. When the account is bound,
 * the same tap asks for confirmation and sends a delete request to unbind. After each change the
 * user info is fetched again, saved, and redrawn by updateBindingView, which reads only the
 * userInfo field.
 */
package com.elrevex.enterprisehouse100.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bean.WechatUser
import com.elrevex.enterprisehouse100.bean.user.UserInfo
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.AppInfoUtil
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CircleImageView
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AccountAssociatedActivity : BaseActivity() {

    /**
     * Set in onCreate from the locally saved user and replaced by each successful requestUserInfo.
     * Every view update reads it, so it must be assigned before updateBindingView or onClick runs.
     */
    private lateinit var userInfo: UserInfo

    /**
     * Created on the first startWechatLogin call and reused for every later one.
     */
    private var wxApi: IWXAPI? = null

    /**
     * 取消绑定
     */
    private val cancelBindingTag = this.javaClass.simpleName + "_cancel_binding"

    /**
     * 获取微信用户信息
     */
    private val getWechatUserTag = this.javaClass.simpleName + "_get_wechat_user"

    /**
     * 获取用户信息
     */
    private val getUserInfoTag = this.javaClass.simpleName + "_get_user_info"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_account_associated)
        CommonTitleBar(this).setTitle("账号关联", this)

        findViewById<RelativeLayout>(R.id.account_associated_rl_top).setOnClickListener(this)
        userInfo = UserInfo.getUserInfo(this)

        val wechatFilter = IntentFilter()
        wechatFilter.addAction("com.elrevex.enterprisehouse100.login.weixin")
        // Registered here and unregistered in onDestroy, so a login code broadcast is handled for
        // the whole life of this activity, including while another screen is on top of it.
        LocalBroadcastManager.getInstance(this).registerReceiver(wechatReceiver, wechatFilter)

        updateBindingView()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatReceiver)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun updateBindingView() {
        // The account counts as unbound when there is no profile or its nickname is empty. onClick
        // applies the same test to decide between starting a login and offering to unbind.
        if (userInfo.wechat_profile == null || !StringUtils.isNotEmpty(userInfo.wechat_profile.nickname)) {
            findViewById<CircleImageView>(R.id.account_associated_iv_head).setImageResource(R.mipmap.wechat_icon)
            findViewById<TextView>(R.id.account_associated_tv_name).text = "微信"
            findViewById<TextView>(R.id.account_associated_tv_mark).text = "微信，是一种生活方式"
            findViewById<TextView>(R.id.account_associated_tv_state).text = "立即关联"
            findViewById<LinearLayout>(R.id.account_associated_ll_bot).visibility = View.GONE
        } else {
            // A bound profile without a head image URL falls back to the same icon used for the
            // unbound state.
            if (StringUtils.isNotEmpty(userInfo.wechat_profile.headimgurl)) {
                ImageLoader.getInstance().displayImage(userInfo.wechat_profile.headimgurl, findViewById<CircleImageView>(R.id.account_associated_iv_head))
            } else {
                findViewById<CircleImageView>(R.id.account_associated_iv_head).setImageResource(R.mipmap.wechat_icon)
            }
            findViewById<TextView>(R.id.account_associated_tv_name).text = userInfo.wechat_profile.nickname
            findViewById<TextView>(R.id.account_associated_tv_mark).text = "成功关联微信账号"
            findViewById<TextView>(R.id.account_associated_tv_state).text = "解除关联"
            findViewById<LinearLayout>(R.id.account_associated_ll_bot).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.account_associated_rl_top -> {
                if (userInfo.wechat_profile == null || StringUtils.isEmpty(userInfo.wechat_profile.nickname)) {
                    startWechatLogin()
                } else {
                    DialogUtil.showDialog(this, false, false, -1,
                            "解除关联", "解除关联后，您将不能使用微信账号登录企业管家",
                            "解除关联", "取消", DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // The dialog closes before the request starts; the second listener only
                        // dismisses it and sends nothing.
                        requestUnbind()
                    }, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                }
            }

            R.id.toolbar_back_layout -> finish()
            else -> {
            }
        }
    }

    /**
     * 解除绑定
     */
    private fun requestUnbind() {
        HttpRequests.delete<ResultResponse<*>>(ApiUrls.UNBIND_WECHAT)
                .tag(cancelBindingTag)
                .execute(object : JsonCallback<ResultResponse<*>>(this@AccountAssociatedActivity, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showMessage(this@AccountAssociatedActivity, "解除绑定成功")

                        // Clearing the profile locally switches the view to the unbound state at
                        // once. requestUserInfo then replaces userInfo with the server's copy and
                        // redraws again.
                        userInfo.wechat_profile = null
                        updateBindingView()
                        requestUserInfo()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showMessage(this@AccountAssociatedActivity, response.exception.message)
                    }
                })
    }

    /**
     * 唤起微信登录
     */
    private fun startWechatLogin() {
        if (wxApi == null) {
            //微信开放平台的appid
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        }

        //新建请求
        val req = SendAuth.Req()
        //获取用户基本信息
        req.scope = "snsapi_userinfo"
        //用于保持请求和回调的状态，授权请求后原封不动回调回来
        req.state = "wechat_login_state"
        // A false return means the request was not sent, so the user is asked to retry. A true
        // return only means it was sent; the login code is expected later as the broadcast handled
        // by wechatReceiver.
        val result = wxApi!!.sendReq(req)

        if (!result) {
            ToastUtil.show(this, "操作失败，请重试或者联系客服")
        }
    }

    /**
     * 请求微信用户信息
     */
    private fun requestWechatUser(data: String) {
        // Exchanges the login code for the WeChat user on the server, always sending errcode 0
        // alongside the code.
        HttpRequests.get<ResultResponse<WechatUser>>(ApiUrls.WECHAT_USER)
                .tag(getWechatUserTag)
                .params("errcode", 0)
                .params("code", data)
                .execute(object : JsonCallback<ResultResponse<WechatUser>> (this@AccountAssociatedActivity, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<WechatUser>>) {
                        val wechatUser = response.body().data
                        // Request code 100 is the value onActivityResult checks before refreshing
                        // the user after binding.
                        this@AccountAssociatedActivity.startActivityForResult(Intent(this@AccountAssociatedActivity, WechatBindingActivity::class.java)
                                .putExtra("WechatUser", wechatUser), 100)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<WechatUser>>) {
                        DialogUtil.showMessage(this@AccountAssociatedActivity, response.exception.message)
                    }
                })
    }

    /**
     * 请求用户信息
     */
    private fun requestUserInfo() {
        HttpRequests.get<ResultResponse<UserInfo>>(ApiUrls.USER_INFO)
                .tag(getUserInfoTag)
                .params("app_version", AppInfoUtil.getVersionName(this))
                .params("system_version", AppInfoUtil.getSystemVersion())
                .params("system_type", if (StringUtils.isNotEmpty(AppInfoUtil.getSystemType())) AppInfoUtil.getSystemType() else "")
                .execute(object : JsonCallback<ResultResponse<UserInfo>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<UserInfo>>) {
                        // The fresh server copy is saved so the stored user matches what is
                        // displayed, and then the view is redrawn from it.
                        userInfo = response.body().data
                        UserInfo.saveUserInfo(this@AccountAssociatedActivity, userInfo)
                        updateBindingView()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<UserInfo>>) {

                    }

                    // Runs after both success and failure, closing the loading indicator that
                    // onActivityResult shows before this request.
                    override fun onFinish() {
                        super.onFinish()

                        this@AccountAssociatedActivity.dismissLoading()
                    }
                })
    }

    /**
     * Declared after onCreate in the source, but as a property initializer it is created when the
     * activity is constructed. It therefore exists before registerReceiver uses it.
     */
    private val wechatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.elrevex.enterprisehouse100.login.weixin" == intent.action) {
                // The code extra from the broadcast is passed straight to requestWechatUser.
                val wechat_login_code = intent.getStringExtra("wechat_login_code")
                this@AccountAssociatedActivity.requestWechatUser(wechat_login_code)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from WechatBindingActivity triggers a refresh; cancelling or
        // any other result leaves the current view unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            showLoading()
            requestUserInfo()
        }
    }
}

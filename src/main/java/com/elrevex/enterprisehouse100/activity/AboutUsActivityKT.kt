/*
 * Shows the about screen: the installed version name, rows that open the about text, the user
 * agreement web page and feedback, a logout action and a link for updating the app. onCreate lays
 * out the views and routes every tappable view to this activity's onClick, which dispatches by
 * view id. It then asks the server for the latest Android version. The update link is made visible
 * and underlined only when the server's version number is higher than the installed version code.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.collection.GrowingIO
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.EnterpriseApplication
import com.elrevex.enterprisehouse100.bean.CheckVersion
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.AnalyticsUtil
import com.elrevex.enterprisehouse100.util.AppInfoUtil
import com.elrevex.enterprisehouse100.util.PreferenceUtils
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import com.elrevex.enterprisehouse100.view.TextBorderView

/**
 * 关于我们
 */
class AboutUsActivityKT : BaseActivity() {

    /**
     * 检查版本
     */
    private val checkVersionTag = this.javaClass.simpleName + "_check_version"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initViews()
        // Runs after initViews, so the update TextView already has its click listener by the time
        // a response can reveal it.
        checkVersion()
    }

    private fun initViews() {
        CommonTitleBar(this).setTitle("关于我们", this)
        // The label shows the version name string, while checkVersion compares the numeric version
        // code, so changing one does not change the other.
        this.findViewById<TextView>(R.id.about_us_tv_version).text = AppInfoUtil.getVersionName(this)

        this.findViewById<RelativeLayout>(R.id.about_us_rl_about).setOnClickListener(this)
        this.findViewById<RelativeLayout>(R.id.about_us_rl_agreement).setOnClickListener(this)
        this.findViewById<RelativeLayout>(R.id.about_us_rl_feedback).setOnClickListener(this)
        this.findViewById<TextBorderView>(R.id.about_us_tbv_logout).setOnClickListener(this)
        this.findViewById<TextView>(R.id.about_us_tv_update).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
        //关于我们
            R.id.about_us_rl_about -> startActivity(Intent(this, AboutUsTextActivityKT::class.java))
        //用户协议
            R.id.about_us_rl_agreement -> {
                // The web screen is set up entirely through extras: a title bar, zoom enabled at
                // 130, the page title, and the agreement address built from ApiUrls.BASE_URL plus
                // a fixed path.
                val intent = Intent(this, MyWebActivityKT::class.java)
                intent.putExtra("hasTitle", true)
                intent.putExtra("canZoom", true)
                intent.putExtra("zoom", 130)
                intent.putExtra("title", "用戶协议")
                intent.putExtra("url", ApiUrls.BASE_URL + "home/user_deal")
                startActivity(intent)
            }
        //意见反馈
            R.id.about_us_rl_feedback -> startActivity(Intent(this, FeedbackActivityKT::class.java))
        //退出登录
            R.id.about_us_tbv_logout -> {
                // Logout clears the analytics identities first, then the cached user preferences
                // and the application's login state. Only after that is the logged-out action
                // broadcast, so anything reacting to it runs once local user data is gone. finish
                // closes this screen last.
                AnalyticsUtil.clearUser()
                GrowingIO.getInstance().clearUserId()

                PreferenceUtils.clearUserCache(this, true)
                EnterpriseApplication.getInstance().logout()
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.elrevex.enterprisehouse100.user.out.login"))
                finish()
            }
            R.id.about_us_tv_update -> openAppStore()
            // toolbar_back_layout is matched here together with the row ids. Any other id falls
            // through to the empty branch and is ignored.
            R.id.toolbar_back_layout -> finish()
            else -> {
            }
        }
    }

    private fun checkVersion() {
        HttpRequests.get<ResultResponse<CheckVersion>>(ApiUrls.CHECK_VERSION)
            .tag(checkVersionTag)
            .params("source_type", "Android")
            .execute(object : JsonCallback<ResultResponse<CheckVersion>>(this) {
                override fun onSuccess(response: HttpResponse<ResultResponse<CheckVersion>>) {
                    val checkVersion = response.body().data
                    // Example: a server android_num of 120 against an installed code of 118
                    // reveals the link. Equal numbers, a lower number or a null data body leave
                    // the view as the layout defines it.
                    if (checkVersion != null && checkVersion.android_num > AppInfoUtil.getVersionCode(this@AboutUsActivityKT)) {
                        this@AboutUsActivityKT.findViewById<TextView>(R.id.about_us_tv_update).visibility = View.VISIBLE
                        this@AboutUsActivityKT.findViewById<TextView>(R.id.about_us_tv_update).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        this@AboutUsActivityKT.findViewById<TextView>(R.id.about_us_tv_update).paint.isAntiAlias = true
                    }
                }

                // A failed check is silent; the screen behaves the same, just without the update
                // link.
                override fun onError(response: HttpResponse<ResultResponse<CheckVersion>>) {

                }
            })
    }

    /**
     * 跳转应用市场
     */
    private fun openAppStore() {
        // An implicit ACTION_VIEW on a web address, so the system chooses whichever installed app
        // handles the link to open the download page.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.elrevex.enterprisehouse100")
        context.startActivity(intent)
    }
}

/*
 * Shows one page in a WebView, set up entirely from intent extras. The title extra fills the title
 * bar, which is hidden when hasTitle is false; without extras the bar is shown, zoom is off and
 * text is drawn at 100 percent.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 网页：extras url、title，hasTitle 是否显示标题栏，canZoom 与 zoom（百分比）控制缩放
 */
class MyWebActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_web)
        val titleBar = CommonTitleBar(this)
        titleBar.setTitle(intent.getStringExtra("title") ?: "", this)
        if (!intent.getBooleanExtra("hasTitle", true))
            findViewById<View>(R.id.toolbar_contain).visibility = View.GONE
        val webView = findViewById<WebView>(R.id.my_web_wv)
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        val canZoom = intent.getBooleanExtra("canZoom", false)
        webView.settings.setSupportZoom(canZoom)
        webView.settings.builtInZoomControls = canZoom
        // zoom is a percentage: 150 draws text at one and a half times its normal size.
        webView.settings.textZoom = intent.getIntExtra("zoom", 100)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}

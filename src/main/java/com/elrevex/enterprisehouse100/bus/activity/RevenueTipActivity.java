/*
 * Shows a description page for one BusRevenue object, which it reads from the launching intent's
 * extras under the key "BusRevenue". onCreate sets the layout and then calls loadTipContent. That
 * method puts the object's product_name in the title bar and renders its product_detail as HTML in
 * a web view. The web view follows the activity's pause and resume. Those two callbacks rely on
 * loadTipContent having already assigned tipWebView during onCreate.
 */
package com.elrevex.enterprisehouse100.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.bus.bean.BusRevenue;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 权益说明
 */
public class RevenueTipActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private WebView tipWebView;

    private BusRevenue revenue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_tip);

        // The cast needs a BusRevenue stored under this exact key. If the intent carries no extras
        // bundle, this line throws.
        revenue = (BusRevenue) getIntent().getExtras().get("BusRevenue");

        loadTipContent();
    }

    /**
     * Only the back button is handled here; clicks on any other id fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused with the activity and resumed with it in onResume.
        super.onPause();
        tipWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tipWebView.onResume();
    }

    private void loadTipContent(){
        titleBar = new CommonTitleBar(this);
        titleBar.initTitle(revenue.product_name,this);

        tipWebView = findViewById(R.id.revenue_tip_web_tip);
        // product_detail is passed in as literal HTML text, with no base URL and no history URL.
        // Relative links in it therefore have nothing to resolve against.
        tipWebView.loadDataWithBaseURL(null, revenue.product_detail, "text/html", "utf-8", null);
        // The single-column layout fits the rendered content to the screen width.
        tipWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

}

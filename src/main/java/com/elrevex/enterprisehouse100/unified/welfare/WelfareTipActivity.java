/*
 * Shows one coupon's details and lets the user pick it. The bean comes from the intent and must be
 * present, since its fields are read straight away. Both buttons go through onClick.
 */
package com.elrevex.enterprisehouse100.unified.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 一张福利券（extra "WelfareBean"）的说明；"立即使用"返回 RESULT_OK
 */
public class WelfareTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_tip);
        new CommonTitleBar(this).setTitle("福利券", this);
        WelfareBean bean = (WelfareBean) getIntent().getSerializableExtra("WelfareBean");
        ((TextView) findViewById(R.id.welfare_tip_tv_name)).setText(bean.name);
        ((TextView) findViewById(R.id.welfare_tip_tv_price)).setText("¥" + bean.price);
        ((TextView) findViewById(R.id.welfare_tip_tv_date)).setText(bean.end_at);
        ((TextView) findViewById(R.id.welfare_tip_tv_desc)).setText(bean.description);
        findViewById(R.id.welfare_tip_tbv_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // CommonTitleBar calls this once per back view in the layout, so finishing only on
        // toolbar_back_layout makes it happen once. The use button returns RESULT_OK with no data,
        // so the caller must keep track of which coupon it opened.
        switch (v.getId()) {
            case R.id.toolbar_back_layout:
                finish();
                break;
            case R.id.welfare_tip_tbv_use:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}

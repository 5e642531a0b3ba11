/*
 * Shows the static usage notes. The activity is its own back listener: CommonTitleBar calls
 * onClick once for each back view present. Only the call with toolbar_back_layout finishes, so one
 * tap closes the screen once.
 */
package com.elrevex.enterprisehouse100.unified.welfare;

import android.os.Bundle;
import android.view.View;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 福利券使用说明
 */
public class WelfareExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_explain);
        new CommonTitleBar(this).setTitle("使用说明", this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_layout) finish();
    }
}

/*
 * Opens the order search screen, which holds only a title bar over the plain train layout.
 */
package com.elrevex.enterprisehouse100.train.activity;

import android.os.Bundle;
import android.view.View;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 火车票订单搜索（此版本只有标题）
 */
public class TrainOrderListSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_plain);
        new CommonTitleBar(this).setTitle("搜索订单", this);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the title bar's back layout does anything: it finishes this screen.
        if (v.getId() == R.id.toolbar_back_layout) finish();
    }
}

/*
 * Shows a bus ticket screen with only a title bar and closes when its back area,
 * toolbar_back_layout, is tapped.
 */
package com.elrevex.enterprisehouse100.bus.activity

import android.os.Bundle
import android.view.View
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 汽车票预订首页（此版本只有标题）
 */
class BusBookActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_plain)
        CommonTitleBar(this).setTitle("汽车票", this)
    }

    override fun onClick(v: View) {
        // Other views that share this listener are ignored.
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}

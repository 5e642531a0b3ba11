/*
 * Shows the train detail screen, which holds only a title bar over the plain train layout.
 */
package com.elrevex.enterprisehouse100.train.activity

import android.os.Bundle
import android.view.View
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 车次详情（此版本只有标题；改签、抢票成功后关闭）
 */
class TrainDetailActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_plain)
        CommonTitleBar(this).setTitle("车次详情", this)
    }

    /**
     * Only a click on the title bar's back layout does anything: it finishes this screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}

/*
 * Lists three settings entries through SetCenterAdapter and opens the matching screen when
 * onSetCenterClick is called with one of them. The back area of the title bar closes the screen.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.SetCenterAdapter
import com.elrevex.enterprisehouse100.bean.SetCenter
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 设置：账号关联、地址管理、关于我们
 */
class SetCenterActivityKT : BaseActivity() {

    /**
     * onSetCenterClick matches on the second argument, so renaming an entry here needs the same
     * change in its when branch.
     */
    private val items = listOf(SetCenter("账号", "账号关联"), SetCenter("", "地址管理"), SetCenter("其他", "关于我们"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_center)
        CommonTitleBar(this).setTitle("设置", this)
        findViewById<ListView>(R.id.set_center_lv).adapter = SetCenterAdapter(this, items)
    }

    fun onSetCenterClick(item: SetCenter) {
        // A name that matches none of the three branches does nothing.
        when (item.name) {
            "账号关联" -> startActivity(Intent(this, AccountAssociatedActivity::class.java))
            "地址管理" -> startActivity(Intent(this, AddressManageActivityKT::class.java))
            "关于我们" -> startActivity(Intent(this, AboutUsActivityKT::class.java))
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbar_back_layout) finish()
    }
}

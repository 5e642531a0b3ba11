/*
 * Address management screen with two rows: one opens JDAddressActivity and the other opens
 * ExpressAddressActivity. It styles the toolbar white, sets the title, and routes taps on both
 * rows and the back button through onClick by view id.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.express.activity.ExpressAddressActivity
import com.elrevex.enterprisehouse100.jd.jd_address.JDAddressActivity
import com.elrevex.enterprisehouse100.view.CommonTitleBar

class AddressManageActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_address_manage)
        // The white color is resolved through ContextCompat, which reads it correctly on every API
        // level, before the title bar is built on the same toolbar.
        this.setToolbarStyle(findViewById<RelativeLayout>(R.id.toolbar_contain), true, ContextCompat.getColor(this, R.color.white))
        val commonTitleBar = CommonTitleBar(this, true)
        commonTitleBar.setTitle("地址管理", this)

        // Both rows share this activity as their listener, so adding a row also means adding its
        // id to onClick.
        this.findViewById<RelativeLayout>(R.id.address_manage_rl_buy).setOnClickListener(this)
        this.findViewById<RelativeLayout>(R.id.address_manage_rl_express).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.address_manage_rl_buy -> startActivity(Intent(context, JDAddressActivity::class.java))
            R.id.address_manage_rl_express -> startActivity(Intent(context, ExpressAddressActivity::class.java))
            // The back button reaches onClick through the listener passed to setTitle, not through
            // the row listeners set in onCreate.
            R.id.toolbar_back_layout -> finish()
            else -> {
            }
        }
    }

}

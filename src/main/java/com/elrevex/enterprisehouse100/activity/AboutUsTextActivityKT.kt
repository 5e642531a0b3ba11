/*
 * Displays a static text page under a fixed title, with a title bar listener that simply finishes
 * the activity.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.view.View
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.view.CommonTitleBar

class AboutUsTextActivityKT : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us_text)
        val commonTitleBar = CommonTitleBar(this)
        // Unlike the other screens, this passes its own anonymous listener rather than the
        // activity itself.
        commonTitleBar.setTitle("企业管家", object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

}

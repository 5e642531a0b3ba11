/*
 * Lets the user pick one preferred date from a list handed over in the intent, then returns the
 * whole list to the caller with that date first. The dates arrive under the "CalendarDate" extra
 * and are shared with RobDateAdapter, which shows them. selectDate keeps at most one date flagged,
 * and the confirm button reorders the list and sends it back as the result under the same key. The
 * back control closes the screen without setting a result.
 */
package com.elrevex.enterprisehouse100.train.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.train.adapter.RobDateAdapter
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import com.elrevex.enterprisehouse100.view.TextBorderView

/**
 * 抢票——设置首选日期
 */
class TrainRobDateActivityKT : BaseActivity() {
    /**
     * The adapter is built on this same list, so changes made through adapter.lists also show up
     * here.
     */
    private var dates: ArrayList<CalendarDate> = ArrayList()
    private lateinit var adapter: RobDateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_rob_date)
        dates = intent.extras.get("CalendarDate") as ArrayList<CalendarDate>
        initViews()
    }

    private fun initViews() {
        setImmerseLayout(findViewById<LinearLayout>(R.id.toolbar_contain))
        setStatusBarColor(ContextCompat.getColor(context, R.color.white))
        CommonTitleBar(this).setTitle("设置首选日期", this)
        findViewById<TextBorderView>(R.id.train_rob_date_tbv_sure).setOnClickListener(this)

        adapter = RobDateAdapter(this, dates)
        findViewById<ListView>(R.id.train_rob_date_lv).adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_tv_left -> {
                finish()
            }
            R.id.train_rob_date_tbv_sure -> {
                val ordered = ArrayList<CalendarDate>()
                var select: CalendarDate? = null
                // If more than one date were flagged, the last one wins; selectDate keeps this to
                // a single flag.
                for (date in adapter.lists) {
                    if (date.isSelect) select = date
                }
                // The selected date moves to index 0 and the rest keep their order, e.g. [A, B*,
                // C] becomes [B, A, C]. This also removes it from the adapter's own list. With none
                // selected the dates come back in their order.
                adapter.lists.remove(select)
                ordered.addAll(adapter.lists)
                if (select != null) ordered.add(0, select)
                setResult(Activity.RESULT_OK, Intent().putExtra("CalendarDate", ordered))
                finish()
            }
        }
    }

    /**
     * Clears every flag before setting the one for cd, so only one date is selected, then redraws
     * the whole list.
     */
    fun selectDate(cd: CalendarDate) {
        for (date in adapter.lists) {
            date.isSelect = false
        }
        cd.isSelect = true
        adapter.notifyDataSetChanged()
    }
}

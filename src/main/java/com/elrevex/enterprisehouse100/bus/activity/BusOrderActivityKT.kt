/*
 * Builds a bus order's passenger list from common contacts. The add button calls
 * ContactListLauncher.pickContacts with request code 100 and the current passengers. The returned
 * "CommonContact" list replaces the whole list that TakeContactAdapter draws. setDefaultContact
 * and deleteContact are public so code holding the activity can mark or remove passengers in that
 * shared list.
 */
package com.elrevex.enterprisehouse100.bus.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.bus.adapter.TakeContactAdapter
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactListLauncher
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 汽车票填写订单：乘客取自常用联系人，可设其一为取票人，可删除
 */
class BusOrderActivityKT : BaseActivity() {
    private val passengers = ArrayList<CommonContact>()
    private lateinit var adapter: TakeContactAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_order)
        CommonTitleBar(this).setTitle("填写订单", this)
        adapter = TakeContactAdapter(this, passengers)
        findViewById<ListView>(R.id.bus_order_lv_take).adapter = adapter
        findViewById<View>(R.id.bus_order_tv_add_passenger).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            // Request code 100 must match the check in onActivityResult.
            R.id.bus_order_tv_add_passenger -> ContactListLauncher.pickContacts(this, 9, 9, 5, passengers, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The returned list replaces the current one rather than extending it, so removals
            // made in the picker carry over.
            passengers.clear()
            passengers.addAll(data.getSerializableExtra("CommonContact") as ArrayList<CommonContact>)
            adapter.notifyDataSetChanged()
        }
    }

    fun setDefaultContact(position: Int) {
        // Only the passenger at position gets isDefCollet true. A position outside the list clears
        // every flag.
        passengers.forEachIndexed { i, contact -> contact.isDefCollet = i == position }
        adapter.notifyDataSetChanged()
    }

    fun deleteContact(position: Int) {
        // Removing a row shifts later positions down by one, and the redraw rebinds them.
        passengers.removeAt(position)
        adapter.notifyDataSetChanged()
    }
}

/*
 * Shows each saved courier address as a swipeable list row and sends row actions to the hosting
 * ExpressAddressActivity. bindView picks a section label from the row's position and default flag,
 * puts a check mark on the row whose no matches the selected address, and fills in the contact
 * text. bindListeners wires edit, delete and select; each one closes the swipe menu and then calls
 * the activity with the row's address. The selection is pushed in through setSelectedAddress and
 * is read only while rows are bound.
 */
package com.elrevex.enterprisehouse100.express.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.growingio.android.sdk.agent.VdsAgent
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.express.activity.ExpressAddressActivity
import com.elrevex.enterprisehouse100.express.bean.ExpressAddress
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

/**
 * 名称：快递模块收/寄件人地址适配器
 */
class ExpressAddressAdapter(context: Context, lists: ArrayList<ExpressAddress>) : BaseListAdapter<ExpressAddress>(context, lists) {

    /**
     * Matched against rows by no, not by object identity; null means no row shows the check mark.
     */
    private var selectedAddress: ExpressAddress? = null

    fun setSelectedAddress(address: ExpressAddress?) {
        this.selectedAddress = address
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_express_address
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val address = items[position]
        // Assumes a default address, if any, sits at position 0. For example, [default A, B, C]
        // gives A "默认地址", B "更多地址" and C no label. is_default must be non-null on every item
        // checked here.
        if (position == 0 && address.is_default!!) {     //默认地址
            holder.setVisibility(R.id.express_address_tv_flag, View.VISIBLE)
            holder.setVisibility(R.id.express_address_tv_right_top, View.VISIBLE)
            holder.getView<TextView>(R.id.express_address_tv_flag).text = "默认地址"
        } else if (position == 1 && !address.is_default!! && items[0].is_default!!) {   //更多地址
            holder.setVisibility(R.id.express_address_tv_flag, View.VISIBLE)
            holder.setVisibility(R.id.express_address_tv_right_top, View.VISIBLE)
            holder.getView<TextView>(R.id.express_address_tv_flag).text = "更多地址"
        } else {
            // Rows are recycled, so labels set by an earlier binding are hidden explicitly.
            holder.setVisibility(R.id.express_address_tv_flag, View.GONE)
            holder.setVisibility(R.id.express_address_tv_right_top, View.GONE)
        }
        // A selection whose no matches no item leaves every check mark hidden.
        if (this.selectedAddress != null) {
            if (this.selectedAddress?.no == address.no) {
                holder.setVisibility(R.id.express_address_iv_choice, View.VISIBLE)
            } else {
                holder.setVisibility(R.id.express_address_iv_choice, View.GONE)
            }
        } else {
            holder.setVisibility(R.id.express_address_iv_choice, View.GONE)
        }
        holder.getView<TextView>(R.id.express_address_tv_name).text = address.contacts
        holder.getView<TextView>(R.id.express_address_tv_phone).text = address.contact_mobile
        holder.getView<TextView>(R.id.express_address_tv_address).text = address.fully_address
    }

    override fun bindListeners(holder: ViewHolder, position: Int) {
        // The context must be an ExpressAddressActivity or the cast throws on click. The item is
        // read at click time using the position captured when the row was bound.
        holder.getView<TextView>(R.id.express_address_tv_edit).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            // The menu is closed first so the row is not left swiped open once the activity
            // handles the action.
            holder.getView<SwipeMenuLayout>(R.id.express_address_lists_item).closeMenu()
            (context as ExpressAddressActivity).editAddress(items[position])
        }
        holder.getView<TextView>(R.id.express_address_tv_delete).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            holder.getView<SwipeMenuLayout>(R.id.express_address_lists_item).closeMenu()
            (context as ExpressAddressActivity).deleteAddress(items[position])
        }
        holder.getView<View>(R.id.express_address_rl_content).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            holder.getView<SwipeMenuLayout>(R.id.express_address_lists_item).closeMenu()//收起菜单
            (context as ExpressAddressActivity).selectAddress(items[position])
        }
    }
}

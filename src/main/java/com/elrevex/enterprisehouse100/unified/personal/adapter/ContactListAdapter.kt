/*
 * Binds contact rows for a list shown either inside ContactListFragment or directly in
 * ContactListActivity. inFragment picks where navigation goes: the fragment, or the context cast
 * to ContactListActivity. bindItem fills the row: a group header drawn only where the tag changes,
 * a name layout picked from which name fields are filled, selection and category markers, and an
 * optional nested certificate list. bindFooter attaches click handlers for the swipe menu's edit
 * and delete buttons and for the row body, each reading items[position] when clicked.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.ContactListActivity
import com.elrevex.enterprisehouse100.unified.personal.ContactListFragment
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.MyListView
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

/**
 * When hideCertificates is true the whole certificate block is hidden; otherwise each row with
 * certificates builds its own CertificateAdapter over the contact.
 */
class ContactListAdapter(context: Context, val fragment: ContactListFragment, val inFragment : Boolean,private val hideCertificates:Boolean, lists: ArrayList<CommonContact>) : BaseListAdapter<CommonContact>(context, lists) {
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_lv_contact_list
    }

    override fun bindItem(holder: ViewHolder, position: Int) {
        items[position].let {
            // The header shows only on the first row of a run of equal tags, so the list must
            // already be ordered by tag; with tags A, A, B, headers appear at positions 0 and 2
            // and are hidden at 1. Both branches set visibility because row views are reused.
            if(position ==0 || it.tag != items[position-1].tag){
                holder.setVisibility(R.id.contact_list_tv_tag, View.VISIBLE)
                holder.setVisibility(R.id.contact_list_tv_right_top, View.VISIBLE)
                // An empty tag_text falls back to a fixed label rather than leaving the header
                // blank.
                if (StringUtils.isEmpty(it.tag_text)) {
                    holder.getView<TextView>(R.id.contact_list_tv_tag).text = "其他"
                } else {
                    holder.getView<TextView>(R.id.contact_list_tv_tag).text = it.tag_text
                }
            }else{
                holder.setVisibility(R.id.contact_list_tv_tag, View.GONE)
                holder.setVisibility(R.id.contact_list_tv_right_top, View.GONE)
            }

            // With a local name plus both surname and given_name, the local name goes on top and
            // the two parts, joined by a space, go underneath. With only a local name there is one
            // line. Otherwise surname and given_name become the main line.
            if (StringUtils.isNotEmpty(it.name) && StringUtils.isNotEmpty(it.surname) && StringUtils.isNotEmpty(it.given_name)) {
                holder.getView<TextView>(R.id.contact_list_tv_name).text = it.name
                holder.getView<TextView>(R.id.contact_list_tv_en_name).text = it.surname + " " + it.given_name
                holder.setVisibility(R.id.contact_list_tv_en_name, View.VISIBLE)
            }else if (StringUtils.isNotEmpty(it.name)){
                holder.getView<TextView>(R.id.contact_list_tv_name).text = it.name
                holder.setVisibility(R.id.contact_list_tv_en_name, View.GONE)
            }else {
                holder.getView<TextView>(R.id.contact_list_tv_name).text = it.surname + " " + it.given_name
                holder.setVisibility(R.id.contact_list_tv_en_name, View.GONE)
            }
            holder.getView<TextView>(R.id.contact_list_tv_cell).text = it.mobile
            holder.setVisibility(R.id.contact_list_iv_choice, if (it.isSelect) View.VISIBLE else View.GONE)
            // The emergency marker depends only on category being non-empty, not on its value.
            holder.setVisibility(R.id.contact_list_iv_emergency, if (StringUtils.isNotEmpty(it.category)) View.VISIBLE else View.GONE)
            if(hideCertificates){
                holder.setVisibility(R.id.contact_list_rl_cer,View.GONE)
            }else{
                holder.setVisibility(R.id.contact_list_rl_cer,View.VISIBLE)
                // A null or empty certificate list shows the waiting note in place of the nested
                // list.
                if (null == it.certificates || it.certificates.isEmpty()) {
                    //显示待补充证件
                    holder.setVisibility(R.id.contact_list_tv_wait, View.VISIBLE)
                    holder.setVisibility(R.id.contact_list_lv_cer, View.GONE)
                } else {
                    //显示证件listView
                    holder.setVisibility(R.id.contact_list_tv_wait, View.GONE)
                    holder.setVisibility(R.id.contact_list_lv_cer, View.VISIBLE)
                    // A new adapter is built on each bind, so a reused row's nested list is
                    // rebuilt for the current contact.
                    val certificateAdapter = CertificateAdapter(context,inFragment, it)
                    holder.getView<MyListView>(R.id.contact_list_lv_cer).setAdapter(certificateAdapter)
                    // In fragment mode the tapped certificate index is passed along with the
                    // contact; the activity path opens the contact without it.
                    holder.getView<MyListView>(R.id.contact_list_lv_cer).setOnItemClickListener{_, _, index, _->
                        if(inFragment){
                            fragment.gotoContactDetailActivity(it,index)
                        }else{
                            (context as ContactListActivity).gotoContactDetailActivity(items[position])
                        }
                    }
                }
            }

        }
    }

    override fun bindFooter(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.contact_list_tv_edit).setOnClickListener {
            // Each menu action first closes this row's swipe menu, then acts on the contact at
            // this position; edit goes through the activity cast whatever inFragment is.
            holder.getView<SwipeMenuLayout>(R.id.contact_list_item).closeMenu()
            (context as ContactListActivity).gotoContactDetailActivity(items[position])
        }
        holder.getView<TextView>(R.id.contact_list_tv_delete).setOnClickListener {
            holder.getView<SwipeMenuLayout>(R.id.contact_list_item).closeMenu()
            // Deletion is handed to the fragment in both modes.
            fragment.deleteContactList(items[position])
        }
        // Tapping the row body passes -1 in place of a certificate index, which sets it apart from
        // the certificate taps above.
        holder.getView<View>(R.id.contact_list_rl_person).setOnClickListener {
            if(inFragment){
                fragment.gotoContactDetailActivity(items[position],-1)
            }else{
                (context as ContactListActivity).gotoContactDetailActivity(items[position])
            }
        }
    }

}

/*
 * Lists departments as rows that can expand. Each row shows how many of its members are selected
 * and, when expanded, a nested ListView of those members driven by TissuePersonAdapter. Expansion
 * is kept in each ApprovalDepart's isShow flag, which a header click flips before
 * notifyDataSetChanged rebinds the rows. A collapsed department whose member list is still null is
 * passed by position to TissueStructureActivity.onDepartClicked instead.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.approval.activity.TissueStructureActivity
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepart

class TissueStructureAdapter(context: Context, lists: List<ApprovalDepart>) : BaseListAdapter<ApprovalDepart>(context, lists) {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_lv_tissue_structure
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tissue_structure_tv_name).text = lists[position].name
        // For example, 3 members with 2 selected show "2", and a count of 0 hides the badge.
        val count = countSelected(position)
        holder.setVisibility(R.id.tissue_structure_tv_count, if (count == 0) View.GONE else View.VISIBLE)
        holder.getView<TextView>(R.id.tissue_structure_tv_count).text = "" + count
        holder.setVisibility(R.id.tissue_structure_lv_person, if (lists[position].isShow) View.VISIBLE else View.GONE)

        if (lists[position].isShow) {

            holder.getView<ImageView>(R.id.tissue_structure_iv_arrow).setImageResource(R.mipmap.icon_arrow_up_gray)
            holder.setVisibility(R.id.tissue_structure_lv_person, View.VISIBLE)

            val persons = lists[position].lists

            if (persons != null) {
                // A new nested adapter is built on each bind of an expanded row. It gets position
                // as its level, and TissuePersonAdapter passes that level back in onPersonSelected
                // to name the department.
                holder.getView<ListView>(R.id.tissue_structure_lv_person).adapter = TissuePersonAdapter(context, position, persons)
            }

        } else {

            holder.getView<ImageView>(R.id.tissue_structure_iv_arrow).setImageResource(R.mipmap.icon_arrow_down_gray)
            holder.setVisibility(R.id.tissue_structure_lv_person, View.GONE)
        }
    }

    private fun countSelected(position: Int): Int {

        var count = 0
        val persons = lists[position].lists

        // A null or empty member list leaves the count at 0.
        if (persons != null && persons.size > 0) {

            for (person in persons) {

                count = if (person.isSelect) count + 1 else count
            }
        }
        return count
    }

    override fun setListener(holder: ViewHolder, position: Int) {
        holder.getView<View>(R.id.tissue_structure_rl_top).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                val itemDepart = lists[position]
                // A collapsed department without a member list is handed to the activity; otherwise toggle it
                if (!itemDepart.isShow && itemDepart.lists == null) {
                    (context as TissueStructureActivity).onDepartClicked(position)
                }else {
                    // This branch collapses an expanded department, or expands one whose members
                    // are already present. The rebind then swaps the arrow icon and shows or hides
                    // the nested list.
                    lists[position].isShow = !lists[position].isShow
                    this@TissueStructureAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}

/*
 * Lists help questions by their description text. A tapped row's Question goes to whichever of two
 * activities the adapter's context turns out to be.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.widget.TextView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.HelpActivityKT
import com.elrevex.enterprisehouse100.activity.HelpSearchActivity
import com.elrevex.enterprisehouse100.bean.Question

class HelpAdapter(context: Context, lists: List<Question>) : BaseListAdapter<Question>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lv_help
    }

    override fun convert(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.help_tv_name).text = lists[position].question_description
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The target is chosen by the context's runtime type. If the context is neither
            // HelpActivityKT nor HelpSearchActivity, the click does nothing. The question is read
            // from lists[position] when the tap happens, not when the listener is bound.
            when (context) {
                is HelpActivityKT -> (context as HelpActivityKT).onQuestionClick(lists[position])
                is HelpSearchActivity -> (context as HelpSearchActivity).onQuestionClick(lists[position])
            }
        }
    }
}

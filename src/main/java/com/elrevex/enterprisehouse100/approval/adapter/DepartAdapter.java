/*
 * Binds departments to rows from item_approval_depart that show only each department's name. No
 * listener is set here, so taps are left to the list's item click listener.
 */
package com.elrevex.enterprisehouse100.approval.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepart;

import java.util.List;

/**
 * Department rows of the approver picker, one name each.
 */
public class DepartAdapter extends BaseListAdapter<ApprovalDepart> {

    /**
     * The list goes to BaseListAdapter, and bindData reads it back as lists.
     */
    public DepartAdapter(Context context, List<ApprovalDepart> departs) {
        super(context, departs);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_approval_depart;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.approval_depart_tv_name)).setText(lists.get(position).name);
    }
}

/*
 * Shows one department's people with a name, an avatar and a select mark, and keeps a single
 * choice in selectedPerson. bindData compares each row with selectedPerson by user_id. A row tap
 * replaces selectedPerson and redraws every row, so the mark moves from the old row to the new
 * one, and callers read the choice from the public field.
 */
package com.elrevex.enterprisehouse100.approval.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

/**
 * People of one department; tapping a row makes it the single selected person.
 */
public class PersonAdapter extends BaseListAdapter<ApprovalPerson> {

    /**
     * Null means nothing is chosen. It is set first by the constructor and then by row taps.
     */
    public ApprovalPerson selectedPerson;

    public PersonAdapter(Context context, List<ApprovalPerson> persons, ApprovalPerson selectedPerson) {
        super(context, persons);
        this.selectedPerson = selectedPerson;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_lv_tissue_person;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        // A row without a name falls back to the cell number.
        ApprovalPerson person = lists.get(position);
        ((TextView) holder.getView(R.id.tissue_person_tv_name)).setText(StringUtils.isEmpty(person.name) ? person.cell : person.name);
        // The self tag is always hidden in this list.
        holder.setVisibility(R.id.tissue_person_tv_self, View.GONE);
        ImageView head = holder.getView(R.id.tissue_person_civ_head);
        // The default head is set first, so a reused row shows it until the avatar loads, or keeps
        // it when there is none.
        head.setImageResource(R.mipmap.def_head);
        if (StringUtils.isNotEmpty(person.avatar)) {
            ImageLoader.getInstance().displayImage(person.avatar, head);
        }
        boolean selected = selectedPerson != null && selectedPerson.user_id == person.user_id;
        ((ImageView) holder.getView(R.id.tissue_person_iv_select))
                .setImageResource(selected ? R.mipmap.icon_select_select : R.mipmap.icon_select_normal);
    }

    @Override
    public void setListener(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the listener was set, and the full redraw
                // updates every select mark in one pass.
                selectedPerson = lists.get(position);
                notifyDataSetChanged();
            }
        });
    }
}

/*
 * Binds each search hit to a row from item_lv_tissue_search, reading name, dept_name and avatar
 * from the list handed to BaseListAdapter.
 */
package com.elrevex.enterprisehouse100.approval.adapter;

import android.content.Context;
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
 * Search results of the approver picker: name, department and avatar. Row taps are handled by the
 * list's item click listener.
 */
public class SearchAdapter extends BaseListAdapter<ApprovalPerson> {

    public SearchAdapter(Context context, List<ApprovalPerson> persons) {
        super(context, persons);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_lv_tissue_search;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        // Only the department line gets an empty-string fallback; the name is set as given.
        ApprovalPerson person = lists.get(position);
        ((TextView) holder.getView(R.id.tissue_search_tv_name)).setText(person.name);
        ((TextView) holder.getView(R.id.tissue_search_tv_part)).setText(StringUtils.isEmpty(person.dept_name) ? "" : person.dept_name);
        ImageView head = holder.getView(R.id.tissue_search_civ_head);
        // The default head is set before any load, so a reused row never shows the previous hit's
        // avatar and keeps the default when there is no URL.
        head.setImageResource(R.mipmap.def_head);
        if (StringUtils.isNotEmpty(person.avatar)) {
            ImageLoader.getInstance().displayImage(person.avatar, head);
        }
    }
}

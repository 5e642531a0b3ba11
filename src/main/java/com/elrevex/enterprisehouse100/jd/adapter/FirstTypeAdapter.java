/*
 * Shows first-level categories with the selected one highlighted. A tap records the position,
 * redraws every row and asks the hosting JDActivity to load that category's second level.
 */
package com.elrevex.enterprisehouse100.jd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.jd.activity.JDActivity;
import com.elrevex.enterprisehouse100.jd.bean.FirstType;

import java.util.List;

/**
 * 一级分类：选中的一项高亮，点选后由 JDActivity 加载它的二级分类
 */
public class FirstTypeAdapter extends BaseListAdapter<FirstType> {

    /**
     * Starts at 0, so the first row looks selected before any tap. It holds a position, not an id,
     * so it keeps pointing at the same index if the items change.
     */
    private int selectedPosition = 0;

    public FirstTypeAdapter(Context context, List<FirstType> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_jd_first_type;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        TextView name = holder.getView(R.id.jd_first_tv_name);
        name.setText(items.get(position).name);
        boolean selected = position == selectedPosition;
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.text_blue : R.color.text_main_dark_gray));
        name.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.background_gray));
    }

    @Override
    public void bindListener(ViewHolder holder, final int position) {
        // The adapter's context must be a JDActivity; otherwise the cast throws ClassCastException
        // on the first tap.
        holder.getItemView().setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            ((JDActivity) context).loadSecondTypes(items.get(position).id);
        });
    }
}

/*
 * Drives a grid of text options in which at most one cell is highlighted. The owner reads and
 * writes selectedPosition; setting it redraws every cell, and convert paints the matching cell
 * white on blue and every other cell black on white.
 */
package com.elrevex.enterprisehouse100.train.trainscreen;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.ArrayList;

/**
 * 筛选项（单选）：selectedPosition 为选中项，-1 为不选
 */
public class SingleChoiceAdapter extends BaseListAdapter<String> {

    /**
     * An index into items; -1, or any index outside the list, highlights nothing.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged makes every visible cell run convert again, so the old highlight is
        // cleared as well.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_gv_train_screen;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        TextBorderView name = holder.getView(R.id.train_screen_tv_name);
        name.setText(items.get(position));
        boolean selected = position == selectedPosition;
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.text_main_black));
        name.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.text_main_blue : R.color.white));
    }
}

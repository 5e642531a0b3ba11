/*
 * Backs the star-level filter as a four-option multi-select. Each tap flips one entry of the
 * checked array, and then updateScreen writes the host HotelScreenNewActivity's curScreen and
 * redraws. The checked array is the state shared by convert, getSelectedStarNames and
 * getCheckedStates.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.hotel.activity.HotelScreenNewActivity;

import java.util.Arrays;

/**
 * 星级多选：选中的星级名称以逗号相连；有选中时把筛选页的 curScreen 置为选中状态
 */
public class HotelStarAdapter extends BaseListAdapter<String> {

    /**
     * Indexed like the label list, so entry 0 is 经济型 and entry 3 is 豪华型.
     */
    private boolean[] checked = new boolean[4];

    public HotelStarAdapter(Activity activity) {
        super(activity, Arrays.asList("经济型", "舒适型", "高档型", "豪华型"));
    }

    public void setCheckedStates(boolean[] states) {
        // Cloned, so later changes to the caller's array do not reach this adapter.
        checked = states.clone();
        updateScreen();
    }

    public boolean[] getCheckedStates() {
        // Returns the live array rather than a copy, so writes through it skip updateScreen.
        return checked;
    }

    public void clearChecked() {
        // The array is sized from the item count. Unlike taps and setCheckedStates, this leaves
        // curScreen at its last value.
        checked = new boolean[items.size()];
        notifyDataSetChanged();
    }

    public String getSelectedStarNames() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            // For example, {true,false,true,false} gives "经济型,高档型". A comma is added only before
            // the second and later names.
            if (checked[i]) sb.append(sb.length() > 0 ? "," : "").append(items.get(i));
        }
        return sb.toString();
    }

    /**
     * The host context must be a HotelScreenNewActivity. Any selection sets "1", and none sets
     * "-1".
     */
    private void updateScreen() {
        ((HotelScreenNewActivity) context).curScreen = getSelectedStarNames().isEmpty() ? "-1" : "1";
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_hotel_sreen_item;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items.get(position));
        view.setTextColor(context.getResources().getColor(checked[position] ? R.color.white : R.color.text_main_black));
        view.setBackgroundColor(context.getResources().getColor(checked[position] ? R.color.text_main_blue : R.color.white));
        view.setOnClickListener(v -> {
            // The lambda captures this bind's position, so the tap flips the entry for the label
            // shown in this view.
            checked[position] = !checked[position];
            updateScreen();
        });
    }
}

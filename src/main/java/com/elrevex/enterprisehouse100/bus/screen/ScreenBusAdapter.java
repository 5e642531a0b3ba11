/*
 * Backs a multi-choice list of bus filter labels. Each row shows its label and a checked or
 * unchecked icon, depending on whether its position is a key in selectedMap. selectAll, toggle,
 * unselect and restoreSelection change that map and then refresh the list, and getSelectedMap
 * exposes the live map so callers can read the result.
 */
package com.elrevex.enterprisehouse100.bus.screen;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 汽车票筛选项（多选）：选中项按位置记在 selectedMap 中（位置 -> 文字）
 */
public class ScreenBusAdapter extends BaseListAdapter<String> {

    /**
     * A TreeMap keeps positions in ascending order, so iterating the selection follows list order.
     * For example, toggling 3 and then 1 yields 1, 3.
     */
    private final Map<Integer, String> selectedMap = new TreeMap<>();

    public ScreenBusAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    /**
     * Returns the live map, not a copy, so callers see later changes, and their edits change what
     * convert draws on the next refresh.
     */
    public Map<Integer, String> getSelectedMap() {
        return selectedMap;
    }

    public List<String> getItems() {
        return items;
    }

    public void selectAll(boolean select) {
        selectedMap.clear();
        if (select) {
            for (int i = 0; i < items.size(); i++) {
                selectedMap.put(i, items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void toggle(int position) {
        // remove returns the stored text when the position was selected, so a second toggle on the
        // same row deselects it.
        if (selectedMap.remove(position) == null) {
            selectedMap.put(position, items.get(position));
        }
        notifyDataSetChanged();
    }

    public void unselect(int position) {
        selectedMap.remove(position);
        notifyDataSetChanged();
    }

    /** 按文字恢复选中项 */
    public void restoreSelection(List<String> selected) {
        selectedMap.clear();
        for (int i = 0; i < items.size(); i++) {
            // Matches by text, so every position whose label appears in selected is checked,
            // duplicates included. A null list clears the selection.
            if (selected != null && selected.contains(items.get(i))) {
                selectedMap.put(i, items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_bus_screen;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.bus_screen_tv_name)).setText(items.get(position));
        ((ImageView) holder.getView(R.id.bus_screen_iv_check)).setImageResource(selectedMap.containsKey(position)
                ? R.mipmap.icon_choice_select : R.mipmap.icon_choice_normal);
    }
}

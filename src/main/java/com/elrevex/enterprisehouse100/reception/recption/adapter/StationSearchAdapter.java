/*
 * Shows search results: city_name for cities (stationType 0) and name for stations or airports. A
 * tap hands the entry to the StationSelectionListener with no placeholder check. setData swaps the
 * whole result list and redraws, and each row gets its own click listener that carries its
 * position to onStationClicked.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.reception.recption.activity.StationSelectionListener;
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;

import java.util.List;

/**
 * 搜索结果显示的listView适配器
 */

public class StationSearchAdapter extends BaseListAdapter<UnifiedBase> {
    private StationSelectionListener listener;
    private int stationType;

    public StationSearchAdapter(Context context, int stationType, List<UnifiedBase> mList, StationSelectionListener listener) {
        super(context, mList);
        this.stationType = stationType;
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_reception_station_search;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        if (stationType == 0) {
            ((TextView) holder.getView(R.id.reception_station_search_tv_name)).setText(items.get(position).city_name);
        } else if (stationType == 1) {
            ((TextView) holder.getView(R.id.reception_station_search_tv_name)).setText(items.get(position).name);
        } else {
            ((TextView) holder.getView(R.id.reception_station_search_tv_name)).setText(items.get(position).name);
        }
    }

    final void onStationClicked(int position, View v) {
        // Looks up the position stored at bind time in whatever list is current when the click
        // arrives.
        listener.onStationSelected(items.get(position));
    }

    @Override
    public void bindEvent(ViewHolder holder, int position) {
        // Binding again replaces any listener left on a recycled row.
        holder.getConvertView().setOnClickListener(new StationSearchClickListener(this, position));
    }

    public void setData(List<UnifiedBase> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // on the next redraw.
        items = list;
        notifyDataSetChanged();
    }
}

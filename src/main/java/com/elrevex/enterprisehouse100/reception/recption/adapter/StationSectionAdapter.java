/*
 * Inner list for one lettered group of the outer picker. Every row shows the entry's city_name for
 * cities or its name for stations and airports. Only the first row also shows the group header,
 * the letter supplied by the outer adapter. A tap sends the entry straight to the
 * StationSelectionListener with no relocate check.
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
 * 接站 -> 所有车站列表适配器
 */

public class StationSectionAdapter extends BaseListAdapter<UnifiedBase> {
    private String header;
    private StationSelectionListener listener;
    private int stationType;

    public StationSectionAdapter(Context context, int stationType, StationSelectionListener listener, String header, List<UnifiedBase> mList) {
        super(context, mList);
        this.listener = listener;
        this.stationType = stationType;
        this.header = header;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_reception_station_3_1;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        // 只在分组的第一项显示分组标题
        if (position == 0) {
            // Set visible explicitly, because a view recycled from a later row would still have
            // the header gone.
            holder.setVisibility(R.id.reception_station_3_tv_type, View.VISIBLE);
            ((TextView) holder.getView(R.id.reception_station_3_tv_type)).setText(header);
        } else {
            // Example: in a group of three, row 0 shows the header and rows 1 and 2 hide it.
            holder.setVisibility(R.id.reception_station_3_tv_type, View.GONE);
        }


        // 0 shows city_name; 1 (station) and anything else (airport) show name. Same codes as the
        // outer adapter's stationType.
        if (stationType == 0) {
            ((TextView) holder.getView(R.id.reception_station_3_tv_name)).setText(items.get(position).city_name);
        } else if (stationType == 1) {
            ((TextView) holder.getView(R.id.reception_station_3_tv_name)).setText(items.get(position).name);
        } else {
            ((TextView) holder.getView(R.id.reception_station_3_tv_name)).setText(items.get(position).name);
        }
    }

    @Override
    public void bindEvent(ViewHolder holder, int position) {
        // Binding again replaces any listener left on a recycled row, so the stored position
        // matches this row.
        holder.getConvertView().setOnClickListener(new StationSectionClickListener(this, position));
    }

    final void onStationClicked(int position, View v) {
        // Selects directly; the relocate branch used by the grid and list adapters does not apply
        // here.
        listener.onStationSelected(items.get(position));
    }
}

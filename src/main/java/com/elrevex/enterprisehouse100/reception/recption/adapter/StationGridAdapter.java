/*
 * Grid for one city row of the outer picker: each cell shows city_name. A tap selects that city
 * through the StationSelectionListener, or asks the listener to relocate when the name is blank or
 * contains 定位. A new click listener bound per cell carries the position back to onStationClicked.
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
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

/**
 * 接站 -> 选择城市的GridView适配器
 */

public class StationGridAdapter extends BaseListAdapter<UnifiedBase> {
    private StationSelectionListener listener;

    public StationGridAdapter(Context mContext, StationSelectionListener listener, List<UnifiedBase> mList) {
        super(mContext, mList);
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_gv_reception_station_1_1;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.reception_station_1_1_tv_name)).setText(items.get(position).city_name);
    }

    @Override
    public void bindEvent(ViewHolder holder, int position) {
        // Binding again replaces any listener left on a recycled cell, so the stored position
        // matches this cell.
        holder.getConvertView().setOnClickListener(new StationGridClickListener(this, position));
    }

    /**
     * Example: a 定位中 or 定位失败 placeholder, or a null or empty city_name, leads to onRelocate; any
     * other name calls onStationSelected with that entry.
     */
    final void onStationClicked(int position, View v) {
        // 名称为空或仍在定位时重新定位，否则选中该站
        if (StringUtils.isNotEmpty(items.get(position).city_name) && !items.get(position).city_name.contains("定位")) {
            listener.onStationSelected(items.get(position));
        } else {
            listener.onRelocate();
        }
    }
}

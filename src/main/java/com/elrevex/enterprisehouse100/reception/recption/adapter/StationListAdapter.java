/*
 * List for the fixed station or airport rows: each row shows an entry's name. A tap selects the
 * entry unless its city_name is blank or contains 定位, in which case the listener is asked to
 * relocate. Per-row click listeners carry the position back to onStationClicked.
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
 * 接站 -> 车站或机场的ListView适配器
 */
public class StationListAdapter extends BaseListAdapter<UnifiedBase> {
    private StationSelectionListener listener;
    private int stationType;

    public StationListAdapter(Context context, int stationType, StationSelectionListener listener, List<UnifiedBase> mList) {
        super(context, mList);
        this.listener = listener;
        this.stationType = stationType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_reception_station_2_1;
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        if (stationType == 1) {
            ((TextView) holder.getView(R.id.reception_station_2_1_tv_name)).setText(items.get(position).name);
        } else {
            ((TextView) holder.getView(R.id.reception_station_2_1_tv_name)).setText(items.get(position).name);
        }
    }

    @Override
    public void bindEvent(ViewHolder holder, int position) {
        // Binding again replaces any listener left on a recycled row, so the stored position
        // matches what the row shows.
        holder.getConvertView().setOnClickListener(new StationListClickListener(this, position));
    }

    /**
     * The test reads city_name while the row displays name, so an entry that has a name but no
     * city_name leads to onRelocate rather than selection.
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

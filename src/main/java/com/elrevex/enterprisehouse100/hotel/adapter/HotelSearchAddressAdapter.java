/*
 * Lists search-box place suggestions by display name. Each bind attaches a
 * HotelSearchAddressClickListener for that row's position, and a click sends the place's display
 * name and coordinates to the hosting HotelSearchActivity.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.hotel.activity.HotelSearchActivity;
import com.elrevex.enterprisehouse100.hotel.bean.HotelSearchAddressPlace;

import java.util.List;

/**
 * 描述：适配首页搜索框 地点数据
 */
public class HotelSearchAddressAdapter extends BaseListAdapter<HotelSearchAddressPlace> {
    public HotelSearchAddressAdapter(Context context, List<HotelSearchAddressPlace> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_lv_hotel_search_address;
    }

    @Override
    public void bindItemView(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.tv_hotel_search_address_name)).setText(items.get(position).displayname);
    }

    @Override
    public void bindItemListener(ViewHolder holder, final int position) {
        holder.getItemView().setOnClickListener(
                new HotelSearchAddressClickListener(
                        this, position));
    }

    /**
     * The context must be a HotelSearchActivity. The latitude is passed before the longitude, the
     * reverse of the field order in HotelSearchAddressPlace.
     */
    final void onItemClick(final int position, final View view) {
        ((HotelSearchActivity) context).onPlaceSelected(items.get(position).displayname, items.get(position).lat, items.get(position).lng);
    }
}

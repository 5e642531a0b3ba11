/*
 * Binds one price-detail row per OrderItemsBean, showing its date and a line made from the shared
 * room count and that night's price.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoBean.DataBean.ServiceOrderBean.OrderItemsBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

/**
 * 价格明细：每晚一行，日期与 "间数 x ¥单价"
 */
public class OrderItemAdapter extends BaseListAdapter<OrderItemsBean> {
    /**
     * The same room count string is used in every row, and only the price changes from row to row.
     */
    private final String roomNums;

    public OrderItemAdapter(Activity activity, List<OrderItemsBean> items, String roomNums) {
        super(activity, items);
        this.roomNums = roomNums;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_hotel_price;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.hotel_price_item_date)).setText(items.get(position).date);
        ((TextView) holder.getView(R.id.hotel_price_item_price)).setText(roomNums + " x ¥" + StringUtils.formatTwoDecimals(items.get(position).price));
    }
}

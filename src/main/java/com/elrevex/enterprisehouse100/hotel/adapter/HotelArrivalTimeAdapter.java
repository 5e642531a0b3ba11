/*
 * Shows arrival time strings in a grid. The cell at selectedPosition gets a blue border and text
 * on a light blue fill, and every other cell is gray. The base adapter calls getLayoutId and
 * convert for each cell, and setSelectedPosition moves the highlight and rebinds every cell.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.List;

public class HotelArrivalTimeAdapter extends BaseListAdapter<String> {

    //选中的位置
    private int selectedPosition;

    public HotelArrivalTimeAdapter(Context context, List<String> datas, int selectedPosition) {
        super(context, datas);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Any int is accepted; a value that matches no position, such as -1, leaves every cell
     * unhighlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_gv_hotel_arrival_time;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        TextBorderView tbvItem = holder.getView(R.id.hotel_arrival_time_tbv_item);

        // Both branches set the border, background and text color, so a recycled cell never keeps
        // the highlight of the row it showed before.
        if (selectedPosition == position) {
            tbvItem.setBorderColor(ContextCompat.getColor(context, R.color.text_blue));
            tbvItem.setBackgroundColor(Color.parseColor("#E7F3FF"));
            tbvItem.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        } else {
            tbvItem.setBorderColor(Color.parseColor("#F7F7F7"));
            tbvItem.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tbvItem.setTextColor(ContextCompat.getColor(context, R.color.text_main_dark_gray));
        }

        tbvItem.setText(items.get(position));
    }

    @Override
    public void bindListener(ViewHolder holder, int position) {

    }
}

/*
 * Draws a list of strings as filter buttons, of which at most one is highlighted, identified by
 * its index in selectedPosition. The adapter does not handle taps itself: the caller sets the
 * index with setSelectedPosition, which redraws the list, and reads it back with
 * getSelectedPosition.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

import java.util.ArrayList;

public class SelectButtonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    /**
     * -1 means no selection. Any value that is not a valid row index also leaves every button
     * unhighlighted.
     */
    private int selectedPosition = -1;

    public SelectButtonAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The whole list is refreshed so that the old button loses its highlight and the new one gains
     * it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SelectButtonViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.filtration_select_button_layout, null);
            holder = new SelectButtonViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SelectButtonViewHolder) view.getTag();
        }

        holder.textView.setText(items.get(position));
        // A row is highlighted only when its index equals selectedPosition. Both branches set the
        // styling fully because views are recycled.
        if (position == selectedPosition) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_flight_filtration_selcet));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_main_black));
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yuanjiao_gray));
        }

        return view;
    }

    class SelectButtonViewHolder {
        private TextView textView;

        public SelectButtonViewHolder(View view) {
            textView = view.findViewById(R.id.select_text);
        }
    }
}

/*
 * Shows a list of strings as buttons with at most one highlighted, tracked by index rather than on
 * the items. getView styles the row whose position equals selectedPosition in blue and the rest
 * gray, and setSelectedPosition stores a new index and redraws the list.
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

public class StringSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until setSelectedPosition is
     * called; an index past the end also highlights nothing.
     */
    private int selectedPosition = -1;

    public StringSelectAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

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
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringViewHolder holder;
        // A view is inflated only when none is given, and its holder is kept in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filtration_select_button_layout, null);
            holder = new StringViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        // Both branches set color and background, since a recycled view may still carry the
        // previous row's selected style.
        if (position == selectedPosition) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.label.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_flight_filtration_selcet));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.text_main_black));
            holder.label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yuanjiao_gray));
        }


        return convertView;
    }

    class StringViewHolder {
        private TextView label;

        public StringViewHolder(View view) {
            label = view.findViewById(R.id.select_text);
        }
    }
}

/*
 * Shows airport entries as toggle buttons and keeps the multi-selection on the entries themselves
 * through their isSelect flag. getView binds each row's name and picks the blue selected style or
 * the gray default from that flag. A tap flips the flag and calls notifyDataSetChanged, so every
 * visible row is redrawn. clearSelection resets all flags and getSelectedNames reads them back, so
 * the caller's list and the adapter share one selection state.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.international.bean.AirportBean;

import java.util.ArrayList;

public class AirportAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as given, so selection flags written here are visible to whoever
     * holds the same list.
     */
    private ArrayList<AirportBean.TripBean> airports;
    private LayoutInflater inflater;

    public AirportAdapter(Context context, ArrayList<AirportBean.TripBean> airports) {
        this.context = context;
        this.airports = airports;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        return airports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AirportViewHolder holder;
        // Rows are recycled: a view is inflated only when none is passed in, and its holder is
        // kept as the tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filtration_select_button_layout, null);
            holder = new AirportViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AirportViewHolder) convertView.getTag();
        }

        holder.label.setText(airports.get(position).getAirport_name());
        if (airports.get(position).isSelect) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.label.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_flight_filtration_selcet));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.text_main_black));
            holder.label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yuanjiao_gray));
        }

        // A new listener is set on every bind, so a recycled view toggles the entry at its current
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                airports.get(position).isSelect = !airports.get(position).isSelect;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void clearSelection() {
        for (int i = 0; i < airports.size(); i++) {
            airports.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    public String getSelectedNames() {
        // Selected names are appended in list order with nothing between them, so selecting A and
        // C out of A, B, C returns AC; with none selected the result is empty.
        String names = "";
        for (int i = 0; i < airports.size(); i++) {
            names = airports.get(i).isSelect ? names + airports.get(i).getAirport_name() : names;
        }
        return names;
    }

    class AirportViewHolder {
        private TextView label;

        public AirportViewHolder(View view) {
            label = view.findViewById(R.id.select_text);
        }
    }
}

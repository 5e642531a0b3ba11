/*
 * Renders airport entries as filter buttons, any number of which can be on at the same time. The
 * state of each button is the isSelect field of its bean, so the caller's list is the only store
 * of the selection. Taps toggle one field, clearSelection clears them all, and getSelectedNames
 * joins the names of the airports still selected.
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

public class AirportFilterAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AirportBean.TripBean> airports;
    private LayoutInflater inflater;

    public AirportFilterAdapter(Context context, ArrayList<AirportBean.TripBean> airports) {
        this.context = context;
        this.airports = airports;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int i) {
        return airports.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AirportViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.filtration_select_button_layout, null);
            holder = new AirportViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AirportViewHolder) view.getTag();
        }

        holder.nameText.setText(airports.get(position).getAirport_name());
        if (airports.get(position).isSelect) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.nameText.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_flight_filtration_selcet));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_main_black));
            holder.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yuanjiao_gray));
        }

        // The position is captured per bind, so the listener is replaced every time the view is
        // reused for another row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                airports.get(position).isSelect = !airports.get(position).isSelect;
                // notifyDataSetChanged redraws every visible row, which is how the tapped button
                // picks up its new colors.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public void clearSelection() {
        for (int i = 0; i < airports.size(); i++) {
            airports.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Concatenates the names of selected airports, each one followed by a single space. The result
     * therefore ends with a space when something is selected and is empty when nothing is.
     */
    public String getSelectedNames() {
        String names = "";
        for (int i = 0; i < airports.size(); i++) {
            if (airports.get(i).isSelect) {
                names = names + airports.get(i).getAirport_name() + " ";
            }
        }
        return names;
    }

    class AirportViewHolder {
        private TextView nameText;

        public AirportViewHolder(View view) {
            nameText = view.findViewById(R.id.select_text);
        }
    }
}

/*
 * Renders ScreenBean entries as toggleable chips in a RecyclerView, and several entries can be
 * selected together. The adapter holds the list it was given, not a copy. The click handler
 * changes isSelect on those same beans, which is how the selection reaches whoever owns the list.
 * Each bind reads text and isSelect to pick the highlighted or plain styling, and each tap
 * triggers a full redraw.
 */
package com.elrevex.enterprisehouse100.flight.inland.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.bean.ScreenBean;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.List;

public class FlightEndAirportAdapter extends RecyclerView.Adapter<FlightEndAirportAdapter.EndAirportViewHolder> {

    private Context context;
    private List<ScreenBean> items;

    /**
     * Items are kept by reference. The caller owns the list and reads the selection state back
     * from it.
     */
    public FlightEndAirportAdapter(Context context,List<ScreenBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public EndAirportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EndAirportViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    public EndAirportViewHolder createHolder(ViewGroup parent, int viewType) {

        // Uses the item_product_brand row layout, so the holder looks up product_brand_tv_name for
        // the chip.
        View view= LayoutInflater.from(context).inflate(R.layout.item_product_brand,parent,false);
        return new EndAirportViewHolder(view);
    }

    public void bindHolder(EndAirportViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).text);
        // Three properties change together between the two states: background, text colour and
        // border colour. In the plain state the border takes the background colour.
        if (items.get(position).isSelect){
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.brand_background_select));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_main_blue));
            holder.nameView.setBorderColor(ContextCompat.getColor(context,R.color.text_main_blue));
        }else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.brand_background));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_main_black));
            holder.nameView.setBorderColor(context.getResources().getColor(R.color.brand_background));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Example: a bean with isSelect false becomes true on the first tap and false
                // again on the second. Other beans keep their flags.
                items.get(position).isSelect=!items.get(position).isSelect;
                // A full refresh rebinds every visible row, which repaints the tapped chip with
                // its new flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner (non-static) class, so each holder also references its adapter. It caches only the
     * chip view.
     */
    class EndAirportViewHolder extends RecyclerView.ViewHolder {

        private TextBorderView nameView;

        public EndAirportViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.product_brand_tv_name);
        }
    }
}

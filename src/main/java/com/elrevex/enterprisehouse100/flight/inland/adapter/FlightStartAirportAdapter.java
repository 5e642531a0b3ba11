/*
 * Lists ScreenBean values as chip rows that the user can turn on or off independently, so more
 * than one can be chosen. The adapter works on the caller's own list rather than a copy, and a tap
 * writes the new isSelect value into that list's bean, which is where the owner picks up the
 * selection. On each bind the bean's text and flag decide the label and the highlighted or plain
 * look. After a tap the whole list is redrawn.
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

public class FlightStartAirportAdapter extends RecyclerView.Adapter<FlightStartAirportAdapter.StartAirportViewHolder> {

    private Context context;
    private List<ScreenBean> items;

    /**
     * Holds the caller's list directly. Beans changed by taps are the caller's beans.
     */
    public FlightStartAirportAdapter(Context context,List<ScreenBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public StartAirportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StartAirportViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    public StartAirportViewHolder createHolder(ViewGroup parent, int viewType) {

        // Same chip layout as the other ScreenBean adapters, looked up through
        // product_brand_tv_name in the holder.
        View view= LayoutInflater.from(context).inflate(R.layout.item_product_brand,parent,false);
        return new StartAirportViewHolder(view);
    }

    public void bindHolder(StartAirportViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).text);
        // The selected style uses the highlight background with blue text and border. The plain
        // style sets the border to the plain background colour, so it matches the row.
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
                // Inverts only this bean's flag. Example: two beans already selected stay selected
                // when a third is tapped on.
                items.get(position).isSelect=!items.get(position).isSelect;
                // Redraws every row so the tapped chip shows its new style.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class, so each holder keeps a link to the adapter and caches the chip view
     * once per row.
     */
    class StartAirportViewHolder extends RecyclerView.ViewHolder{

        private TextBorderView nameView;

        public StartAirportViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.product_brand_tv_name);

        }
    }
}

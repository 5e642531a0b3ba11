/*
 * Presents ScreenBean items as selectable chips where each item switches on and off on its own, so
 * any combination can be chosen. The list passed in is kept by reference, and taps write isSelect
 * directly into its beans, leaving the selection readable by the list's owner. Binding picks one
 * of two styles from each bean's flag, and every tap flips one flag and then rebinds all rows.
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

public class FlightPlaneTypeAdapter extends RecyclerView.Adapter<FlightPlaneTypeAdapter.PlaneTypeViewHolder> {

    private Context context;
    private List<ScreenBean> items;

    /**
     * No copy is made, so selection changes made here are visible to the caller through the same
     * list.
     */
    public FlightPlaneTypeAdapter(Context context, List<ScreenBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public PlaneTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(PlaneTypeViewHolder holder,  int position) {
        bindHolder(holder,position);
    }

    public PlaneTypeViewHolder createHolder(ViewGroup parent, int viewType) {

        // Row inflation uses item_product_brand without attaching to the parent; RecyclerView
        // attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_product_brand,parent,false);
        return new PlaneTypeViewHolder(view);
    }

    public void bindHolder(PlaneTypeViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).text);
        // Selected: highlight background, blue text and blue border. Unselected: plain background,
        // black text, and a border in the same colour as the background.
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
                // Example: tapping a selected bean clears its flag, while beans at other positions
                // keep their flags, so this is multi-select.
                items.get(position).isSelect=!items.get(position).isSelect;
                // Rebinding everything repaints the tapped row; no per-item change notice is sent.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner holder that caches only the TextBorderView for the row.
     */
    class PlaneTypeViewHolder extends RecyclerView.ViewHolder {

        private TextBorderView nameView;

        public PlaneTypeViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.product_brand_tv_name);
        }
    }
}

/*
 * Shows a list of ScreenBean choices as bordered text chips and lets the user switch any number of
 * them on or off. The adapter keeps the caller's list by reference, so each tap writes isSelect
 * straight into the caller's beans and the caller reads the chosen set back from its own list.
 * Binding draws each row from its bean's text and isSelect. A tap flips that flag and asks
 * RecyclerView to redraw every row so the styling follows the new state.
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

public class FlightAirlineAdapter extends RecyclerView.Adapter<FlightAirlineAdapter.AirlineViewHolder>{

    private Context context;
    private List<ScreenBean> items;

    /**
     * The list is stored as given, not copied. Later changes to it show only after the adapter is
     * notified.
     */
    public FlightAirlineAdapter(Context context,List<ScreenBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public AirlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(AirlineViewHolder holder,  int position) {
        bindHolder(holder,position);
    }

    public AirlineViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to RecyclerView itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_product_brand,parent,false);
        return new AirlineViewHolder(view);
    }

    public void bindHolder(AirlineViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).text);
        // Selected rows get the highlight background, blue text and a blue border. The else branch
        // paints the border in the plain background colour, so it matches the row.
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
                // Toggling rather than setting lets several items be selected at once, and a
                // second tap deselects an item.
                items.get(position).isSelect=!items.get(position).isSelect;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It only caches the chip view found
     * once per inflated row.
     */
    static class AirlineViewHolder extends RecyclerView.ViewHolder {

        private TextBorderView nameView;

        public AirlineViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.product_brand_tv_name);
        }
    }
}

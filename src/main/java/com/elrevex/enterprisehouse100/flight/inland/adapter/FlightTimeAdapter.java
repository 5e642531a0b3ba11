/*
 * Offers a list of time strings as chips of which at most one can be selected, with the choice
 * held in a TimeSelection object shared with the caller. Binding compares each position with
 * selection.selectedIndex to choose the highlighted or plain style. A tap writes the new index
 * into that shared object and refreshes the whole list, so the chip chosen before is repainted as
 * plain at the same time.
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
import com.elrevex.enterprisehouse100.flight.inland.dialog.TimeSelection;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.ArrayList;

public class FlightTimeAdapter extends RecyclerView.Adapter<FlightTimeAdapter.TimeViewHolder>{

    private Context context;
    private ArrayList<String> times;
    private TimeSelection selection;

    /**
     * The TimeSelection is kept by reference, so the index this adapter writes is what the caller
     * later reads. A change made by the caller shows after a notify.
     */
    public FlightTimeAdapter(Context context, TimeSelection selection, ArrayList<String> times){
        this.context=context;
        this.times=times;
        this.selection=selection;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public TimeViewHolder createHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_product_brand,parent,false);
        return new TimeViewHolder(view);
    }

    public void bindHolder(TimeViewHolder holder, final int position) {
        // Rows show the strings exactly as given; position is also the index stored as the
        // selection.
        holder.nameView.setText(times.get(position));

        // Selection is a single index, not a per-item flag. The value -1 matches no position, so
        // no chip is highlighted.
        if (selection.selectedIndex==position){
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
                // Clicking the selected item clears the selection
                if (selection.selectedIndex==position){
                    selection.selectedIndex=-1;
                }else {
                    // Example: with index 2 selected, tapping position 4 sets the index to 4, and
                    // tapping 4 again sets it to -1.
                    selection.selectedIndex=position;
                }
                // A full refresh is needed because two rows change: the old selection loses its
                // highlight and the new one gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    /**
     * Static holder with no adapter reference. It caches only the chip view for its row.
     */
    static class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextBorderView nameView;

        public TimeViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.product_brand_tv_name);
        }
    }
}

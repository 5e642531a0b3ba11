/*
 * Lists past search entries as tappable text and routes a tap back to the screen that hosts the
 * list. Each entry is a single string. When it holds "/", the row shows a shortened route built
 * from the parts before each "/"; otherwise the string is shown as is. A tap passes the full
 * stored string, not the shortened label, to selectHistory on PlaneBookActivity or
 * FlightHomeActivity, whichever the context is.
 */
package com.elrevex.enterprisehouse100.flight.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneBookActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightHomeActivity;

import java.util.ArrayList;

//查询历史的Adapter
public class FlightHomeHistoryAdapter extends RecyclerView.Adapter<FlightHomeHistoryAdapter.HistoryViewHolder>{

    public Context context;
    public ArrayList<String> history=new ArrayList<>();

    /**
     * Replaces the default empty list with the caller's list. A null list yields zero rows through
     * getItemCount.
     */
    public FlightHomeHistoryAdapter(Context context, ArrayList<String> history){
        this.context=context;

        this.history=history;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The null check returns zero rows when no history list was given.
        return history == null? 0 : history.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;
        public HistoryViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType){
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flight_home_history,parent,false));
    }

    public void bindHolder(HistoryViewHolder holder, final int position){
        // Only entries containing "/" are reshaped. Example: "A/x-B/y" splits on "-" into "A/x"
        // and "B/y", each side keeps the text before its "/", and the row reads "A-B".
        if (history.get(position).contains("/")) {
            String[] cities = history.get(position).split("-");
            String start = cities[0];
            String end = cities[1];
            // A side without "/" is kept whole, so "A/x-B" shows as "A-B".
            String startCity = cities[0].contains("/")? cities[0].split("/")[0] : start;
            String endCity = cities[1].contains("/")? cities[1].split("/")[0] : end;
            holder.textView.setText(startCity + "-" + endCity);
        }else {
            holder.textView.setText(history.get(position));
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
               // Both checks run independently. If the context is neither activity, the tap does
               // nothing beyond the VdsAgent call.
               if (context instanceof PlaneBookActivity){
                    ((PlaneBookActivity)context).selectHistory(history.get(position));
                }
                if (context instanceof FlightHomeActivity){
                    ((FlightHomeActivity)context).selectHistory(history.get(position));
                }
            }
        });
    }
}

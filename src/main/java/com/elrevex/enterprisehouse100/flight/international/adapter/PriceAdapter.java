/*
 * Shows the price options of a flight in a RecyclerView, one row per PriceInfoBean, with the price
 * and a cabin or pack label. The framework create and bind callbacks only forward to the public
 * createPriceViewHolder and bindPriceViewHolder, which do the actual work. Pressing the confirm
 * button sends the chosen PriceInfoBean back to the hosting detail activity by calling its
 * selectPrice method.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDetailActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDoubleDetailActivity;
import com.elrevex.enterprisehouse100.flight.international.bean.PriceInfoBean;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.ArrayList;
import java.util.List;

public class PriceAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty list is only an initial value. The constructor replaces it with the caller's list,
     * which is then read directly and never copied.
     */
    private List<PriceInfoBean> priceList = new ArrayList<>();

    public PriceAdapter(Context context, List<PriceInfoBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPriceViewHolder(parent, viewType);
    }


    class PriceViewHolder extends RecyclerView.ViewHolder {

        private TextView cabinTypeText;
        private TextBorderView confirmButton;
        private TextView remainSeatText;
        private TextView priceText;

        public PriceViewHolder(View itemView) {
            super(itemView);
            cabinTypeText = itemView.findViewById(R.id.cabin_type);
            confirmButton = itemView.findViewById(R.id.comfirm);
            remainSeatText = itemView.findViewById(R.id.remain_seat);
            priceText = itemView.findViewById(R.id.price);
        }


    }

    public PriceViewHolder createPriceViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of the item layout are not
        // applied when the row is created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_intl_flight_detail_price, null);
        return new PriceViewHolder(view);
    }

    public void bindPriceViewHolder(PriceViewHolder holder, int position) {
        final PriceInfoBean info = priceList.get(position);
        holder.priceText.setText("¥" + info.getRy_price());

        // Pack names that contain 旗舰店 are replaced by one of two fixed labels, depending on
        // whether the name also contains 去哪儿. Any other pack name is shown as it is.
        if (info.getPackName().contains("旗舰店")) {
            if (info.getPackName().contains("去哪儿")) {
                holder.cabinTypeText.setText("急速出票");
            } else {
                holder.cabinTypeText.setText("航司直营");
            }
        } else {
            holder.cabinTypeText.setText(info.getPackName());
        }

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the two detail activities are handled. With any other context the tap does
                // nothing.
                if (context instanceof FlightDetailActivity) {
                    ((FlightDetailActivity) context).selectPrice(info);
                } else if (context instanceof FlightDoubleDetailActivity) {
                    ((FlightDoubleDetailActivity) context).selectPrice(info);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a PriceViewHolder for every view type.
        bindPriceViewHolder((PriceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }


}

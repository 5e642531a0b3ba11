/*
 * Binds each insurance product of an order into a row with its name and its unit price times the
 * number of insured passengers.
 */
package com.elrevex.enterprisehouse100.flight.inland.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoInsurance;

import java.util.List;

/** 订单的保险：名称、单价 x 被保人数 */
public class PlaneInfoInsuranceAdapter extends BaseListAdapter<PlaneInfoInsurance> {

    public PlaneInfoInsuranceAdapter(Context context, List<PlaneInfoInsurance> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_plane_info_insurance;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        PlaneInfoInsurance insurance = items.get(position);
        // A null passenger list counts as 0. A price of 20 with three insured passengers shows ¥20
        // x3.
        int count = insurance.flight_insurance_passengers == null ? 0 : insurance.flight_insurance_passengers.size();
        ((TextView) holder.getView(R.id.insurance_name)).setText(insurance.product_name);
        ((TextView) holder.getView(R.id.insurance_price)).setText("¥" + insurance.price + " x" + count);
    }
}

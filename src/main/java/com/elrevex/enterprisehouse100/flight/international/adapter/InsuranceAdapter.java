/*
 * Lists the child products of one plane insurance, each with a check icon, a name and a price, and
 * lets the user choose at most one of them. The selection is the isSelect flag on each
 * ChildProduct inside the PlaneInsurance passed in, so the caller reads the choice from that
 * object. A tap updates the flags for the whole list and then redraws it.
 */
package com.elrevex.enterprisehouse100.flight.international.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.bean.ChildProduct;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInsurance;

public class InsuranceAdapter extends BaseAdapter {

    private Context context;
    private PlaneInsurance insurance;
    private LayoutInflater inflater;

    public InsuranceAdapter(Context context, PlaneInsurance insurance) {
        this.context = context;
        this.insurance = insurance;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A missing insurance or product list counts as zero rows, so getItem and getView are
        // reached only when child_product exists.
        return insurance == null || insurance.child_product == null ? 0 : insurance.child_product.size();
    }

    @Override
    public Object getItem(int i) {
        return insurance.child_product.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        InsuranceViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.child_insurance_layout, null);
            holder = new InsuranceViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InsuranceViewHolder) view.getTag();
        }

        // The icon is chosen from the flag on each bind because recycled views keep the image of
        // their previous row.
        ChildProduct childProduct = insurance.child_product.get(position);

        if (childProduct.isSelect) {
            holder.selectIcon.setImageResource(R.mipmap.approval_person_icon_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.approval_person_icon_unselect);
        }
        holder.nameText.setText(childProduct.full_name);
        // payment_amt is shown as it is, with only the currency sign added in front.
        holder.priceText.setText("¥" + childProduct.payment_amt);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Gives single-choice behavior: every other product is cleared and the tapped one
                // is toggled. Tapping the selected product again therefore leaves nothing
                // selected, while tapping another one moves the selection to it.
                for (int i = 0; i < insurance.child_product.size(); i++) {
                    if (i == position) {
                        insurance.child_product.get(position).isSelect = !insurance.child_product.get(position).isSelect;
                    } else {
                        insurance.child_product.get(i).isSelect = false;
                    }
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public class InsuranceViewHolder {
        private ImageView selectIcon;
        private TextView nameText;
        private TextView priceText;

        public InsuranceViewHolder(View view) {
            selectIcon = view.findViewById(R.id.ins_select);
            nameText = view.findViewById(R.id.ins_name);
            priceText = view.findViewById(R.id.ins_price);
        }
    }
}

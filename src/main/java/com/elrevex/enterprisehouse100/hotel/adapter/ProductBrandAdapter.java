/*
 * Shows brand names as toggleable bordered cells and keeps a multi-selection keyed by row
 * position. A tap goes from the BrandClickListener attached in getView to onItemClick and then
 * toggleSelection. That method adds or removes the position in selectedItems and redraws, so the
 * cell colors follow the map. setItems swaps the list and drops every selection, because stored
 * positions would no longer match the new names.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBrandAdapter extends BaseAdapter {

    private List<String> items;
    /**
     * Maps each row position to the brand text it had when picked; a position counts as selected
     * exactly when it is a key.
     */
    private Map<Integer, String> selectedItems;

    private Context context;
    private LayoutInflater inflater;

    public ProductBrandAdapter(Context context, List<String> items) {
        this.items = new ArrayList<>();
        selectedItems = new HashMap<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Null becomes an empty list so getCount keeps working.
     */
    public void setItems(List<String> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        clearSelection();
    }

    public void toggleSelection(int position) {
        if (selectedItems.containsKey(position)) {
            selectedItems.remove(position);
        } else {
            // Example: tapping position 2 in [A, B, C] stores 2 -> C; tapping it again removes the
            // key.
            selectedItems.put(position, items.get(position));
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map rather than a copy; getSelectedEntries returns the same
     * object.
     */
    public Map<Integer, String> getSelectedItems() {
        return selectedItems;
    }

    public Map<Integer, String> getSelectedEntries() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BrandViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_product_brand, null);
            holder = new BrandViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BrandViewHolder) view.getTag();
        }

        holder.brandView.setText(items.get(position));

        if (selectedItems.containsKey(position)) {
            holder.brandView.setBackgroundColor(context.getResources().getColor(R.color.brand_background_select));
            holder.brandView.setTextColor(context.getResources().getColor(R.color.text_main_blue));
            holder.brandView.setBorderColor(ContextCompat.getColor(context, R.color.text_main_blue));
        } else {
            holder.brandView.setBackgroundColor(context.getResources().getColor(R.color.brand_background));
            holder.brandView.setTextColor(context.getResources().getColor(R.color.text_main_black));
            holder.brandView.setBorderColor(context.getResources().getColor(R.color.brand_background));
        }


        // A fresh listener per bind captures the current position, so a recycled view always
        // toggles the row it now shows.
        holder.brandView.setOnClickListener(new BrandClickListener(this, position));
        return view;
    }

    /**
     * Package-private hook called by BrandClickListener; the view argument is not used.
     */
    final void onItemClick(int position, View view) {
        toggleSelection(position);
    }

    class BrandViewHolder {
        private TextBorderView brandView;

        public BrandViewHolder(View itemView) {
            brandView = (TextBorderView) itemView.findViewById(R.id.product_brand_tv_name);
        }
    }
}

/*
 * Supplies the rows of a popup menu, each an icon and a title taken at the same index from two
 * parallel lists. getItem returns the title, and getView reuses rows through a holder stored in
 * the view tag.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    private List<String> titles;
    private List<Integer> icons;
    private Context context;

    @Override
    public Object getItem(int i) {
        return getTitle(i);
    }

    public PopMenuAdapter(Context context, List<String> titles, List<Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so icons needs at least as many entries for getView
        // to find an icon at each position.
        return titles.size();
    }

    public String getTitle(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PopMenuViewHolder holder;
        if (null == view) {
            view = View.inflate(context, R.layout.list_items_pop_menu, null);
            holder = new PopMenuViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PopMenuViewHolder) view.getTag();
        }
        holder.title.setText(titles.get(i));
        // Each icons entry is a drawable resource id passed to setImageResource.
        holder.icon.setImageResource(icons.get(i));
        return view;
    }

    /**
     * Uses RecyclerView.ViewHolder only as a container for the two child views.
     */
    class PopMenuViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public PopMenuViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.menu_pop_item_txt);
            icon = (ImageView) itemView.findViewById(R.id.menu_pop_item_img);
        }
    }
}

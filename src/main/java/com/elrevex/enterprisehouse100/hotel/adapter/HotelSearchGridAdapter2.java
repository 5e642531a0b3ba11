/*
 * Backs the same keyword grid as HotelSearchGridAdapter, with the same cell counts and arrow cell.
 * Clicks go through ExpandClickListener, ItemClickListener and DeleteClickListener, which call
 * back into onToggleExpand, onItemClick and onDeleteClick. Those methods pass the work to the
 * hosting HotelSearchActivity, searching a keyword or deleting a history entry by index, so the
 * context must be that activity. A long press to delete is set only while the list holds more than
 * nine entries.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.activity.HotelSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchGridAdapter2 extends BaseAdapter {
    private boolean expanded = false;
    private List<String> items;
    private Context context;
    private int visibleCount;

    public HotelSearchGridAdapter2(Context ctx, List<String> postData) {
        context = ctx;
        items = postData;


    }

    @Override
    public int getCount() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Above nine entries, the collapsed grid gives 9 cells with the arrow last, and the
        // expanded grid gives one cell per entry plus the arrow, so 10 entries expanded give 11
        // cells.
        if (items.size() > 9) {
            if (expanded) {
                visibleCount = items.size() + 1;
            } else {
                visibleCount = 9;
            }
        } else {
            visibleCount = items.size();
        }
        return visibleCount;
    }

    @Override
    public Object getItem(int pos) {
        if (items == null) {
            return null;
        }
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        View view;
        GridItemHolder2 viewHolder;
        if (v == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_search_grid, null);
            viewHolder = new GridItemHolder2(view);
            view.setTag(viewHolder);

        } else {
            view = v;
            viewHolder = (GridItemHolder2) view.getTag();
        }
        if (items.size() > 9) {
            if (position == getCount() - 1) {
                viewHolder.text.setVisibility(View.GONE);
                viewHolder.arrow.setVisibility(View.VISIBLE);
                // A disabled cell ignores any click or long-press listener left from a keyword
                // bind, so only the arrow's own listener acts.
                view.setEnabled(false);
                if (expanded) {
                    viewHolder.arrow.setImageResource(R.mipmap.hotel_search_up);
                } else {
                    viewHolder.arrow.setImageResource(R.mipmap.hotel_search_down);
                }
                viewHolder.arrow.setOnClickListener(new ExpandClickListener(this));
            } else {
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.arrow.setVisibility(View.GONE);
                view.setEnabled(true);
                if (position != getCount() && items.get(position) != null) {
                    viewHolder.text.setText(items.get(position));
                }


                // A tap searches the keyword, as in lists of nine or fewer; a long press deletes it.
                view.setOnClickListener(new ItemClickListener(this,position));
                // Returning true consumes the long press, so the tap listener does not also start
                // a search when the finger lifts.
                view.setOnLongClickListener(v1 -> { new DeleteClickListener(this, position).onClick(v1); return true; });
            }
        } else {
            if (items.get(position) != null) {
                viewHolder.text.setText(items.get(position));
            }

            // No long-press listener is set in this branch, so a cell in a list of nine or fewer
            // only searches.
            view.setOnClickListener(new ItemClickListener(this,position));
        }

        return view;
    }

    /**
     * Flipping the flag changes what getCount returns, and notifyDataSetChanged makes the grid
     * rebuild with the new count.
     */
    final void onToggleExpand(View v) {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    /**
     * Keyword cells map one to one onto list indexes, so the cell position is the history index
     * passed on.
     */
    final void onDeleteClick(int position, View v) {
        ((HotelSearchActivity) context).deleteHistory(position);
    }

    final void onItemClick(int position, View v) {
        ((HotelSearchActivity) context).searchKeyword(items.get(position));
    }

    /**
     * Caches the arrow and text views of one inflated cell, and is stored as that cell's tag.
     */
    class GridItemHolder2 {
        private TextView text;
        private ImageView arrow;

        public GridItemHolder2(View view) {
            arrow = (ImageView) view.findViewById(R.id.arrow);
            text = (TextView) view.findViewById(R.id.tv_hotel_search_grid_text);
        }
    }
}

/*
 * Feeds a grid of search keywords from a list of strings and shows at most nine cells until the
 * user expands it. getCount decides how many cells appear. When the list holds more than nine
 * entries, getView makes the last cell an arrow, and tapping the arrow flips the expanded flag and
 * refreshes the grid. Tapping a keyword cell calls searchKeyword on the hosting
 * HotelSearchActivity, so the context must be that activity.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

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
import com.elrevex.enterprisehouse100.hotel.activity.HotelSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchGridAdapter extends BaseAdapter {
    /**
     * The grid starts collapsed, and only the arrow cell flips this flag.
     */
    private boolean expanded = false;
    private List<String> items;
    private Context context;
    private int visibleCount;

    public HotelSearchGridAdapter(Context ctx, List<String> postData) {
        context = ctx;
        items = postData;


    }

    @Override
    public int getCount() {
        // A null list is replaced by an empty one, so the grid shows no cells and getView later
        // reads a real list.
        if (items == null) {
            items = new ArrayList<>();
        }
        // With more than nine entries the last cell is the arrow. Collapsed, 12 entries give 9
        // cells, with keywords at 0 to 7 and the arrow at 8; expanded, they give 13 cells, with
        // keywords at 0 to 11 and the arrow at 12. Nine or fewer entries show every keyword and no
        // arrow.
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
        GridItemHolder viewHolder;
        // Views are reused: a new view gets its holder stored as its tag, and a recycled view
        // hands that holder back.
        if (v == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_search_grid, null);
            viewHolder = new GridItemHolder(view);
            view.setTag(viewHolder);

        } else {
            view = v;
            viewHolder = (GridItemHolder) view.getTag();
        }
        if (items.size() > 9) {
            if (position == getCount() - 1) {
                viewHolder.text.setVisibility(View.GONE);
                viewHolder.arrow.setVisibility(View.VISIBLE);
                // Disabling the cell keeps a click listener left from an earlier keyword bind from
                // starting a search; the arrow image carries its own listener.
                view.setEnabled(false);
                if (expanded) {
                    viewHolder.arrow.setImageResource(R.mipmap.hotel_search_up);
                } else {
                    viewHolder.arrow.setImageResource(R.mipmap.hotel_search_down);
                }
                viewHolder.arrow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // notifyDataSetChanged makes the grid call getCount again, which now
                        // returns the other cell count.
                        expanded = !expanded;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Text and arrow visibility and the enabled state are reset here because a
                // recycled view may have been the arrow cell.
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.arrow.setVisibility(View.GONE);
                view.setEnabled(true);
                if (position != getCount() && items.get(position) != null) {
                    viewHolder.text.setText(items.get(position));
                }
                // The keyword is read from the list at click time, at the position captured for
                // this bind.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ((HotelSearchActivity) context).searchKeyword(items.get(position));
                    }
                });
            }
        } else {
            if (items.get(position) != null) {
                viewHolder.text.setText(items.get(position));
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((HotelSearchActivity) context).searchKeyword(items.get(position));
                }
            });
        }

        return view;
    }

    /**
     * Holds the cell's arrow image and text view, which are looked up once per inflated view.
     */
    class GridItemHolder {
        private TextView text;
        private ImageView arrow;

        public GridItemHolder(View view) {
            arrow = (ImageView) view.findViewById(R.id.arrow);
            text = (TextView) view.findViewById(R.id.tv_hotel_search_grid_text);
        }
    }
}

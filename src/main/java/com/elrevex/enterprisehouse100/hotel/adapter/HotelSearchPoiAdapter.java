/*
 * Fills a grid with point-of-interest names for the hotel search screen and folds long lists
 * behind an arrow cell. Up to nine names are shown as they are. With more than nine, getCount
 * returns nine while collapsed or size plus one while expanded, and getView turns the last
 * position into the arrow. Tapping the arrow flips expanded and redraws. Tapping a name calls
 * onPoiClick on the host, so the context passed in must be a HotelSearchActivity.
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
import com.elrevex.enterprisehouse100.hotel.bean.HotelPoisBean;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchPoiAdapter extends BaseAdapter {

    private List<HotelPoisBean.DataBean.PoisBean> pois;

    private Context context;

    /**
     * 记录列表item展开或折叠状态
     */
    private boolean expanded = false;

    /**
     * Holds the last count returned by getCount; it is recomputed on every call.
     */
    private int visibleCount;

    public HotelSearchPoiAdapter(Context context, List<HotelPoisBean.DataBean.PoisBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        // A null list is replaced by an empty one here, so the count comes out as 0 instead of
        // failing.
        if (pois == null) {
            pois = new ArrayList<>();
        }

        // Worked example with 12 pois: collapsed gives 9 cells, where positions 0 to 7 show names
        // and 8 is the arrow; expanded gives 13 cells, where 0 to 11 show names and 12 is the
        // arrow. With 9 or fewer pois there is no arrow.
        if (pois.size() > 9) {
            if (expanded) {
                visibleCount = pois.size() + 1;
            } else {
                visibleCount = 9;
            }
        } else {
            visibleCount = pois.size();
        }
        return visibleCount;
    }

    @Override
    public Object getItem(int i) {
        return pois == null ? null : pois.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GridViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_search_grid, null);
            holder = new GridViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        if (pois.size() > 9) {
            if (position == getCount() - 1) {
                holder.text.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
                // The arrow cell itself is disabled; taps are taken by the listener on the arrow
                // image.
                view.setEnabled(false);
                if (expanded) {
                    holder.arrow.setImageResource(R.mipmap.hotel_search_up);
                } else {
                    holder.arrow.setImageResource(R.mipmap.hotel_search_down);
                }
                // A new listener is set on every bind; it only flips the flag and lets
                // notifyDataSetChanged recompute getCount and the arrow icon.
                holder.arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        expanded = !expanded;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Visibility, enabled state and listener are set again on every bind because
                // convert views move between the arrow slot and name slots.
                holder.text.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                view.setEnabled(true);
                if (position != getCount() && pois.get(position) != null) {
                    holder.text.setText(pois.get(position).getName());
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ((HotelSearchActivity) context).onPoiClick(pois.get(position).getName());
                    }
                });
            }
        } else {
            // In the short-list branch there is no arrow, and every position is a name.
            if (pois.get(position) != null) {
                holder.text.setText(pois.get(position).getName());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((HotelSearchActivity) context).onPoiClick(pois.get(position).getName());
                }
            });
        }
        return view;
    }

    class GridViewHolder {
        private TextView text;
        private ImageView arrow;

        public GridViewHolder(View itemView) {
            text = (TextView) itemView.findViewById(R.id.tv_hotel_search_grid_text);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }
    }
}

/*
 * Shows the names in a list of points of interest as a grid. When the list has more than nine
 * entries, the grid collapses to nine cells and its last cell becomes an arrow that expands or
 * collapses it. getCount works out the cell count from the expanded flag. getView binds each cell
 * and gives the arrow a HotelPoisToggleListener and each name cell a HotelPoisItemClickListener,
 * which call back into toggleExpanded and onPoiClick. A tapped name goes to the hosting
 * HotelSearchActivity.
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
import com.elrevex.enterprisehouse100.hotel.bean.HotelPoisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页热门查询 adapter  (GridView)
 */
public class HotelPoisGridAdapter extends BaseAdapter {
    private Context context;

    /**
     * A null list is swapped for an empty one on the first getCount call, so later code can call
     * size() on it.
     */
    private List<HotelPoisBean.DataBean.PoisBean> pois;

    // 默认的展开状态
    private boolean expanded = false;

    public HotelPoisGridAdapter(Context context, List<HotelPoisBean.DataBean.PoisBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    /**
     * Holds the result of the latest getCount call and is rewritten on every call.
     */
    private int visibleCount;

    /**
     * With 12 pois the grid shows 9 cells when collapsed (pois 0–7, then the arrow at 8) and 13
     * when expanded (pois 0–11, then the arrow at 12). With 9 or fewer it shows exactly that many
     * cells and no arrow.
     */
    @Override
    public int getCount() {
        if (pois == null) {
            pois = new ArrayList<>();
        }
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
    public Object getItem(int position) {
        return pois == null ? null : pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        PoiGridViewHolder holder;
        if (convertView == null) { // 重用converView
            // The layout is inflated with no parent, so the grid supplies the cell's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_hotel_search_grid, null);
            holder = new PoiGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiGridViewHolder) convertView.getTag();
        }

        // This test must match getCount's more-than-nine rule, or the arrow would not land on the
        // last cell.
        if (pois.size() > 9) {
            if (position == getCount() - 1) { // 展开功能的item: 隐藏文字 显示箭头
                // 同时在点击后,改变折叠/展开状态
                holder.nameText.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
                // Only the cell is disabled; setEnabled does not reach the arrow child, which
                // still takes the toggle tap.
                convertView.setEnabled(false);
                if (expanded) {
                    holder.arrowView.setImageResource(R.mipmap.hotel_search_up);
                } else {
                    holder.arrowView.setImageResource(R.mipmap.hotel_search_down);
                }
                holder.arrowView.setOnClickListener(new HotelPoisToggleListener(this));
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
                convertView.setEnabled(true);
                if (position != getCount() && pois.get(position) != null) {
                    holder.nameText.setText(pois.get(position).getName());
                }
                // Recycled views get a fresh listener on every bind, so the captured position
                // always matches the cell's current content.
                convertView.setOnClickListener(new HotelPoisItemClickListener(this, position));
            }
        } else {
            if (pois.get(position) != null) {
                holder.nameText.setText(pois.get(position).getName());
            }
            convertView.setOnClickListener(new HotelPoisItemClickListener(this, position));
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the grid query getCount again and rebind, which redraws the cells
     * and flips the arrow image.
     */
    final void toggleExpanded(final View view) {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    /**
     * The adapter must have been built with a HotelSearchActivity as its context, or this cast
     * throws.
     */
    final void onPoiClick(final int position, final View view) {
        ((HotelSearchActivity) context).onPoiSelected(pois.get
                (position).getName());
    }

    /**
     * Caches the name and arrow views so recycled cells skip the findViewById lookups.
     */
    class PoiGridViewHolder {
        private TextView nameText;
        private ImageView arrowView;

        public PoiGridViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_hotel_search_grid_text);
            arrowView = (ImageView) view.findViewById(R.id.arrow);
        }
    }
}

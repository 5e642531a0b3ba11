/*
 * Lists railway line names, painting the line at selectedIndex blue and the rest black. Index 0 is
 * highlighted by default. setSelectedIndex moves the highlight and setLines swaps the data, and
 * both redraw the list. getView keeps a LineViewHolder in the view tag, so child lookups happen
 * once per inflated row.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.bean.adapterbean.RailWayStationBean;

import java.util.ArrayList;
import java.util.List;

public class RailWayLineAdapter extends BaseAdapter {

    /**
     * Not checked against the list size; an index with no row leaves every line black.
     */
    private int selectedIndex = 0;
    LineViewHolder holder;
    private boolean selectable = true;
    private List<RailWayStationBean.DataBean.LinesBean> lines;

    private Context context;

    public RailWayLineAdapter(Context context, List<RailWayStationBean.DataBean.LinesBean> lines) {
        this.context = context;
        this.lines = lines;
    }

    /**
     * Null becomes an empty list so getCount and getItem always have a list to read. The selected
     * index is kept as it is.
     */
    public void setLines(List<RailWayStationBean.DataBean.LinesBean> lines) {
        this.lines = lines;
        if (this.lines == null) {
            this.lines = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public List<RailWayStationBean.DataBean.LinesBean> getLines() {
        return lines;
    }

    @Override
    public int getCount() {
        // The constructor stores the list as given, so it must be non-null before the first count.
        return lines.size();
    }

    @Override
    public Object getItem(int i) {
        return lines.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_classify_mainlist2, null);
            holder = new LineViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LineViewHolder) view.getTag();
        }
        holder.lineText.setText(lines.get(i).getLine());
        // Both branches set a color so a reused row does not keep the blue of its previous
        // position.
        if (i == selectedIndex) {
            holder.lineText.setTextColor(context.getResources().getColor(R.color.text_main_blue));
        } else {
            holder.lineText.setTextColor(context.getResources().getColor(R.color.text_main_black));
        }
        return view;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    private static class LineViewHolder {
        TextView lineText;
        LinearLayout layout;
        public LineViewHolder(View itemView) {
            lineText = (TextView) itemView.findViewById(R.id.mainitem_txt);
            layout = (LinearLayout) itemView.findViewById(R.id.mainitem_layout);
        }
    }
}

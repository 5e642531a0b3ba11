/*
 * Fills a list of reason strings, one row per entry, and marks at most one row with a check image.
 * The row marked is the one whose index equals the public selectedPosition field. Rows are reused
 * through a view holder kept in each row's tag. Callers can change reasons or selectedPosition
 * directly, but a row only shows the change when getView runs for it again.
 */
package com.elrevex.enterprisehouse100.reception.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public List<String> reasons;
    /**
     * Index of the checked row: 0 checks the first reason by default, and -1 (or any index past
     * the end) leaves every row unchecked.
     */
    public int selectedPosition = 0; // 默认选中项

    public ReasonAdapter(Context context, List<String> reasons) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return this.reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return this.reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReasonViewHolder reasonViewHolder = null;
        // A null view means no row is being recycled, so the layout is inflated and its holder is
        // stored in the tag; a recycled row already carries its holder.
        if (view == null) { // 数据初始加载 initView
            view = this.inflater.inflate(R.layout.item_lv_cancle_reason, viewGroup, false);
            reasonViewHolder = new ReasonViewHolder(view);
            view.setTag(reasonViewHolder);
        } else {
            reasonViewHolder = (ReasonViewHolder) view.getTag();
        }

        reasonViewHolder.nameView.setText(reasons.get(i));

        // The check image is set both ways on every call because recycled rows keep their old
        // visibility. For example, with selectedPosition 2 only row 2 shows the check, and with -1
        // none does.
        if (selectedPosition != -1 && selectedPosition == i) {
            reasonViewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            reasonViewHolder.checkView.setVisibility(View.GONE);
        }

        return view;
    }

    public class ReasonViewHolder {
        private TextView nameView;
        private ImageView checkView;

        public ReasonViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.cancle_reason_tv_name);
            this.checkView = (ImageView) view.findViewById(R.id.cancle_reason_iv_check);
        }
    }
}

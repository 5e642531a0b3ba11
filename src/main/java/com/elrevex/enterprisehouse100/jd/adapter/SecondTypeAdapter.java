/*
 * Shows second-level categories by name only, reusing the simple list layout. A tap hands the
 * category's id to JDActivity.openProductScreen.
 */
package com.elrevex.enterprisehouse100.jd.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.jd.activity.JDActivity;
import com.elrevex.enterprisehouse100.jd.bean.SecondType;

import java.util.List;

/**
 * 二级分类：点选后打开该分类的商品
 */
public class SecondTypeAdapter extends BaseListAdapter<SecondType> {

    public SecondTypeAdapter(Context context, List<SecondType> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_jd_simple;
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.jd_item_tv_name)).setText(items.get(position).name);
    }

    @Override
    public void bindListener(ViewHolder holder, final int position) {
        // The cast requires the adapter's context to be a JDActivity; otherwise a tap throws
        // ClassCastException.
        holder.getItemView().setOnClickListener(v -> ((JDActivity) context).openProductScreen(items.get(position).id));
    }
}

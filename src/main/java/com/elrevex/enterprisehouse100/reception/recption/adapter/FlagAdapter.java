/*
 * Feeds the index letters to their list, one row per string, with each string shown unchanged in
 * flag_tv_name of the item_lv_flag layout.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;

import java.util.List;

/**
 * 城市选择右侧的索引字母
 */
public class FlagAdapter extends BaseListAdapter<String> {

    public FlagAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_flag;
    }

    /**
     * The row text is the string at this position exactly as it stands in the list.
     */
    @Override
    public void bindData(ViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.flag_tv_name)).setText(items.get(position));
    }
}

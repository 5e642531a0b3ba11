/*
 * Binds coupons to rows and routes taps to the hosting WelfareNewActivity. convert fills the name,
 * price and expiry, and shows the check mark only on the coupon whose id equals welfareId.
 * bindListener sends a row tap to useWelfare and a tap on the tip text to openWelfareTip.
 */
package com.elrevex.enterprisehouse100.unified.welfare;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;

import java.util.List;

/**
 * 福利券列表：点击一行使用该券，点击"使用规则"看券的说明；welfareId 为已选中的券
 */
public class WelfareAdapter extends BaseListAdapter<WelfareBean> {

    private final int welfareId;

    public WelfareAdapter(Context context, List<WelfareBean> list, int welfareId) {
        super(context, list);
        this.welfareId = welfareId;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_lv_welfare;
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // Price is joined as a double, so a price of 10 shows as "¥10.0"; a null end_at leaves the
        // date empty.
        WelfareBean bean = items.get(position);
        ((TextView) holder.getView(R.id.welfare_item_tv_name)).setText(bean.name);
        ((TextView) holder.getView(R.id.welfare_item_tv_price)).setText("¥" + bean.price);
        ((TextView) holder.getView(R.id.welfare_item_tv_date)).setText(bean.end_at == null ? "" : "有效期至 " + bean.end_at);
        holder.setVisibility(R.id.welfare_item_iv_select, bean.id == welfareId ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindListener(ViewHolder holder, int position) {
        // The context must be a WelfareNewActivity; with any other host this cast throws.
        WelfareNewActivity activity = (WelfareNewActivity) context;
        WelfareBean bean = items.get(position);
        holder.itemView.setOnClickListener(v -> activity.useWelfare(bean));
        holder.getView(R.id.welfare_item_tv_tip).setOnClickListener(v -> activity.openWelfareTip(bean));
    }
}

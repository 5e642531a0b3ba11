package com.elrevex.enterprisehouse100.express.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.express.activity.ExpressOrderListActivity;
import com.elrevex.enterprisehouse100.express.bean.ExpressOrderListBean;
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout;

import java.util.List;

public class ExpressOrderListAdapter extends BaseQuickAdapter<ExpressOrderListBean.DataBean, BaseViewHolder> {

    private Context context;

    public ExpressOrderListAdapter(Context context, int layoutResId, List<ExpressOrderListBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpressOrderListBean.DataBean info) {

        ExpressOrderListBean.DataBean.ServiceOrderBean order = info.getService_order();

        helper.setText(R.id.tv_address_start,order.getSender_address());
        helper.setText(R.id.tv_address_end,order.getReceiver_address());
        helper.setText(R.id.tv_person_to_person,order.getSender() + "-" + order.getReceiver());

        helper.setText(R.id.tv_shoujian_time,info.getCreated_at());
        TextView tvState = helper.getView(R.id.tv_state);
        setStateText(info, tvState);
        bindDeleteButton(helper, info);
        helper.getView(R.id.express_list_item).setOnClickListener(view -> openOrderDetail(info, view));
    }

    void openOrderDetail(ExpressOrderListBean.DataBean info, View view) {
        ((ExpressOrderListActivity) context).showOrderDetail(info);
    }

    private void bindDeleteButton(BaseViewHolder helper, final ExpressOrderListBean.DataBean info) {
        TextView cancelButton = helper.getView(R.id.txt_delete_order);

        final SwipeMenuLayout swipeMenu = helper.getView(R.id.express_list_item_swipe_menu);

        if(info.isCan_disable()) {
            helper.getView(R.id.rl_swipe_delete).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.rl_swipe_delete).setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(view -> deleteOrder(info, swipeMenu, view));
    }

    void deleteOrder(ExpressOrderListBean.DataBean info, SwipeMenuLayout swipeMenu, View view) {
        ((ExpressOrderListActivity) context).deleteOrder(info);
        swipeMenu.closeMenu();
    }

    private void setStateText(ExpressOrderListBean.DataBean info, TextView stateText) {

        if("pending".equals(info.getState()) || "pending_pay".equals(info.getState())){
            stateText.setTextColor(mContext.getResources().getColor(R.color.order_status_wait));
        }else if("delivering".equals(info.getState()) || "completed".equals(info.getState())){
            stateText.setTextColor(mContext.getResources().getColor(R.color.order_status_completed));
        }else{
            stateText.setTextColor(mContext.getResources().getColor(R.color.order_status_failed));
        }
        stateText.setText(info.getState_name());
    }
}

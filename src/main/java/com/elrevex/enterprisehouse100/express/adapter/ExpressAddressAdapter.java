package com.elrevex.enterprisehouse100.express.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.express.bean.ExpressAddressBean;
import com.elrevex.enterprisehouse100.express.bean.ExpressAddressBean.DataBean;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout;

import java.util.List;

public class ExpressAddressAdapter extends BaseQuickAdapter<ExpressAddressBean.DataBean, BaseViewHolder> {

    private ActionListener listener;
    private DataBean checkedBean;

    public ExpressAddressAdapter(@LayoutRes int layoutResId, @Nullable List<DataBean> data, DataBean checkedBean, ActionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        this.checkedBean = checkedBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataBean bean) {

        if (checkedBean !=null && StringUtils.isNotEmpty(checkedBean.getNo())) {
            if (checkedBean.getNo().equals(bean.getNo())) {
                bean.setChecked(true);
            }
        }
        helper.setText(R.id.express_address_tv_name, bean.getContacts());//联系人姓名
        helper.setText(R.id.express_address_tv_phone, bean.getContact_mobile());//联系人电话
        helper.setText(R.id.express_address_tv_address, bean.getFully_address());//联系人详细地址

        final SwipeMenuLayout swipeMenu = helper.getView(R.id.address_list_item_swipe_menu);
        final View choiceImg = helper.getView(R.id.express_address_iv_choice);
        helper.getView(R.id.txt_edit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onEditClick(bean);
                    swipeMenu.closeMenu();
                }
            }
        });
        helper.getView(R.id.txt_delete_order).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onDeleteClick(bean);
                    swipeMenu.closeMenu();
                }
            }
        });
        helper.getView(R.id.card_itemview).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });

        if(bean.isChecked()) {
            choiceImg.setVisibility(View.VISIBLE);
        }else {
            choiceImg.setVisibility(View.INVISIBLE);
        }

    }

    public interface ActionListener {
        void onEditClick(DataBean item);
        void onDeleteClick(DataBean item);
        void onItemClick(DataBean item);
    }

}

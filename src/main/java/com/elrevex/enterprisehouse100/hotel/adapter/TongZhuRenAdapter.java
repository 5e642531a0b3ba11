/*
 * Lists people by name, or by cell when the name is empty, each with a delete icon that removes
 * that entry from the adapter's own data list. The icon is hidden when hideDelete is true or when
 * the person's cell equals the current UserInfo cell.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class TongZhuRenAdapter extends BaseQuickAdapter<ApprovalPerson,BaseViewHolder>{


    protected TongZhuRenAdapter() {
        super(null);
    }

    /**
     * It defaults to false. When true, every row hides its delete icon.
     */
    private boolean hideDelete;

    @Override
    protected void convert(BaseViewHolder helper, ApprovalPerson person) {
        if(StringUtils.isNotEmpty(person.name))
            helper.setText(R.id.tv_name,person.name);
        else
            helper.setText(R.id.tv_name,person.cell);

        if (hideDelete)
            helper.getView(R.id.img_delete).setVisibility(View.INVISIBLE);
        else if(StringUtils.isNotEmpty(person.cell)
                && UserInfo.getUserInfo(mContext).cell.equals(person.cell)){ //过滤掉自己
            // INVISIBLE keeps the icon's space, so rows stay aligned whether or not they can be
            // deleted.
            helper.getView(R.id.img_delete).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.img_delete).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is clicked, not when the row is bound, so the
                // entry removed is the one the row shows at that moment. The full refresh then
                // rebinds every row.
                getData().remove(helper.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
    }
}

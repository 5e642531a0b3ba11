/*
 * Lists people by name and has no delete control, so it is a display-only counterpart of
 * TongZhuRenAdapter.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class TongZhuRenNewAdapter extends BaseQuickAdapter<ApprovalPerson,BaseViewHolder>{



    protected TongZhuRenNewAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalPerson person) {
        // An empty or missing name falls back to the person's cell number, so a row never shows a
        // blank label while the cell is set.
        if(StringUtils.isNotEmpty(person.name))
            helper.setText(R.id.tv_name,person.name);
        else
            helper.setText(R.id.tv_name,person.cell);
    }


}

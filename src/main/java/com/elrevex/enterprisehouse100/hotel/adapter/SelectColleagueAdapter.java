/*
 * Shows colleagues as checkable rows whose checkbox state is mirrored into ApprovalPerson.isSelect
 * and reported to an optional OnItemCheckListener. The colleague whose cell equals the "UserCell"
 * value stored under "EnterPrise_UserInfo" preferences gets a visible tv_dingfangren view and a
 * checked, disabled box on every bind. All other rows are re-enabled and have that view hidden.
 */
package com.elrevex.enterprisehouse100.hotel.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;

import java.util.List;

public class SelectColleagueAdapter extends BaseQuickAdapter<ApprovalPerson,BaseViewHolder> {


    /**
     * It stays null until setOnItemCheckListener is called. isSelect is still updated without it.
     */
    private OnItemCheckListener listener = null;

    public interface OnItemCheckListener {
        void onItemChecked(CompoundButton buttonView, boolean isChecked, ApprovalPerson bean);
    }

    public SelectColleagueAdapter(@LayoutRes int layoutResId, @Nullable List<ApprovalPerson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApprovalPerson person) {

        // With a name the row reads "name  cell", with two spaces between them. Otherwise it shows
        // the cell alone.
        if (StringUtils.isNotEmpty(person.name))
            helper.setText(R.id.approval_person_tv_name,person.name+ "  "
                    + person.cell);
        else
            helper.setText(R.id.approval_person_tv_name,person.cell);

        final CheckBox box = helper.getView(R.id.approval_person_cb_select);
        TextView tv_dingfangren = helper.getView(R.id.tv_dingfangren);

        // The listener is registered before the checked state is restored below. So every
        // setChecked in this bind also writes person.isSelect and notifies the listener.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                person.isSelect = isChecked;
                if (listener != null) {
                    listener.onItemChecked(buttonView, isChecked, person);
                }
            }
        });

        if (person.isSelect)
            box.setChecked(true);
        else
            box.setChecked(false);
        //获取定放人账号
        String userName = PreferenceUtils.getString(mContext, "EnterPrise_UserInfo", "UserCell", "");

        //如果定放人跟当前同事手机号相同就禁用同事多选按钮
        if(StringUtils.isNotEmpty(person.cell) && userName.equals(person.cell)){
            tv_dingfangren.setVisibility(View.VISIBLE);
            // Because the listener is already attached, this marks the matching colleague as
            // selected in the data. When a listener is set, it also reports that colleague as
            // checked each time the row binds.
            box.setChecked(true);
            box.setEnabled(false);
        }else {
            tv_dingfangren.setVisibility(View.GONE);
            // A recycled view may have been disabled for the matching colleague, so other rows are
            // enabled again here.
            box.setEnabled(true);
        }

    }


    /**
     * Passing null stops the notifications. Checkbox changes still write isSelect.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

}

/*
 * A dialog that shows one order's six fixed complaint kinds in a grid, together with a remark box.
 * It is either in edit mode, where the user picks a kind and types a remark, or in read-only mode,
 * which shows the complaint already filed. onCreate sets up the window, finds the views and builds
 * the adapter, fills them from the order's complaint fields, and then syncs the commit button. The
 * shared selectedIndex field (-1 means none) is read by the adapter when drawing and gates the
 * commit button. Commit hands the chosen kind and remark to the hosting activity.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrder;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.view.MyGridView;
import com.elrevex.enterprisehouse100.view.TextBorderView;

import java.util.Arrays;
import java.util.List;

public class CarComplainDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for resource lookups and for the cast to the host activity when committing.
     */
    private Context context;

    private CarOrder order;

    private TextView titleView;
    private ImageView closeView;
    private MyGridView gridView;
    private EditText remarkInput;
    private TextView remarkCountView;
    private TextBorderView commitView;

    private ComplainAdapter adapter;

    /**
     * Grid items in display order; an index into this array is what selectedIndex holds and what
     * gets submitted.
     */
    private String[] complaintKinds = new String[]{"司机绕路", "危险驾驶", "司机迟到", "服务态度恶劣", "车辆信息不符", "未及时结束计费"};

    /**
     * -1 means no kind is chosen, which keeps commit disabled; otherwise it is a valid index into
     * complaintKinds.
     */
    private int selectedIndex = -1;

    public CarComplainDialog(Context context, CarOrder order) {
        super(context, R.style.dialog);
        this.context = context;
        this.order = order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_car_complain);
        setupWindow();
        findViews();
        // Must follow findViews, because refreshState uses the views and the adapter, and it may
        // set selectedIndex in read-only mode.
        refreshState();
        // Runs last so the button reflects any selectedIndex restored by refreshState.
        refreshCommitButton();
    }

    private void refreshState() {

        closeView.setOnClickListener(CarComplainDialog.this);

        commitView.setOnClickListener(CarComplainDialog.this);

        // Any complaint_state other than this literal switches the dialog to read-only.
        if (!"未投诉".equals(order.service_order.complaint_state)) {
            titleView.setText("已投诉");
            // Finds the filed kind by exact string match; if nothing matches, selectedIndex stays
            // -1 and no item is highlighted.
            for (int i = 0; i < complaintKinds.length; i++) {
                if (complaintKinds[i].equals(order.service_order.complaint_kind)) {
                    selectedIndex = i;
                    break;
                }
            }
            // Redraws the grid so the restored selection shows highlighted.
            adapter.notifyDataSetChanged();
            commitView.setVisibility(View.GONE);
            remarkCountView.setVisibility(View.GONE);
            remarkInput.setEnabled(false);
            // Shows the stored remark, or a fallback text when it is empty.
            remarkInput.setText(StringUtils.isEmpty(order.service_order.complaint_content) ? "暂无说明" : order.service_order.complaint_content);
        } else {
            titleView.setText("投诉");

            remarkInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (StringUtils.isNotEmpty(s.toString())) {
                        // Shows the current length against 40; for example, typing "abc" shows
                        // "3/40". The 40 is only displayed here and is not enforced.
                        remarkCountView.setText(s.length() + "/40");
                    } else {
                        remarkCountView.setText("0/40");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void refreshCommitButton() {
        // Commit is enabled only once a kind is selected, which guarantees that onClick indexes
        // complaintKinds with a valid value.
        if (selectedIndex != -1) {
            commitView.setEnabled(true);
            commitView.setBackgroundColor(context.getResources().getColor(R.color.button_normal));
        } else {
            commitView.setEnabled(false);
            commitView.setBackgroundColor(context.getResources().getColor(R.color.button_gray));
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.car_complain_tv_title);
        closeView = findViewById(R.id.car_complain_iv_close);
        gridView = findViewById(R.id.car_complain_gv_complain);
        remarkInput = findViewById(R.id.car_complain_et_remark);
        remarkCountView = findViewById(R.id.car_complain_tv_remark_count);
        commitView = findViewById(R.id.car_complain_tbv_commit);

        adapter = new ComplainAdapter(context, Arrays.asList(complaintKinds));
        gridView.setAdapter(adapter);
    }

    private void setupWindow() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // For example, a 1080-pixel-wide screen gives a 972-pixel-wide dialog.
        p.width = (int) (screenWidth * 0.9f); // 宽度设置为屏幕的0.9
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.car_complain_iv_close:
                this.dismiss();
                break;
            case R.id.car_complain_tbv_commit:
                // The dialog closes before submitting. The context must be a
                // CarOrderDetailActivityKT, or the cast throws ClassCastException.
                this.dismiss();

                ((CarOrderDetailActivityKT) context).commitComplaint(complaintKinds[selectedIndex], remarkInput.getText().toString());

                break;
        }
    }

    class ComplainAdapter extends BaseListAdapter<String> {

        public ComplainAdapter(Context context, List<String> models) {
            super(context, models);
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_car_complain_item;
        }

        @Override
        public void convert(ViewHolder holder, int position) {
            ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setText(items.get(position));

            // context is the adapter's own context field
            if (selectedIndex == position) {
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setTextColor(context.getResources().getColor(R.color.text_blue));
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setBorderColor(context.getResources().getColor(R.color.text_blue));
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setBackgroundColor(Color.parseColor("#e7f3ff"));
            } else {
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setTextColor(context.getResources().getColor(R.color.text_main_black));
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setBorderColor(Color.parseColor("#f7f7f7"));
                ((TextBorderView) holder.getView(R.id.complain_tbv_name)).setBackgroundColor(Color.parseColor("#f7f7f7"));
            }

            // The left spacer is hidden only at positions 0 and 3.
            if (position == 0 || position == 3)
                holder.setVisibility(R.id.complain_v_left, View.GONE);
            else
                holder.setVisibility(R.id.complain_v_left, View.VISIBLE);
        }

        @Override
        public void bindListener(ViewHolder holder, int position) {
            // Click listeners are attached only in edit mode, so in read-only mode the items do
            // not respond to taps.
            if ("未投诉".equals(order.service_order.complaint_state))
                holder.getConvertView().setOnClickListener(new ComplainItemClickListener(this, position));
        }

        final void toggleSelection(final int position) {
            // Tapping the selected item clears it. For example, with 2 selected, tapping 2 gives
            // -1 and tapping 4 gives 4.
            if (selectedIndex == position)
                selectedIndex = -1;
            else
                selectedIndex = position;
            notifyDataSetChanged();
            // Re-evaluated after every toggle so that clearing the selection disables commit
            // again.
            refreshCommitButton();
        }
    }
}

/*
 * Shows a centered dialog that can only be closed through its own buttons, listing a city name and
 * two amounts from a hotel rule, each as "¥ " plus a two-decimal value. onCreate sizes the window,
 * then initViews binds views and click listeners, then initData fills the text. Buy and approval
 * clicks close the dialog and then call back into the hosting HotelOrderInfoActivity.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.hotel.bean.HotelComRule;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class CashCouponDialog extends Dialog implements View.OnClickListener {

    private View buyView;
    private TextView cityText;
    private TextView limitText;
    private TextView amountText;
    private TextView approvalText;
    private TextView backText;

    /**
     * Kept so onClick can cast it to HotelOrderInfoActivity, so the dialog must be created with
     * that activity as its context for the buy and approval actions to work.
     */
    private Context context;
    private String cityName;
    private HotelComRule hotelRule;

    public CashCouponDialog(Context context, String cityName, HotelComRule hotelRule) {
        super(context, R.style.dialog);
        this.context = context;
        this.cityName = cityName;
        this.hotelRule = hotelRule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash_coupon);
        int standardWidth = context.getResources().getDisplayMetrics().widthPixels;  //以要设置宽度为基准进行定义
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // The window takes 90% of the screen width, so a 1080 px wide screen gives a 972 px
        // dialog.
        layoutParams.width = (int) (standardWidth * 0.9f);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // With the back key and outside touches disabled, the three click handlers are the only
        // way the dialog is dismissed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initViews must run before initData, because initData writes into the TextView fields
        // that initViews assigns.
        initViews();
        initData();
    }

    private void initViews() {
        cityText = (TextView) findViewById(R.id.cash_coupon_tv_city);
        limitText = (TextView) findViewById(R.id.cash_coupon_tv_limit);
        amountText = (TextView) findViewById(R.id.cash_coupon_tv_amount);
        approvalText = (TextView) findViewById(R.id.tv_approval_create);
        buyView = findViewById(R.id.cash_coupon_rl_buy);
        backText = (TextView) findViewById(R.id.cash_coupon_tv_back);

        buyView.setOnClickListener(this);
        backText.setOnClickListener(this);
        approvalText.setOnClickListener(this);
    }

    private void initData() {
        cityText.setText(cityName);
        limitText.setText("¥ " + StringUtils.formatTwoDecimals(hotelRule.limit_price));
        amountText.setText("¥ " + StringUtils.formatTwoDecimals(hotelRule.coupon_amount));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cash_coupon_rl_buy:
                // The dialog is dismissed before the activity callback runs, so the callback
                // starts with the dialog already closed.
                dismiss();
                ((HotelOrderInfoActivity) context).buyCashCoupon();
                break;
            case R.id.cash_coupon_tv_back:
                dismiss();
                break;
            case R.id.tv_approval_create:
                dismiss();
                ((HotelOrderInfoActivity) context).createApproval();
                break;
        }
    }

}

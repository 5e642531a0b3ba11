/*
 * Shows the amount and one text button per pay type, then reports the tapped button's text to
 * whichever listener the constructor received. The first constructor keeps all three types visible
 * and reports through PayCallback. The second takes the types to show and reports through
 * PayResultListener. The amount shown and reported always passes through StringUtils.formatAmount.
 */
package com.elrevex.enterprisehouse100.unified.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.util.StringUtils;

/**
 * Lets the user choose how to pay the amount: by the company (企业支付), Alipay or WeChat. The
 * choice goes to a PayCallback (title and pay code) or a PayResultListener (title and amount).
 * enabledTypes (company, Alipay, WeChat) hides the types a caller does not offer.
 */
public class ChoicePayTypeDialog extends Dialog implements View.OnClickListener {

    private PayCallback payCallback;
    private PayResultListener resultListener;
    private double amount;
    private boolean[] enabledTypes = {true, true, true};
    private TextView amountText;

    public ChoicePayTypeDialog(Context context, PayCallback callback, double amount) {
        super(context);
        this.payCallback = callback;
        this.amount = amount;
    }

    public ChoicePayTypeDialog(Context context, PayResultListener listener, double amount, boolean[] enabledTypes) {
        super(context);
        this.resultListener = listener;
        this.amount = amount;
        // The array is used as given, so it needs at least three entries, read in company, Alipay,
        // WeChat order.
        this.enabledTypes = enabledTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_pay_type);
        amountText = (TextView) findViewById(R.id.pay_type_tv_amount);
        int[] ids = {R.id.pay_type_tv_company, R.id.pay_type_tv_alipay, R.id.pay_type_tv_wechat};
        for (int i = 0; i < ids.length; i++) {
            View view = findViewById(ids[i]);
            view.setVisibility(enabledTypes[i] ? View.VISIBLE : View.GONE);
            view.setOnClickListener(this);
        }
        findViewById(R.id.pay_type_tv_cancel).setOnClickListener(this);
        setAmount(amount);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // Before onCreate the view has not been found, so only the value is stored; onCreate then
        // calls setAmount to show it.
        if (amountText != null) {
            amountText.setText("¥" + StringUtils.formatAmount(amount));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.pay_type_tv_cancel) {
            return;
        }
        // The title is the clicked button's own text, so renaming a button in the layout changes
        // what the callback receives.
        String title = ((TextView) v).getText().toString();
        if (payCallback != null) {
            // The second argument is always an empty string here.
            payCallback.onPayConfirm(title, "");
        }
        if (resultListener != null) {
            resultListener.onPayTypeSelected(title, StringUtils.formatAmount(amount));
        }
    }
}

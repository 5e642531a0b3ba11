/*
 * Shows an order's number and payment mode and, on confirm, posts the payment to the server.
 * onCreate reads the extras once into fields. pay() builds the request from those fields plus the
 * optional extras, which it reads again from the intent at send time. A success toasts, sets
 * RESULT_OK and closes the screen; a failure shows the server's error in an alert and keeps the
 * screen open so the user can tap confirm again.
 */
package com.elrevex.enterprisehouse100.unified.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.PostRequest;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * Confirms the payment of an order and asks the server to pay it. Extras: pay_order (order no),
 * pay_type (the kind of order), pay_mode (0 company, 1 Alipay, 2 WeChat), and optionally
 * coupon_id and pay_code. Returns RESULT_OK once the server answers the order paid.
 */
public class ConfirmPassActivity extends BaseActivity {

    /**
     * Indexed directly by pay_mode, so the order here must match the mode numbers 0, 1 and 2.
     */
    private static final String[] MODE_NAMES = {"企业支付", "支付宝支付", "微信支付"};

    private String orderNo;
    private int payType;
    private int payMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pass);
        orderNo = getIntent().getStringExtra("pay_order");
        payType = getIntent().getIntExtra("pay_type", 0);
        // A missing pay_mode defaults to 0, the first name in MODE_NAMES; a value outside 0 to 2
        // makes the MODE_NAMES lookup below throw ArrayIndexOutOfBoundsException.
        payMode = getIntent().getIntExtra("pay_mode", 0);
        new CommonTitleBar(this).setTitle("确认支付", v -> finish());
        ((TextView) findViewById(R.id.confirm_pass_tv_order)).setText(orderNo);
        ((TextView) findViewById(R.id.confirm_pass_tv_mode)).setText(MODE_NAMES[payMode]);
        // Only the confirm button is registered, so onClick receives no other view.
        findViewById(R.id.confirm_pass_tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_pass_tv_confirm) {
            pay();
        }
    }

    private void pay() {
        PostRequest<ResultResponse> request = HttpRequests.<ResultResponse>post(ApiUrls.PAY)
                .params("order_no", orderNo)
                .params("pay_type", payType)
                .params("pay_mode", payMode);
        // The coupon extra may have been stored as a number or as a string; String.valueOf sends
        // either one as text, so an int 12 goes as "12".
        if (getIntent().hasExtra("coupon_id")) {
            request.params("coupon_id", String.valueOf(getIntent().getExtras().get("coupon_id")));
        }
        String payCode = getIntent().getStringExtra("pay_code");
        // A null or empty pay code is left out of the request instead of being sent blank.
        if (StringUtils.isNotEmpty(payCode)) {
            request.params("pay_code", payCode);
        }
        request.tag(this).execute(new JsonCallback<ResultResponse>(this, "") {
            @Override
            public void onSuccess(Response<ResultResponse> response) {
                ToastUtil.show(ConfirmPassActivity.this, "支付成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Response<ResultResponse> response) {
                // The activity stays open after a failure, so another tap on confirm sends the
                // same request again.
                DialogUtil.showAlert(ConfirmPassActivity.this, response.getException().getMessage());
            }
        });
    }
}

/*
 * Shows a car order that is waiting for a driver and reloads it from the server each time the
 * screen resumes. loadOrder fills order, which showOrder and the cancel button then read. When the
 * loaded state is not this screen's own, a dialog offers to leave for the screen that
 * CarStates.screenOf picks for that state. Cancelling either shows OrderCancelDialog so a reason
 * can be given, or clicks its confirm button straight away; in both cases loadOrder is handed to
 * the dialog.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrder;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.dialog.OrderCancelDialog;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 等待司机接单：订单信息、取消叫车；订单状态变了就提示去看
 */
public class CarWaitActivity extends BaseActivity {

    /**
     * Read from the intent extra order_no in onCreate. Every load request and the state screen use
     * it, even before order exists.
     */
    protected String orderNo;
    /**
     * Null until the first successful load; each later load replaces it.
     */
    protected CarOrder order;
    protected TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wait);
        new CommonTitleBar(this).setTitle("等待接单", v -> finish());
        orderNo = getIntent().getStringExtra("order_no");
        stateView = findViewById(R.id.car_wait_tv_state);
        findViewById(R.id.car_wait_tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so coming back from another screen shows
        // the current state and may raise the state-changed dialog again.
        loadOrder();
    }

    /** The state this screen is for; another state asks to go to that state's screen. */
    protected boolean isOwnState(String state) {
        // Only "pending" counts here. A null state is not pending, so it also asks to move on.
        return "pending".equals(state);
    }

    protected void loadOrder() {
        HttpRequests.<ResultResponse<CarOrder>>get(ApiUrls.carOrder(orderNo))
                .execute(new JsonCallback<ResultResponse<CarOrder>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<CarOrder>> response) {
                        order = response.body().data;
                        showOrder();
                        // The order is shown first. A foreign state then asks whether to stay or
                        // to open that state's screen; staying only closes the dialog.
                        if (!isOwnState(order.state)) {
                            DialogUtil.showConfirm(CarWaitActivity.this, "订单" + order.state_name, "留在此页", "查看",
                                    (dialog, which) -> onNegativeClick(dialog, which),
                                    (dialog, which) -> onPositiveClick(dialog, which));
                        }
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<CarOrder>> response) {
                        ToastUtil.show(CarWaitActivity.this, response.exception().getMessage());
                    }
                });
    }

    protected void showOrder() {
        stateView.setText(order.state_name);
        ((TextView) findViewById(R.id.car_wait_tv_start)).setText(order.service_order.start_address);
        ((TextView) findViewById(R.id.car_wait_tv_end)).setText(order.service_order.end_address);
    }

    /** The order moved on: its own screen takes over. */
    void onPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses order.state from the last load and orderNo from the intent. finish() keeps this
        // screen from staying underneath the new one.
        startActivity(CarStates.screenOf(this, order.state, orderNo));
        finish();
    }

    static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_wait_tv_cancel || v.getId() == R.id.car_process_tv_cancel) {
            // Before a driver accepts the call is cancelled at once; after, a reason is asked for.
            final boolean askReason = !"pending".equals(order == null ? "pending" : order.state);
            DialogUtil.showConfirm(this, "确定取消订单吗？", "暂不取消", "取消订单",
                    (dialog, which) -> onNegativeClick(dialog, which),
                    (dialog, which) -> onPositiveClick(askReason, dialog, which));
        }
    }

    void onPositiveClick(boolean askReason, DialogInterface dialog, int which) {
        dialog.dismiss();
        // loadOrder is passed as the dialog's callback.
        OrderCancelDialog cancelDialog = new OrderCancelDialog(this, orderNo, this::loadOrder);
        if (askReason) {
            cancelDialog.show();
        } else {
            // create() builds the dialog's views without showing it, so findViewById can reach the
            // confirm button. performClick then runs that button's handler as if it had been
            // tapped.
            cancelDialog.create();
            cancelDialog.findViewById(R.id.order_cancel_tv_confirm).performClick();
        }
    }
}

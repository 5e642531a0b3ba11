/*
 * Shows a pickup order loaded by its "order_no" extra: state, start and end addresses, supplier
 * and car type, and total amount. The cancel button is visible only while the order's state is not
 * "cancel", and the book-again button only once it is. loadOrder() runs at creation and again
 * after a successful cancel, so the buttons swap. onViewClicked() opens a confirm dialog for
 * either button, and its positive action leads to onDialogClick(), which sends the cancel request,
 * or to onServiceItemDialogClick(), which starts ReceptionActivity and closes this screen.
 */
package com.elrevex.enterprisehouse100.reception.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.bean.Reception;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 接送机订单详情：状态、行程、车型与费用；取消订单，取消后可再订
 */
public class EstimateOrderDetailActivity extends BaseActivity {

    private String orderNo;
    /**
     * The most recently loaded order; it is null until the first successful response and is
     * replaced on each reload.
     */
    private Reception order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_order_detail);
        new CommonTitleBar(this).setTitle("订单详情", v -> finish());
        orderNo = getIntent().getStringExtra("order_no");
        // One listener instance serves both buttons; the two are told apart by view id in
        // onViewClicked().
        OrderDetailClickListener listener = new OrderDetailClickListener(this);
        findViewById(R.id.estimate_detail_tv_cancel).setOnClickListener(listener);
        findViewById(R.id.estimate_detail_tv_again).setOnClickListener(listener);
        loadOrder();
    }

    private void loadOrder() {
        HttpRequests.<ResultResponse<Reception>>get(ApiUrls.receptionOrder(orderNo))
                .execute(new JsonCallback<ResultResponse<Reception>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<Reception>> response) {
                        order = response.body().data;
                        ((TextView) findViewById(R.id.estimate_detail_tv_state)).setText(order.state_name);
                        ((TextView) findViewById(R.id.estimate_detail_tv_start)).setText(order.service_order.start_address);
                        ((TextView) findViewById(R.id.estimate_detail_tv_end)).setText(order.service_order.end_address);
                        ((TextView) findViewById(R.id.estimate_detail_tv_car)).setText(order.service_order.supplier_name + " " + order.service_order.car_type_name);
                        ((TextView) findViewById(R.id.estimate_detail_tv_amount)).setText("¥" + order.total_amount);
                        // Comparing from the literal means a null state counts as not cancelled,
                        // which keeps the cancel button visible.
                        boolean cancelled = "cancel".equals(order.state);
                        findViewById(R.id.estimate_detail_tv_cancel).setVisibility(cancelled ? View.GONE : View.VISIBLE);
                        findViewById(R.id.estimate_detail_tv_again).setVisibility(cancelled ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<Reception>> response) {
                        ToastUtil.show(EstimateOrderDetailActivity.this, response.exception().getMessage());
                    }
                });
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.estimate_detail_tv_cancel) {
            // The dismiss-only lambda goes with the first button label and the cancel action with
            // the second.
            DialogUtil.showConfirm(this, "确定取消该订单吗？", "暂不取消", "取消订单",
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onDialogClick(dialog, which));
        } else if (view.getId() == R.id.estimate_detail_tv_again) {
            // The prompt includes the name of a new TEXT_CAR service item.
            final ServiceItem item = new ServiceItem(ServiceItem.TEXT_CAR);
            DialogUtil.showConfirm(this, "再订一单" + item.name + "？", "取消", "去预订",
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onServiceItemDialogClick(item, dialog, which));
        }
    }

    void onDialogClick(DialogInterface dialog, int which) {
        // The dialog is closed before the request is sent, so it does not wait for the server's
        // reply.
        dialog.dismiss();
        HttpRequests.<ResultResponse<Object>>post(ApiUrls.cancelReceptionOrder(orderNo))
                .execute(new JsonCallback<ResultResponse<Object>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<Object>> response) {
                        ToastUtil.show(EstimateOrderDetailActivity.this, "订单已取消");
                        // Reloading after cancel brings in the server's new state, which hides
                        // cancel and shows book-again.
                        loadOrder();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<Object>> response) {
                        ToastUtil.show(EstimateOrderDetailActivity.this, response.exception().getMessage());
                    }
                });
    }

    void onServiceItemDialogClick(ServiceItem item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the pickup booking screen with no extras, so it starts in airport mode with
        // nothing picked, and finishing removes this detail from the back stack.
        startActivity(new Intent(this, ReceptionActivity.class));
        finish();
    }
}

/*
 * Shows the cancel reasons, lets the user mark one, and on confirm posts the cancellation for
 * orderNo with that reason's text. The list's click handler stores the chosen index in the
 * ReasonAdapter, and onClick reads it back when sending. Either button closes the dialog first.
 * The listener runs only after the server reports success, while a failure shows the error
 * message.
 */
package com.elrevex.enterprisehouse100.unified.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.adapter.ReasonAdapter;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.Arrays;

/**
 * 取消订单：选一个取消原因，提交后回调
 */
public class OrderCancelDialog extends Dialog implements View.OnClickListener {

    public interface OnCancelledListener {
        void onCancelled();
    }

    /**
     * Fixed reason texts; the chosen one is sent as the reason parameter exactly as written.
     */
    private static final String[] REASONS = {"行程有变", "等待时间太长", "司机太远", "选错地址", "其他原因"};

    private final Context context;
    /**
     * Not final, so one dialog can be reused: setOrderNo changes which order the next confirm
     * cancels, because the number is read only when confirm is tapped.
     */
    private String orderNo;
    private final OnCancelledListener listener;
    private ReasonAdapter adapter;

    public OrderCancelDialog(Context context, String orderNo, OnCancelledListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.orderNo = orderNo;
        this.listener = listener;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_cancel);
        ListView reasonList = findViewById(R.id.order_cancel_lv_reason);
        adapter = new ReasonAdapter(context, Arrays.asList(REASONS));
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener((parent, view, position, id) -> {
            // The selection lives in the adapter, and redrawing the list moves the mark to the
            // tapped row.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.order_cancel_tv_cancel).setOnClickListener(this);
        findViewById(R.id.order_cancel_tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the request, so the callback may arrive after it is gone;
        // that is why the callback reports through the stored context and listener.
        dismiss();
        if (v.getId() == R.id.order_cancel_tv_confirm) {
            HttpRequests.<ResultResponse<Object>>post(ApiUrls.cancelCarOrder(orderNo))
                    .params("reason", adapter.reasons.get(adapter.selectedPosition))
                    .execute(new JsonCallback<ResultResponse<Object>>(context, "") {
                        @Override
                        public void onSuccess(HttpResponse<ResultResponse<Object>> response) {
                            ToastUtil.show(context, "订单已取消");
                            listener.onCancelled();
                        }

                        @Override
                        public void onError(HttpResponse<ResultResponse<Object>> response) {
                            ToastUtil.show(context, response.exception().getMessage());
                        }
                    });
        }
    }
}

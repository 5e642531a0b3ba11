/*
 * Asks the user to confirm deleting an order and, if they agree, sends a DELETE for orderNo.
 * execute shows the dialog, and only the second button leads to delete. A successful delete shows
 * a toast and then calls listener.onOrderChanged, while an error only shows its message.
 */
package com.elrevex.enterprisehouse100.unified.order;

import android.content.Context;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.util.ToastUtil;

/**
 * 订单操作：确认后删除（作废）订单，成功后通知列表刷新
 */
public class OrderHelper {

	private final Context context;
	private final OrderListener listener;
	/**
	 * Read at request time, so setOrderNo lets one helper serve several orders.
	 */
	private String orderNo;

	public OrderHelper(Context context, String orderNo, OrderListener listener) {
		this.context = context;
		this.orderNo = orderNo;
		this.listener = listener;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void execute() {
		DialogUtil.showConfirm(context, "确定删除该订单吗？", "取消", "删除",
				(dialog, which) -> dialog.dismiss(),
				(dialog, which) -> {
					dialog.dismiss();
					delete();
				});
	}

	private void delete() {
		// The request is tagged with the order number, which sets it apart from requests for other
		// orders.
		HttpRequests.<ResultResponse<Object>>delete(ApiUrls.operateOrder(orderNo))
				.tag(orderNo)
				.execute(new JsonCallback<ResultResponse<Object>>(context, "") {
					@Override
					public void onSuccess(HttpResponse<ResultResponse<Object>> response) {
						ToastUtil.show(context, "订单已删除");
						listener.onOrderChanged();
					}

					@Override
					public void onError(HttpResponse<ResultResponse<Object>> response) {
						ToastUtil.show(context, response.exception().getMessage());
					}
				});
	}
}

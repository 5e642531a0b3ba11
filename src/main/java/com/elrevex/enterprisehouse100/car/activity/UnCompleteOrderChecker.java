/*
 * Fetches the user's unfinished car orders and, depending on which screen asked, opens the
 * matching order screen or shows an unpaid-order dialog. checkUnCompleteOrder sends a GET request.
 * Its success callback branches first on instead_call (0 or 1), then on the first order's state or
 * on how many orders came back. When the caller is MainActivityKT, most branches read and clear
 * the shared PendingOrderFlag.showCarOrder flag, so each redirect happens once per time the flag
 * is set; when the caller is CarHomeActivity, the home screen is finished after it navigates.
 * showUnpaidOrderDialog is the shared dialog whose button opens either one order's detail or the
 * order list.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.bean.UnCompleteOrderResult;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.util.StringUtils;

/**
 * Holds no state; all work happens in the static check and its HTTP callback.
 */
public class UnCompleteOrderChecker {

    /**
     * Only a CarHomeActivity or a MainActivityKT caller gets any navigation or dialog. Any other
     * BaseActivity still triggers the request, but every branch tests for these two types and does
     * nothing else.
     */
    public static void checkUnCompleteOrder(final BaseActivity activity) {
        // The request tag is the caller's simple class name plus a fixed suffix, for example
        // "CarHomeActivity_uncomplate_order".
        HttpRequests.<ResultResponse<UnCompleteOrderResult>>get(ApiUrls.CAR_UNCOMPLETE_ORDERS).tag(activity.getClass().getSimpleName() + "_uncomplate_order").execute(new JsonCallback<ResultResponse<UnCompleteOrderResult>>(activity, "") {
            @Override
            public void onSuccess(HttpResponse<ResultResponse<UnCompleteOrderResult>> response) {
                // If data is null, or instead_call is neither 0 nor 1, neither branch below runs
                // and the callback does nothing.
                UnCompleteOrderResult orderResult = response.body().data;

                Intent intent;
                // With instead_call 0, only the first order in the list is examined, and its state
                // alone picks the target screen.
                if (orderResult != null && orderResult.instead_call == 0) {
                    if ("pending".equals(orderResult.orders.get(0).state)) {
                        // pending
                        if (activity instanceof CarHomeActivity) {
                            intent = new Intent(activity, CarWaitActivity.class);
                            // An empty call_together_no means the order's own no is sent as
                            // "order_no"; otherwise call_together_no is sent under the same key
                            // instead.
                            if (StringUtils.isEmpty(orderResult.orders.get(0).call_together_no)) {
                                intent.putExtra("order_no", orderResult.orders.get(0).no);
                            } else {
                                intent.putExtra("order_no", orderResult.orders.get(0).call_together_no);
                            }
                            activity.startActivity(intent);
                            // Finishing after startActivity removes the home screen, so pressing
                            // back from the wait screen does not return to it.
                            activity.finish();
                        } else if (activity instanceof MainActivityKT) {
                            // Read-then-clear: the flag is set false before launching, so later
                            // checks from MainActivityKT skip this redirect until the flag is true
                            // again.
                            if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                intent = new Intent(activity, CarWaitActivity.class);
                                if (StringUtils.isEmpty(orderResult.orders.get(0).call_together_no)) {
                                    intent.putExtra("order_no", orderResult.orders.get(0).no);
                                } else {
                                    intent.putExtra("order_no", orderResult.orders.get(0).call_together_no);
                                }
                                activity.startActivity(intent);
                            }
                        }
                    } else if ("waiting".equals(orderResult.orders.get(0).state)
                            || "arrived".equals(orderResult.orders.get(0).state)
                            || "processing".equals(orderResult.orders.get(0).state)) {
                        // waiting processing arrived
                        if (activity instanceof CarHomeActivity) {
                            intent = new Intent(activity, CarProcessActivity.class);
                            // Unlike the pending branch, the process screen always receives the
                            // order's own no, never call_together_no.
                            intent.putExtra("order_no", orderResult.orders.get(0).no);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (activity instanceof MainActivityKT) {
                            if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                intent = new Intent(activity, CarProcessActivity.class);
                                intent.putExtra("order_no", orderResult.orders.get(0).no);
                                activity.startActivity(intent);
                            }
                        }
                    } else if ("pending_pay".equals(orderResult.orders.get(0).state)) {
                        // pending_pay
                        if (activity instanceof CarHomeActivity) {
                            intent = new Intent(activity, CarOrderDetailActivityKT.class);
                            intent.putExtra("order_no", orderResult.orders.get(0).no);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (activity instanceof MainActivityKT) {
                            // For MainActivityKT, an order whose source is "dida" shows the dialog
                            // only while the flag is set, and clears it; any other source shows
                            // the dialog on every check.
                            if ("dida".equals(orderResult.orders.get(0).source)) {
                                if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                    MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                    showUnpaidOrderDialog(activity, orderResult.orders.get(0).no, "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                                }
                            } else {
                                showUnpaidOrderDialog(activity, orderResult.orders.get(0).no, "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                            }

                        }
                    }

                } else if (orderResult != null && orderResult.instead_call == 1) {

                    // Five or more orders: the dialog gets an empty order number, so its button
                    // opens the order list. A MainActivityKT caller sees nothing here unless the
                    // first order's source is "dida" and the flag is set.
                    if (orderResult.orders.size() >= 5) {
                        if (activity instanceof MainActivityKT) {
                            if ("dida".equals(orderResult.orders.get(0).source)) {
                                if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                    MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                    showUnpaidOrderDialog(activity, "", "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                                }
                            }
                        } else if (activity instanceof CarHomeActivity) {
                            //帮叫单不少于5笔
                            ((CarHomeActivity) activity).tvOrderCount.setVisibility(View.VISIBLE);
                            ((CarHomeActivity) activity).tvOrderCount.setText(orderResult.orders.size() + "");
                            // On the home screen the count badge and the dialog appear on every
                            // check, without consulting the flag.
                            showUnpaidOrderDialog(activity, "", "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                        }
                    } else {
                        // Counts pending_pay orders across the whole list; for example, states
                        // [waiting, pending_pay, pending_pay] give 2.
                        int unpaidCount = 0;
                        for (int i = 0; i < orderResult.orders.size(); i++) {
                            if ("pending_pay".equals(orderResult.orders.get(i).state)) {
                                unpaidCount += 1;
                            }
                        }

                        // With no unpaid orders the home screen shows the badge and an in-progress
                        // tip instead of a dialog. MainActivityKT still shows the unpaid dialog
                        // for a "dida" first order, once per flag.
                        if (unpaidCount == 0) {
                            if (activity instanceof CarHomeActivity) {
                                ((CarHomeActivity) activity).tvOrderCount.setVisibility(View.VISIBLE);
                                ((CarHomeActivity) activity).tvOrderCount.setText(orderResult.orders.size() + "");

                                ((CarHomeActivity) activity).showOrderTip("您有行程正在进行中", "");
                            } else if (activity instanceof MainActivityKT) {
                                if ("dida".equals(orderResult.orders.get(0).source)) {
                                    if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                        MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                        showUnpaidOrderDialog(activity, "", "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                                    }
                                }
                            }
                        } else {
                            // Only a single-order list yields a concrete number; for example, 3
                            // orders with 1 unpaid leave orderNo empty, so the dialog opens the
                            // list rather than a detail.
                            String orderNo = "";
                            if (orderResult.orders.size() == 1) {
                                orderNo = orderResult.orders.get(0).no;
                            }

                            if (activity instanceof CarHomeActivity) {
                                ((CarHomeActivity) activity).tvOrderCount.setVisibility(View.VISIBLE);
                                ((CarHomeActivity) activity).tvOrderCount.setText(orderResult.orders.size() + "");
                                showUnpaidOrderDialog(activity, orderNo, "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                            } else if (activity instanceof MainActivityKT) {
                                if ("dida".equals(orderResult.orders.get(0).source)) {
                                    if (MainActivityKT.PendingOrderFlag.getShowCarOrder()) {
                                        MainActivityKT.PendingOrderFlag.setShowCarOrder(false);
                                        showUnpaidOrderDialog(activity, orderNo, "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                                    }
                                } else {
                                    showUnpaidOrderDialog(activity, orderNo, "您有用车订单未支付，为了不影响你的后续使用请及时支付");
                                }
                            }
                        }

                    }
                }
            }

            // Failures are ignored: no retry, no message, no navigation.
            @Override
            public void onError(HttpResponse<ResultResponse<UnCompleteOrderResult>> response) {

            }
        });
    }

    /**
     * Shows a non-cancellable-style prompt with a fixed clock icon, empty title and button texts,
     * and the given message; no decides where the button leads.
     */
    private static void showUnpaidOrderDialog(final BaseActivity activity, final String no, String message) {
        DialogUtil.showDialog(activity, R.mipmap.car_icon_pay_tip_clock, "", message, "", false, false, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reports the click to the GrowingIO agent before the dialog is handled.
                VdsAgent.onClick(this, dialogInterface, i);
                dialogInterface.dismiss();
                Intent intent;
                // A non-empty no opens that order's detail screen; null or empty opens the order
                // list.
                if (StringUtils.isNotEmpty(no)) {
                    intent = new Intent(activity, CarOrderDetailActivityKT.class);
                    intent.putExtra("order_no", no);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, CarOrderListActivity.class);
                    activity.startActivity(intent);
                }
                // Only the home screen closes after navigating; MainActivityKT stays beneath the
                // new screen.
                if (activity instanceof CarHomeActivity) {
                    activity.finish();
                }
            }
        });
    }


}

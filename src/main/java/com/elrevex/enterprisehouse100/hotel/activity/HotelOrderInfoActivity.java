/*
 * Shows one hotel order fetched by its number and drives its state changes. loadOrder stores the
 * server's order in the shared order field, and showOrder redraws the text and button visibility
 * from its state string. Cancel and submit both go through changeOrder, which replaces order with
 * the server's reply and redraws. Submitting first checks the company rule held in the order, then
 * the server's apply_rule endpoint, and only a "0" code there leads to the submit request. Paying
 * picks a method in ChoicePayTypeDialog, then goes through ConfirmPassActivity, and a successful
 * result closes this screen.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog;
import com.elrevex.enterprisehouse100.hotel.adapter.PopMenuAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.ApplyRuleBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelComRule;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoBean;
import com.elrevex.enterprisehouse100.hotel.bean.HotelPriceInfoBean;
import com.elrevex.enterprisehouse100.hotel.dialog.HotelDialogs;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.pay.ChoicePayTypeDialog;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.pay.PayResultListener;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareNewActivity;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 酒店订单详情：从服务器取订单；价格明细、联系客服；待提交的订单先查审批规则再提交（超标可买代金券或发起审批），可取消；待付款的订单可支付
 */
public class HotelOrderInfoActivity extends BaseActivity implements PayResultListener {

    /**
     * Compared with order.state as sent by the server; together they decide which action buttons
     * showOrder makes visible.
     */
    static final String STATE_UNSUBMITTED = "待提交";
    static final String STATE_CANCELLED = "已取消";
    static final String STATE_UNPAID = "待付款";

    /**
     * From the "order_no" extra; every request URL here is built from it.
     */
    private String orderNo;
    /**
     * Null until the first load succeeds. Click handlers read it without a check, and changeOrder
     * overwrites it with each reply.
     */
    HotelOrderInfoBean.DataBean order;
    /**
     * The latest popup from onMoreClick; it is dismissed when a menu item is chosen.
     */
    private PopupWindow menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_info);
        orderNo = getIntent().getStringExtra("order_no");
        findViewById(R.id.hotel_order_info_iv_back).setOnClickListener(new HotelOrderInfoBackClickForwarder(this));
        findViewById(R.id.hotel_order_info_tv_detail).setOnClickListener(new HotelOrderInfoDetailClickForwarder(this));
        findViewById(R.id.hotel_order_info_iv_more).setOnClickListener(new HotelOrderInfoMoreClickForwarder(this));
        // Submit has its own listener; cancel, book-again and pay share one listener type that
        // routes to onOrderActionClick.
        findViewById(R.id.hotel_order_info_tv_submit).setOnClickListener(new HotelOrderInfoSubmitClickListener(this));
        findViewById(R.id.hotel_order_info_tv_cancel).setOnClickListener(new HotelOrderInfoActionClickListener(this));
        findViewById(R.id.hotel_order_info_tv_again).setOnClickListener(new HotelOrderInfoActionClickListener(this));
        findViewById(R.id.hotel_order_info_tv_pay).setOnClickListener(new HotelOrderInfoActionClickListener(this));
        loadOrder();
    }

    private void loadOrder() {
        HttpRequests.<ResultResponse<HotelOrderInfoBean.DataBean>>get(ApiUrls.getHotelOrderUrl(orderNo)).tag(this)
                .execute(new JsonCallback<ResultResponse<HotelOrderInfoBean.DataBean>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<HotelOrderInfoBean.DataBean>> response) {
                        order = response.body().data;
                        showOrder();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<HotelOrderInfoBean.DataBean>> response) {
                        DialogUtil.showMessage(HotelOrderInfoActivity.this, response.getException().getMessage(), "");
                    }
                });
    }

    private void showOrder() {
        HotelOrderInfoBean.DataBean.ServiceOrderBean service = order.getService_order();
        setText(R.id.hotel_order_info_tv_state, order.state);
        setText(R.id.hotel_order_info_tv_hotel, service.hotel_name);
        setText(R.id.hotel_order_info_tv_address, service.address);
        setText(R.id.hotel_order_info_tv_room, service.room_type_name + " " + service.rate_type_name + "  " + service.room_nums + "间");
        setText(R.id.hotel_order_info_tv_date, service.arrival_date + " 至 " + service.departure_date);
        // A missing customers list shows as empty text; otherwise the names are joined with 、.
        setText(R.id.hotel_order_info_tv_guests, service.customers == null ? "" : android.text.TextUtils.join("、", service.customers));
        setText(R.id.hotel_order_info_tv_arrival, service.latest_arrival_time);
        setText(R.id.hotel_order_info_tv_contact, service.contact_name + " " + service.contact_mobile);
        setText(R.id.hotel_order_info_tv_no, order.getNo());
        setText(R.id.hotel_order_info_tv_amount, "¥" + order.getTotal_amount());
        // Visibility by state: 待提交 shows submit, cancel is shown unless 已取消, book-again only when
        // 已取消, and pay only when 待付款. For example, 待付款 shows cancel and pay.
        findViewById(R.id.hotel_order_info_tv_submit).setVisibility(STATE_UNSUBMITTED.equals(order.state) ? View.VISIBLE : View.GONE);
        findViewById(R.id.hotel_order_info_tv_cancel).setVisibility(STATE_CANCELLED.equals(order.state) ? View.GONE : View.VISIBLE);
        findViewById(R.id.hotel_order_info_tv_again).setVisibility(STATE_CANCELLED.equals(order.state) ? View.VISIBLE : View.GONE);
        findViewById(R.id.hotel_order_info_tv_pay).setVisibility(STATE_UNPAID.equals(order.state) ? View.VISIBLE : View.GONE);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** 返回 */
    void onBackClick(View view) {
        finish();
    }

    /** 价格明细 */
    void onPriceDetailClick(View view) {
        // Uses the server's room count, total price, welfare price and per-night items rather than
        // recomputing them.
        HotelOrderInfoBean.DataBean.ServiceOrderBean service = order.getService_order();
        HotelDialogs.showOrderPopup(this, findViewById(R.id.hotel_order_info_ll_bottom),
                new HotelPriceInfoBean(service.room_nums, service.total_price, service.welfare_price), service.getOrder_items());
    }

    /** 更多菜单：联系客服 */
    void onMoreClick(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_menu_popupwindow, null);
        ListView menuList = contentView.findViewById(R.id.lvShouCangPop);
        List<String> titles = Arrays.asList("联系客服");
        // The popup is two fifths of the screen width, for example 432 px on a 1080 px screen, and
        // its height wraps the list.
        PopupWindow window = menuWindow = new PopupWindow(contentView, getResources().getDisplayMetrics().widthPixels * 2 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuList.setAdapter(new PopMenuAdapter(this, titles, Arrays.asList(R.mipmap.icon_server_contact_black)));
        menuList.setOnItemClickListener(new HotelOrderItemClickForwarder(this, titles));
        // Focusable with a background drawable, so an outside touch or the back key dismisses the
        // popup.
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(view);
    }

    void onMenuItemClick(List items, AdapterView parent, View view, int position, long id) {
        menuWindow.dismiss();
        // Matches the chosen entry by its title text, so this string must equal the one in titles.
        if ("联系客服".equals(items.get(position))) {
            new ServerContactDialog(this).show();
        }
    }

    /** 提交：超出差标且公司给代金券时先提示购买；否则查审批规则 */
    void onSubmitClick(View view) {
        HotelComRule rule = order.hotel_rule;
        // The coupon prompt appears only when the rule exists, offers a coupon and the total
        // exceeds limit_price. For example, total 680 with limit 500 and coupon 50 opens the
        // coupon dialog, while total 480 goes straight to the rule check.
        if (rule != null && rule.coupon_amount > 0 && Double.parseDouble(order.getTotal_amount()) > rule.limit_price) {
            new CashCouponDialog(this, order.city, rule).show();
        } else {
            checkApplyRule();
        }
    }

    private void checkApplyRule() {
        // The apply_rule response is read as a bare ApplyRuleBean, not wrapped in ResultResponse.
        HttpRequests.<ApplyRuleBean>get(ApiUrls.getHotelOrderUrl(orderNo) + "/apply_rule").tag(this)
                .execute(new ApplyRuleCallback(this, this));
    }

    /** 取消订单；已取消的订单可再订一单；待付款的订单选支付方式 */
    void onOrderActionClick(View view) {
        // Pay and book-again are matched by id; any other view, which is the cancel button, falls
        // through to the cancel confirm.
        if (view.getId() == R.id.hotel_order_info_tv_pay) {
            // The dialog gets the order total parsed from its string form, plus this activity as
            // the listener for the chosen method.
            new ChoicePayTypeDialog(this, this, Double.parseDouble(order.getTotal_amount()), new boolean[]{false, true, true}).show();
            return;
        }
        if (view.getId() == R.id.hotel_order_info_tv_again) {
            final ServiceItem item = new ServiceItem(ServiceItem.TEXT_HOTEL);
            DialogUtil.showConfirm(this, "再订一单" + item.name + "？", "取消", "去预订",
                    HotelOrderInfoDismissListener.instance, (dialog, which) -> onBookAgainClick(item, dialog, which));
            return;
        }
        DialogUtil.showConfirm(this, "确定取消该订单吗？", "再想想", "取消订单",
                HotelOrderInfoDismissListener.instance, new HotelOrderInfoCancelOrderListener(this));
    }

    void onCancelOrderClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cancel and submit share changeOrder; only the path suffix and the success message
        // differ.
        changeOrder("/cancel", "订单已取消");
    }

    /**
     * Static handlers only dismiss and need no activity state.
     */
    static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** 再订：打开酒店预订，订单列表随之关闭 */
    void onBookAgainClick(ServiceItem item, DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, HotelBookActivity.class));
        // The result must be set before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reached only through ApplyRuleCallback, once the server's code is "0".
     */
    void submitOrder() {
        changeOrder("/submit", "订单已提交");
    }

    private void changeOrder(String action, String done) {
        // PUT to the order URL plus the action suffix, /cancel or /submit.
        HttpRequests.<ResultResponse<HotelOrderInfoBean.DataBean>>put(ApiUrls.getHotelOrderUrl(orderNo) + action).tag(this)
                .execute(new JsonCallback<ResultResponse<HotelOrderInfoBean.DataBean>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<HotelOrderInfoBean.DataBean>> response) {
                        // The reply replaces order, so the button set follows the new state before
                        // the message shows.
                        order = response.body().data;
                        showOrder();
                        DialogUtil.showAlert(HotelOrderInfoActivity.this, done, "确定", new HotelOrderInfoDialogClickListener(HotelOrderInfoActivity.this));
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<HotelOrderInfoBean.DataBean>> response) {
                        DialogUtil.showAlert(HotelOrderInfoActivity.this, response.getException().getMessage(), "确定",
                                HotelOrderInfoDialogClickForwarder.INSTANCE);
                    }
                });
    }

    /** 支付宝 1、微信 2，与团房订单相同（pay_type 10）；付款成功关闭详情 */
    @Override
    public void onPayTypeSelected(String payType, String totalAmount) {
        // Request code 100 ties this call to onActivityResult; any choice other than 支付宝支付 sends
        // pay_mode 2.
        startActivityForResult(new Intent(this, ConfirmPassActivity.class).putExtra("pay_order", order.getNo())
                .putExtra("pay_type", 10).putExtra("pay_mode", "支付宝支付".equals(payType) ? 1 : 2), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from request 100 closes the screen; other results leave it open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /** 购买代金券：打开福利券中心 */
    void buyCashCoupon() {
        startActivity(new Intent(this, WelfareNewActivity.class));
    }

    /** 超标订单发起审批 */
    void createApproval() {
        // The approval screen gets the order number, the fixed type hotel_order and the total as a
        // string.
        Intent intent = new Intent(this, ApprovalCreateNewActivity.class);
        intent.putExtra("orderNo", order.getNo());
        intent.putExtra("orderType", "hotel_order");
        intent.putExtra("orderPrice", order.getTotal_amount() + "");
        startActivity(intent);
    }

    /** 审批规则检查的回调："0" 无需审批直接提交，否则提示并可发起审批 */
    static class ApplyRuleCallback extends JsonCallback<ApplyRuleBean> {
        /**
         * The activity is kept for the callbacks below; the context goes to JsonCallback.
         */
        ApplyRuleCallback(HotelOrderInfoActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpResponse<ApplyRuleBean> response) {
            // Code "0" submits at once; any other code shows the server's message, with buttons
            // that close it or start an approval.
            if ("0".equals(response.body().getCode())) {
                activity.submitOrder();
            } else {
                DialogUtil.showConfirm(activity, response.body().getMessage(), "", "", HotelOrderInfoRuleCloseListener.instance, new HotelOrderInfoApprovalListener(this));
            }

        }

        /**
         * The body is empty, so a failed rule check neither submits nor prompts from here.
         */
        @Override
        public void onError(HttpResponse<ApplyRuleBean> response) {

        }

        static void onCloseClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * Closes the prompt, then starts the approval for this order.
         */
        void onApprovalClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.createApproval();
        }

        final HotelOrderInfoActivity activity;
    }
}

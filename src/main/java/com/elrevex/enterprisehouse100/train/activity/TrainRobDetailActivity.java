/*
 * Shows a train ticket-grabbing order fetched by its order number, keeps polling it while grabbing
 * is under way, and lets the user cancel it, pick a coupon, add a required remark and start
 * payment. loadOrder fills the shared order field, then refreshPage runs the bind methods that
 * fill each view from it. bindWelfare must run before bindPayBar because it computes payAmount,
 * which the pay bar shows and the pay dialog receives. A Handler drives two repeating timers,
 * order polling and the seat-hold countdown, and onDestroy clears both. Payment goes from
 * onPayConfirm through an optional remark step and an optional company-rule check to
 * ConfirmPassActivity, whose OK result closes this screen.
 */
package com.elrevex.enterprisehouse100.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.AppManager;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.train.bean.TrainCompanyRule;
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList;
import com.elrevex.enterprisehouse100.train.bean.creat.Passenger;
import com.elrevex.enterprisehouse100.train.bean.creat.RobSelect;
import com.elrevex.enterprisehouse100.unified.pay.ChoicePayTypeDialog;
import com.elrevex.enterprisehouse100.unified.pay.ConfirmPassActivity;
import com.elrevex.enterprisehouse100.unified.pay.PayCallback;
import com.elrevex.enterprisehouse100.unified.remark.ProjectCenter;
import com.elrevex.enterprisehouse100.unified.remark.RemarkActivity;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareBean;
import com.elrevex.enterprisehouse100.unified.welfare.WelfareNewActivity;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.util.TimeUtils;
import com.elrevex.enterprisehouse100.view.TextBorderView;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.FlowLayout;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.TagAdapter;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements PayCallback, and this activity is passed to ChoicePayTypeDialog, so pay choices are
 * handled by onPayConfirm here.
 */
public class TrainRobDetailActivity extends BaseActivity implements PayCallback {

    /**
     * Request tags built from the class name and attached to each HTTP call of the matching kind.
     */
    public final String orderInfoTag = getClass().getSimpleName() + "_get_order_info";
    public final String welfareTag = getClass().getSimpleName() + "_get_welfare";
    public final String cancelOrderTag = getClass().getSimpleName() + "_cancel_order";
    public final String useCompanyRuleTag = getClass().getSimpleName() + "_use_company_rule";

    private CommonTitleBar titleBar;
    private String orderNo;
    private TrainOrderList order;
    private List<WelfareBean> welfareList;
    private WelfareBean selectedWelfare;
    /**
     * Cleared when the user explicitly picks no coupon, so later reloads do not auto-select one
     * again; set back to true whenever a coupon is picked.
     */
    private boolean autoSelectWelfare = true;
    /**
     * Amount handed to the pay dialog. loadOrder seeds it from order.amount, but bindWelfare then
     * replaces it with total_amount minus the chosen coupon, never below zero.
     */
    private double payAmount;
    /**
     * Time of the last accepted pay tap, checked against the 5000 window to throttle the pay
     * dialog.
     */
    private long lastPayClickTime;
    private ChoicePayTypeDialog payDialog;
    /**
     * Code from the pay dialog, kept so startConfirmPay can forward it and onPayConfirm can be
     * re-entered after the remark screen.
     */
    private String payCode;

    /**
     * 0 before the first successful load, which is the only time a loading view is shown; 1 after
     * a load; 2 once the order state needs no more polling, which stops all further reloads.
     */
    private int loadStatus = 0;
    /**
     * Read from the isApproval extra; when true the cancel action and the pay button stay hidden.
     */
    private boolean approval = false;
    /**
     * Set when payment was paused to collect a mandatory remark, so the remark result resumes
     * payment.
     */
    private boolean remarkPending = false;
    /**
     * Epoch millis when the held seat expires. Zero means no countdown has started, which gates
     * both the countdown start and the prepending tip text.
     */
    private long expireTime = 0;

    /**
     * Message 15 re-fetches the order unless polling has ended; message 30 advances the countdown
     * by one tick. Both are posted with delays and removed in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 15: // 刷新订单
                    if (loadStatus != 2) {
                        loadOrder();
                    }
                    break;
                case 30: // 倒计时
                    startCountdown();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_rob_detail);
        orderNo = getIntent().getStringExtra("order_no");
        approval = getIntent().getBooleanExtra("isApproval", false);
        titleBar = new CommonTitleBar(this);
        titleBar.setup("", R.mipmap.icon_back_black_2, this, "", this);
        // First fetch; every later fetch comes from the handler's polling loop.
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        // Without this, queued polls or countdown ticks could call loadOrder or touch views after
        // the activity is destroyed.
        handler.removeMessages(15);
        handler.removeMessages(30);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_tv_back_txt:
                finish();
                break;
            case R.id.toolbar_tv_right:
                cancelOrder();
                break;
            case R.id.train_rob_detail_rl_welfare: // 选择福利券
                if (order != null) {
                    // If the coupon list was never loaded, this tap only loads it with a loading
                    // view, and the picker opens on a later tap.
                    if (welfareList == null) {
                        loadWelfareList(true);
                        break;
                    }
                }
                // Opens the coupon picker in choice mode with the current selection, if any,
                // passed along; the result comes back as request 200.
                Intent intent = new Intent(this, WelfareNewActivity.class);
                intent.putExtra("isChoice", true);
                intent.putExtra("order_id", order.no);
                if (selectedWelfare != null) {
                    intent.putExtra("welfare_id", selectedWelfare.id);
                }
                startActivityForResult(intent, 200);
                break;
            case R.id.train_rob_detail_tbv_pay: // 支付
                // The dialog is shown, and the timestamp reset, only when remainingSeconds returns
                // -1; taps inside the window show a toast with the remaining count instead. The
                // dialog is built once and reused, with only its amount updated.
                long remaining = TimeUtils.remainingSeconds(lastPayClickTime, 5000);
                if (remaining == -1) {
                    lastPayClickTime = System.currentTimeMillis();
                    if (payDialog == null) {
                        payDialog = new ChoicePayTypeDialog(this, this, payAmount);
                    } else {
                        payDialog.setAmount(payAmount);
                    }
                    payDialog.show();
                } else {
                    ToastUtil.show(this, "" + TimeUtils.remainingSeconds(lastPayClickTime, 5000) + "");
                }
                break;
        }
    }

    private void cancelOrder() {
        // Sends a DELETE for the order's grab_ticket resource; on success the screen closes, and
        // on error the exception message is shown and the screen stays.
        HttpRequests.<ResultResponse>delete(ApiUrls.trainOrders + orderNo + "/grab_ticket")
                .tag(cancelOrderTag).execute(
                new JsonCallback<ResultResponse>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse> response) {
                        ToastUtil.show(TrainRobDetailActivity.this, "取消订单成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<ResultResponse> response) {
                        ToastUtil.show(TrainRobDetailActivity.this, response.getException().getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment confirmation succeeded, so success is reported to the caller and this screen
        // closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 200 && resultCode == RESULT_OK) { // 选择福利券 返回
            // The returned coupon is matched by id against welfareList so the selection is the
            // instance from the loaded list; if no id matches, the previous selection stays.
            WelfareBean welfare = (WelfareBean) data.getExtras().get("WelfareBean");
            if (welfare != null) {
                autoSelectWelfare = true;
                for (int i = 0; i < welfareList.size(); i++) {
                    if (welfareList.get(i).id == welfare.id) {
                        selectedWelfare = welfareList.get(i);
                        break;
                    }
                }
            } else { // 不使用福利券
                // A null coupon means the user chose to pay without one, so auto-selection is
                // switched off to keep that choice across reloads.
                autoSelectWelfare = false;
                selectedWelfare = null;
            }
            // bindWelfare recomputes payAmount, which bindPayBar then displays, so this order of
            // calls matters.
            bindWelfare();
            bindPayBar();
        } else if (requestCode == 600 && resultCode == RESULT_OK) { // 项目中心备注 返回
            String remark_use = data.getStringExtra("remark_use");
            ProjectCenter remark_attri = (ProjectCenter) data.getExtras().get("remark_attri");
            String remark_memo = data.getStringExtra("remark_memo");
            // Only the local order copy is updated, so the remark label and the memo check in
            // onPayConfirm see the new values.
            order.memo = remark_memo;
            order.memo_category = remark_use;
            if (remark_attri != null) {
                order.project_id = remark_attri.id;
                order.project_name = remark_attri.name;
            }
            TextView tv_remark = (TextView) findViewById(R.id.train_rob_detail_tv_remark);
            tv_remark.setText(TrainOrderList.getRemark(remark_use, remark_attri == null ? "" : remark_attri.name, remark_memo));
            // Resumes the payment that onPayConfirm paused, using the pay code saved there.
            if (remarkPending) {
                remarkPending = false;
                onPayConfirm("", payCode);
            }
        }
    }

    @Override
    public void onPayConfirm(String title, String code) {
        // Stored first so every path, including the remark detour, can forward it to
        // ConfirmPassActivity.
        payCode = code;
        if ("".equals(title)) {

            startConfirmPay(1);
        } else if ("".equals(title)) {

            startConfirmPay(2);
        } else {

            // When the WriteNote preference is true and the order has no memo, payment pauses.
            // Confirming the dialog opens RemarkActivity as request 600 and sets remarkPending, so
            // the remark result calls back into this method.
            if (PreferenceUtils.getBoolean(this, "EnterPrise_UserInfo", "WriteNote", false)
                    && StringUtils.isEmpty(order.memo)) { // 企业必填备注处理

                DialogUtil.showConfirm(TrainRobDetailActivity.this, "", "", "", "",
                        (dialog, which) -> dialog.dismiss(),
                        (dialog, which) -> {
                            dialog.dismiss();
                            remarkPending = true;
                            Intent intent = new Intent(TrainRobDetailActivity.this, RemarkActivity.class);
                            intent.putExtra("order_no", order.no);
                            intent.putExtra("title", "");
                            intent.putExtra("type", 3);
                            startActivityForResult(intent, 600);
                        });
            } else { // 正常支付
                // An order that already has an approval id goes straight to confirmation in mode
                // 0; otherwise the company rule check decides first.
                if (StringUtils.isNotEmpty(order.approve_id)) {
                    startConfirmPay(0);
                } else {
                    checkCompanyRule();
                }
            }
        }
    }

    private void checkCompanyRule() {
        // Joins the selected seat category names with commas, so names A and B give "A,B"; an
        // empty list gives an empty string.
        String grab_seat_category = "";
        for (int i = 0; i < order.service_order.grab_seat_category.size(); i++) {
            if (i == 0) {
                grab_seat_category = order.service_order.grab_seat_category.get(i).name;
            } else {
                grab_seat_category += "," + order.service_order.grab_seat_category.get(i).name;
            }
        }
        // Only the first character of train_no is sent, so train_no must be non-empty.
        HttpRequests.<ResultResponse<TrainCompanyRule>>get(ApiUrls.trainCompanyRule(order.no, grab_seat_category, order.service_order.train_no.substring(0, 1)))
                .tag(useCompanyRuleTag).execute(
                new JsonCallback<ResultResponse<TrainCompanyRule>>(TrainRobDetailActivity.this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<TrainCompanyRule>> response) {
                        TrainCompanyRule rule = response.body().data;
                        // A missing rule, or a rule with can_book false, sends the user to create
                        // an approval instead of paying.
                        if (!StringUtils.isNotEmpty(order.approve_id) && (rule == null || !rule.can_book)) {
                            showApprovalRequired();
                        } else {
                            startConfirmPay(0);
                        }
                    }

                    @Override
                    public void onError(Response<ResultResponse<TrainCompanyRule>> response) {
                        // On failure, one branch makes the same approval-or-pay choice based only
                        // on approve_id; the other shows the error text and stops the flow.
                        if (response.getException().getMessage().contains("")) {
                            if (StringUtils.isEmpty(order.approve_id)) {
                                showApprovalRequired();
                            } else {
                                startConfirmPay(0);
                            }
                        } else {
                            ToastUtil.show(TrainRobDetailActivity.this, response.getException().getMessage());
                        }
                    }
                });
    }

    private void showApprovalRequired() {
        // Confirming closes the train home, booking, grab-list and order-list screens tracked by
        // AppManager. It then opens approval creation for this order with its formatted total and
        // closes this screen.
        DialogUtil.showConfirm(this, -1, "", "", "", "",
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    dialog.dismiss();
                    //关闭其他页面
                    AppManager.getInstance().finishActivity(TrainHomeActivityKT.class);
                    AppManager.getInstance().finishActivity(TrainRobBookActivityKT.class);
                    AppManager.getInstance().finishActivity(TrainRobListActivityKT.class);
                    AppManager.getInstance().finishActivity(TrainOrderListActivityKT.class);
                    Intent intent = new Intent(TrainRobDetailActivity.this, ApprovalCreateNewActivity.class);
                    intent.putExtra("orderNo", order.no);
                    intent.putExtra("orderType", "train_order_rob");
                    intent.putExtra("orderPrice", StringUtils.formatAmount(order.total_amount));
                    startActivity(intent);
                    finish();
                });
    }

    /**
     * 开始 支付确认
     */
    public void startConfirmPay(int mode) {
        // pay_type is fixed at 3 and pay_mode carries the caller's mode. avoid_close and pay_code
        // are added only when a pay code was received, and the result returns as request 100.
        Intent intent = new Intent(TrainRobDetailActivity.this, ConfirmPassActivity.class);
        intent.putExtra("pay_order", order.no);
        intent.putExtra("pay_type", 3);
        intent.putExtra("pay_mode", mode);
        if (selectedWelfare != null) {
            intent.putExtra("coupon_id", selectedWelfare.id);
        }
        if (StringUtils.isNotEmpty(payCode)) {
            intent.putExtra("avoid_close", true);
            intent.putExtra("pay_code", payCode);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * 加载订单详情
     */
    private void loadOrder() {
        // Only the first load shows the loading view, so later polls refresh silently.
        if (loadStatus == 0) {
            showLoading();
        }
        HttpRequests.<ResultResponse<TrainOrderList>>get(ApiUrls.trainOrderDetail + orderNo).tag(orderInfoTag)
                .execute(new JsonCallback<ResultResponse<TrainOrderList>>(this) {
                    @Override
                    public void onSuccess(Response<ResultResponse<TrainOrderList>> response) {
                        // loadStatus becomes 1 even for bad data. An order without service_order
                        // closes the screen, because every bind method reads it.
                        order = response.body().data;
                        loadStatus = 1;
                        if (order == null || order.service_order == null) {
                            ToastUtil.show(TrainRobDetailActivity.this, "订单数据有误");
                            finish();
                            return;
                        }
                        // Cancel is offered only outside approval mode and while the order awaits
                        // payment or is still grabbing.
                        if (!approval && ("prepending".equals(order.state)
                                || "pending".equals(order.state)
                                || "grabing".equals(order.state))) {
                            titleBar.rightView.setVisibility(View.VISIBLE);
                        } else {
                            titleBar.rightView.setVisibility(View.GONE);
                        }
                        payAmount = order.amount;
                        // Coupons are fetched automatically only for an unpaid prepending order
                        // with no selection and auto-selection on.
                        if (autoSelectWelfare && selectedWelfare == null
                                && "prepending".equals(order.state)
                                && (StringUtils.isEmpty(order.pay_state) || "pending".equals(order.pay_state))) { // 待支付 加载福利券列表
                            loadWelfareList(false);
                        }
                        refreshPage();
                        // Pending and grabing orders are polled again after 8000 ms. Any other
                        // state sets loadStatus to 2, which ends polling and also blocks retries
                        // after errors.
                        if ("pending".equals(order.state) || "grabing".equals(order.state)) { // 抢票中 继续刷新
                            handler.sendEmptyMessageDelayed(15, 8000);
                        } else {
                            loadStatus = 2;
                        }
                    }

                    @Override
                    public void onError(Response<ResultResponse<TrainOrderList>> response) {
                        // A failed fetch retries after 5000 ms until polling has ended.
                        if (loadStatus != 2) {
                            handler.sendEmptyMessageDelayed(15, 5000);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so a loading view from the first load is
                        // always hidden.
                        hideLoading();
                    }
                });
    }

    /**
     * 加载 可用福利券列表
     */
    private void loadWelfareList(boolean isShow) {
        if (isShow) {
            showLoading();
        }
        // orderNo is sent as the single request parameter.
        HttpRequests.<ResultResponse<List<WelfareBean>>>get(ApiUrls.availableWelfare).params("", orderNo)
                .tag(welfareTag).execute(new JsonCallback<ResultResponse<List<WelfareBean>>>(this) {

            @Override
            public void onSuccess(Response<ResultResponse<List<WelfareBean>>> response) {
                // A fresh list is made even when none are returned, so bindWelfare can tell not
                // loaded (null) from none available (empty). On error the list stays as it was.
                welfareList = new ArrayList<>();
                List<WelfareBean> available = response.body().data;
                if (available != null && available.size() > 0) { // 订单有匹配的福利券
                    welfareList.addAll(available);
                    if (autoSelectWelfare) {
                        // The first returned coupon becomes the selection.
                        selectedWelfare = welfareList.get(0); // 默认选择第一个可用福利券
                    }
                } else {
                    // With no coupons available, any earlier selection is cleared, so payAmount
                    // falls back to the full total.
                    selectedWelfare = null;
                }
                bindWelfare();
                bindPayBar();
            }

            @Override
            public void onError(Response<ResultResponse<List<WelfareBean>>> response) {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void refreshPage() {
        // An issued order is handed to the regular order-detail screen and this one closes without
        // binding.
        if ("issued".equals(order.state)) {
            Intent intent = new Intent(this, TrainOrderDetailActivityKT.class);
            intent.putExtra("order_no", order.no);
            startActivity(intent);
            finish();
        } else {
            bindStatus();
            bindTrainInfo();
            bindContactInfo();
            bindPriceInfo();
            bindWelfare();
            bindPayBar();
            // The countdown starts the first time seat_succeed is seen; a non-zero expireTime then
            // prevents a restart on later polls.
            if (expireTime == 0 && "seat_succeed".equals(order.state)) {
                startCountdown();
            }
        }
    }

    /**
     * 加载 订单状态view
     */
    private void bindStatus() {
        View rl_top = findViewById(R.id.train_rob_detail_rl_top);
        TextView tv_status = (TextView) findViewById(R.id.train_rob_detail_tv_status);
        TextView tv_tip = (TextView) findViewById(R.id.train_rob_detail_tv_tip);

        tv_status.setText(order.state_name);
        if ("prepending".equals(order.state)) {
            rl_top.setBackgroundColor(getResources().getColor(R.color.background_red));
            // Skipped once an expiry is recorded, so this fixed tip does not overwrite the
            // countdown text.
            if (expireTime == 0) {
                tv_tip.setText("请在下单后20分钟内完成付款，超时将导致订单失效");
            }
        } else if ("pending".equals(order.state) || "grabing".equals(order.state)) {
            rl_top.setBackgroundColor(getResources().getColor(R.color.background_blue));
            tv_tip.setText("抢票成功后，将通过短信通知您");
        } else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.background_gray));
            if ("issue_failed".equals(order.state) || "canceled".equals(order.state)) {
                tv_tip.setText("如有退款，将在5个工作日内返还至付款账户中");
            } else if (StringUtils.isNotEmpty(order.pay_state) && "pay_succeed".equals(order.pay_state)) {
                tv_tip.setText("退款将返还至付款账户中");
            } else {
                tv_tip.setText("");
            }
        }
    }

    /**
     * 加载 车次信息view
     */
    private void bindTrainInfo() {
        TextView tv_time = (TextView) findViewById(R.id.train_rob_info_card_tv_time);
        TextView tv_station = (TextView) findViewById(R.id.train_rob_info_card_tv_station);
        TextView tv_train_no = (TextView) findViewById(R.id.train_rob_info_card_tv_train_no);
        TextView tv_cost = (TextView) findViewById(R.id.train_rob_info_card_tv_cost);
        TagFlowLayout trainLayout = (TagFlowLayout) findViewById(R.id.train_rob_info_card_gv_train_no);
        TagFlowLayout seatLayout = (TagFlowLayout) findViewById(R.id.train_rob_info_card_gv_train_seat);

        tv_time.setText(order.service_order.departure_at);
        tv_station.setText(order.service_order.from_station + " - "
                + order.service_order.to_station);
        tv_train_no.setText(order.service_order.train_no);
        tv_cost.setText(TimeUtils.formatDuration(order.service_order.run_time_span));

        // Both rows use setupTagLayout, where the main entry is highlighted.
        setupTagLayout(trainLayout, order.service_order.grab_train_no);
        setupTagLayout(seatLayout, order.service_order.grab_seat_category);
    }

    /**
     * 设置 车次、座次标签
     */
    private void setupTagLayout(final TagFlowLayout tagLayout, List<RobSelect> selectList) {
        // Each tag is inflated from the item layout. Entries with main set get a blue background
        // and white text; the others get light gray with black text.
        tagLayout.setAdapter(new TagAdapter<RobSelect>(selectList) {
            @Override
            public View getView(FlowLayout parent, int position, RobSelect select) {
                View view = LayoutInflater.from(TrainRobDetailActivity.this)
                        .inflate(R.layout.item_lv_train_rob_select, tagLayout, false);
                TextBorderView tv_name = (TextBorderView) view.findViewById(R.id.train_rob_select_tv_name);
                if (select.main) {
                    tv_name.setBackgroundColor(TrainRobDetailActivity.this.context.getResources().getColor(R.color.background_blue));
                    tv_name.setTextColor(TrainRobDetailActivity.this.context.getResources().getColor(R.color.white));
                } else {
                    tv_name.setBackgroundColor(TrainRobDetailActivity.this.context.getResources().getColor(R.color.light_gray));
                    tv_name.setTextColor(TrainRobDetailActivity.this.context.getResources().getColor(R.color.text_main_black));
                }
                tv_name.setText(select.text);
                return view;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectSet) {
            }
        });
    }

    /**
     * 设置 出行人、联系人、备注view
     */
    private void bindContactInfo() {
        TextView tv_contact = (TextView) findViewById(R.id.train_rob_detail_tv_contact);
        TextView tv_passenger = (TextView) findViewById(R.id.train_rob_detail_tv_passenger);
        TextView tv_remark = (TextView) findViewById(R.id.train_rob_detail_tv_remark);

        // The remark label is composed by getRemark from the stored category, project name and
        // memo.
        tv_remark.setText(TrainOrderList.getRemark(order.memo_category, order.project_name, order.memo));
        tv_contact.setText(order.service_order.contacts + " " + order.service_order.contact_mobile);
        StringBuffer sb = new StringBuffer();
        // Each passenger becomes "name masked-id", one per line, with no newline after the last.
        for (int i = 0; i < order.service_order.tickets.size(); i++) {
            Passenger passenger = order.service_order.tickets.get(i).passenger;
            String pidNo = "";
            // id_type "1" uses maskString(id_no, 6, 4). Other types pass 1 and id_no.length() - 5,
            // so a 10-character number gives 1 and 5. id_no must be non-null.
            if ("1".equals(passenger.id_type)) { // 证件类型 证件号
                pidNo = StringUtils.maskString(passenger.id_no, 6, 4);
            } else {
                pidNo = StringUtils.maskString(passenger.id_no, 1, passenger.id_no.length() - 5);
            }
            if (i == order.service_order.tickets.size() - 1) {
                sb.append(passenger.name + " " + pidNo);
            } else {
                sb.append(passenger.name + " " + pidNo + "\n");
            }
        }
        tv_passenger.setText(sb.toString());
    }

    /**
     * 设置 订单、金额信息view
     */
    private void bindPriceInfo() {
        TextView tv_order_no = (TextView) findViewById(R.id.train_rob_detail_tv_order_no);
        TextView tv_order_state = (TextView) findViewById(R.id.train_rob_detail_tv_order_state);
        TextView tv_create = (TextView) findViewById(R.id.train_rob_detail_tv_create);
        TextView tv_ticket_price = (TextView) findViewById(R.id.train_rob_detail_tv_ticket_price);
        TextView tv_insurance_price = (TextView) findViewById(R.id.train_rob_detail_tv_insurance_price);
        TextView tv_rob_price = (TextView) findViewById(R.id.train_rob_detail_tv_rob_price);
        View rl_service_fee = findViewById(R.id.train_rob_detail_rl_service_fee);
        TextView tv_service_fee = (TextView) findViewById(R.id.train_rob_detail_tv_service_fee);
        View rl_welfare_price = findViewById(R.id.train_rob_detail_rl_welfare_);
        TextView tv_welfare_price = (TextView) findViewById(R.id.train_rob_detail_tv_welfare_price_);
        TextView tv_total_price = (TextView) findViewById(R.id.train_rob_detail_tv_total_price);
        TextView tv_pay_type = (TextView) findViewById(R.id.train_rob_detail_tv_pay_type);

        tv_order_no.setText(order.no);
        tv_order_state.setText(order.state_name);
        tv_create.setText(order.created_at);
        tv_ticket_price.setText(StringUtils.formatAmount(order.order_amount) + "");
        // Every ticket is priced with the first ticket's insurance, so a price of 20 with 3
        // tickets shows 60. tickets must be non-empty.
        if (order.service_order.tickets.get(0).insurance != null) {
            tv_insurance_price.setText(StringUtils.formatAmount(order.service_order.tickets.get(0)
                    .insurance.price * order.service_order.tickets.size()) + "");
        } else {
            tv_insurance_price.setText("");
        }

        if (order.service_amount > 0) {
            rl_service_fee.setVisibility(View.VISIBLE);
            tv_service_fee.setText(StringUtils.formatAmount(order.service_amount) + "");
        } else {
            rl_service_fee.setVisibility(View.GONE);
        }

        // While prepending, this applied-coupon row is hidden because bindWelfare's selectable row
        // is shown instead. Afterwards it shows the coupon amount, or a not-used text when there
        // is no coupon name.
        if ("prepending".equals(order.state)) {
            rl_welfare_price.setVisibility(View.GONE);
        } else {
            rl_welfare_price.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(order.coupon_name)) {
                tv_welfare_price.setText(StringUtils.formatAmount(order.coupon_amount) + "");
            } else {
                tv_welfare_price.setText("未使用优惠券");
            }
        }

        // The grab fee shown is 30 per ticket, so 3 tickets show 90.
        tv_rob_price.setText(order.service_order.tickets.size() * 30 + "");
        // An unpaid prepending order shows total_amount before any coupon; every other case shows
        // the amount field.
        if ("prepending".equals(order.state) && (StringUtils.isEmpty(order.pay_state)
                || "pending".equals(order.pay_state))) {
            tv_total_price.setText(StringUtils.formatAmount(order.total_amount) + "");
        } else {
            tv_total_price.setText(StringUtils.formatAmount(order.amount) + "");
        }
        // The pay type name is shown only when pay_type is non-empty and not pending.
        if (StringUtils.isEmpty(order.pay_type)) {
            tv_pay_type.setText("");
        } else if ("pending".equals(order.pay_type)) {
            tv_pay_type.setText("");
        } else {
            tv_pay_type.setText(order.pay_type_name);
        }
    }

    /**
     * 设置 福利券view
     */
    private void bindWelfare() {
        View rl_welfare = findViewById(R.id.train_rob_detail_rl_welfare);
        TextView tv_welfare_price = (TextView) findViewById(R.id.train_rob_detail_tv_welfare_price);
        TextView tv_welfare_name = (TextView) findViewById(R.id.train_rob_detail_tv_welfare_name);
        TextView tv_welfare_price_2 = (TextView) findViewById(R.id.train_rob_detail_tv_welfare_price_);

        // The coupon row is visible and clickable only for an unpaid prepending order, and its
        // taps go through onClick.
        if ("prepending".equals(order.state) && (StringUtils.isEmpty(order.pay_state)
                || "pending".equals(order.pay_state))) {
            rl_welfare.setVisibility(View.VISIBLE);
            rl_welfare.setOnClickListener(this);
        } else {
            rl_welfare.setVisibility(View.GONE);
        }
        // With no selection, the label reflects the list state (not loaded, empty or a count), and
        // payAmount is the full total_amount.
        if (selectedWelfare == null) {
            if (welfareList == null) {
                tv_welfare_name.setText("");
            } else if (welfareList.size() == 0) {
                tv_welfare_name.setText("无可用福利券");
            } else {
                tv_welfare_name.setText(welfareList.size() + " 张可用福利券");
            }
            if ("prepending".equals(order.state) && (StringUtils.isEmpty(order.pay_state)
                    || "pending".equals(order.pay_state))) {
                tv_welfare_price_2.setText("");
            }
            tv_welfare_price.setText("");
            payAmount = order.total_amount;
        } else {
            tv_welfare_name.setText(selectedWelfare.name);
            tv_welfare_price.setText(selectedWelfare.price + "");
            tv_welfare_price_2.setText(selectedWelfare.price + "");
            // The coupon is subtracted with a floor of zero: total 120 with coupon 20 gives 100,
            // and total 120 with coupon 150 gives 0.
            if (order.total_amount - selectedWelfare.price <= 0) {
                payAmount = 0d;
            } else {
                payAmount = order.total_amount - selectedWelfare.price;
            }
        }
    }

    /**
     * 设置 支付栏view
     */
    private void bindPayBar() {
        View rl_bottom = findViewById(R.id.train_rob_detail_rl_bottom);
        TextView tv_pay_amount = (TextView) findViewById(R.id.train_rob_detail_tv_pay_amount);
        TextView tbv_pay = (TextView) findViewById(R.id.train_rob_detail_tbv_pay);

        // Uses the same unpaid prepending condition as bindWelfare; the amount shown is whatever
        // bindWelfare last computed.
        if ("prepending".equals(order.state) && (StringUtils.isEmpty(order.pay_state)
                || "pending".equals(order.pay_state))) {
            rl_bottom.setVisibility(View.VISIBLE);
            tbv_pay.setOnClickListener(this);
            tv_pay_amount.setText(StringUtils.formatAmount(payAmount) + "");
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        // In approval mode the pay button is hidden even when the bar itself is visible.
        if (approval) {
            tbv_pay.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        TextView tv_tip = (TextView) findViewById(R.id.train_rob_detail_tv_tip);
        // The first tick parses service_order.expired_at into expireTime. If the state is no
        // longer seat_succeed, queued ticks are removed and the countdown stops.
        if (expireTime == 0 && "seat_succeed".equals(order.state)) { // 座位锁定成功 倒计时
            expireTime = TimeUtils.parseTime(order.service_order.expired_at); // 获取座位锁定时间
        } else if (!"seat_succeed".equals(order.state)) {
            handler.removeMessages(30);
            return;
        }
        long now = System.currentTimeMillis();
        tv_tip.setText(TimeUtils.formatCountdown(expireTime - now, true) + "内完成支付，超时订单将关闭");
        // With at least 1000 ms left, another tick is queued one second later. For example, 1500
        // ms left queues a tick, while 800 ms left marks the order expired locally and rebinds;
        // the non-zero expireTime keeps refreshPage from restarting the countdown.
        if (expireTime - now >= 1000) {
            handler.sendEmptyMessageDelayed(30, 1000);
        } else {
            order.state = "expired";
            refreshPage();
        }
    }
}

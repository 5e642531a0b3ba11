/*
 * Lists the user's welfare coupons and either returns one to the calling screen or opens the
 * booking screen it applies to. onCreate reads the launch extras, builds the views and starts
 * loadWelfares. loadWelfares fetches the list for orderId and type, may filter it by price and pay
 * type, then updates the adapter, the empty text and the counter; swipe-to-refresh repeats the
 * same load. openWelfareTip remembers a coupon and opens a confirmation screen, and only an OK
 * result from that screen reaches useWelfare. In choice mode the result goes back through
 * finishWithResult, where a null bean means no coupon.
 */
package com.elrevex.enterprisehouse100.unified.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.bus.activity.BusBookActivityKT;
import com.elrevex.enterprisehouse100.car.activity.CarHomeActivity;
import com.elrevex.enterprisehouse100.express.activity.ExpressActivity;
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneBookActivity;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightHomeActivity;
import com.elrevex.enterprisehouse100.hotel.activity.HotelBookActivity;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.jd.activity.JDActivity;
import com.elrevex.enterprisehouse100.reception.activity.ReceptionActivity;
import com.elrevex.enterprisehouse100.train.activity.TrainHomeActivityKT;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class WelfareNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private CommonTitleBar titleBar;
    private View notUseLayout;
    private ImageView notUseImage;
    private TextView useCountText;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyText;

    private WelfareAdapter adapter;
    private List<WelfareBean> welfareList = new ArrayList<>();
    private WelfareBean selectedWelfare;
    /**
     * Id of the coupon the caller has already applied; it is -1 when the extra is absent, and -2
     * makes useWelfare close the screen without returning anything.
     */
    private int welfareId;
    /**
     * True when the caller expects a coupon back as a result; when false, the screen acts as a
     * coupon centre that opens booking screens.
     */
    private boolean isChoice;
    private String orderId = "";
    private String type = "";
    /**
     * Price the coupon must fit; the default of -1, together with an empty payType, turns off the
     * usability filter in loadWelfares.
     */
    private double price;
    private boolean showTop = false;
    private String payType = "";
    private int approveId = -1;
    private String approveItemId;

    /**
     * Tag put on every list request from this screen, e.g. "WelfareNewActivity_get_data".
     */
    public final String requestTag = getClass().getSimpleName() + "_get_data";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        isChoice = getIntent().getBooleanExtra("isChoice", false);
        welfareId = getIntent().getIntExtra("welfare_id", -1);
        approveId = getIntent().getIntExtra("approve_id", -1);
        approveItemId = getIntent().getStringExtra("approve_item_id");
        // Defaults to true, so in choice mode the row that returns no coupon appears unless the
        // caller sends showTop=false.
        showTop = getIntent().getBooleanExtra("showTop", true);
        price = getIntent().getDoubleExtra("price", -1);
        if (getIntent().hasExtra("pay_type")) {
            payType = getIntent().getStringExtra("pay_type");
        }
        if (getIntent().hasExtra("order_id")) {
            orderId = getIntent().getStringExtra("order_id");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        initViews();
        // The loading view shown here is hidden again in the request's onFinish.
        showLoading();
        loadWelfares();
    }


    private void initViews() {
        titleBar = new CommonTitleBar(this);
        titleBar.init("使用福利券", R.mipmap.icon_back_black_2, this, "使用说明", this);
        notUseLayout = findViewById(R.id.welfare_rl_not_use);
        notUseImage = (ImageView) findViewById(R.id.welfare_iv_not_use);
        useCountText = (TextView) findViewById(R.id.welfare_tv_use_count);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.welfare_srl_refresh);
        refreshLayout.setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue, R.color.text_main_blue);
        listView = (ListView) findViewById(R.id.welfare_lv_);
        emptyText = (TextView) findViewById(R.id.welfare_tv_empty);

        // Outside choice mode only the title changes; the no-coupon row is made visible only in
        // choice mode with showTop set.
        if (!isChoice) {
            titleBar.titleText.setText("福利中心");
        } else {
            if (showTop) {
                notUseLayout.setVisibility(View.VISIBLE);
            }
        }

        notUseLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The list object handed to the adapter is never reassigned; each load clears it, refills
        // it and then notifies the adapter.
        adapter = new WelfareAdapter(this, welfareList, welfareId);
        listView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.toolbar_tv_right:
                startActivity(new Intent(this, WelfareExplainActivity.class));
                break;
            case R.id.toolbar_iv_left:
                finish();
                break;
            case R.id.welfare_rl_not_use:
                // A null result tells the caller not to apply a coupon, and it is still reported
                // with RESULT_OK.
                finishWithResult(null);
                break;

        }
    }


    @Override
    public void onRefresh() {
        // A pull gesture already shows the spinner, so this check only starts it when onRefresh is
        // called some other way; both request callbacks stop it.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        loadWelfares();
    }


    private void loadWelfares() {

        HttpRequests.<ResultResponse<List<WelfareBean>>>get(ApiUrls.getWelfareUrl(orderId, type))
                .tag(requestTag)
                .execute(new JsonCallback<ResultResponse<List<WelfareBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResultResponse<List<WelfareBean>>> response) {
                        welfareList.clear();
                        List<WelfareBean> temp;
                        // filter by pay type and price only when either is given
                        if (StringUtils.isNotEmpty(payType) || price >= 0) {
                            temp = WelfareBean.getCanUse(price, payType, response.body().data);
                        } else {
                            temp = response.body().data;
                        }
                        // Checks whether the caller's welfareId is still in the list after
                        // filtering; if so, notUseImage is hidden, otherwise it is shown, e.g.
                        // when the applied coupon no longer fits the price.
                        boolean isContainSelected = false;
                        if (temp != null && temp.size() > 0) {
                            for (int i = 0; i < temp.size(); i++) {
                                if (welfareId == temp.get(i).id) {
                                    isContainSelected = true;
                                    break;
                                }
                            }
                            welfareList.addAll(temp);
                        }


                        if (isContainSelected) {
                            notUseImage.setVisibility(View.GONE);
                        } else {
                            notUseImage.setVisibility(View.VISIBLE);
                        }

                        // An empty result, including a null list or one that filtering emptied,
                        // shows the no-coupon message.
                        if (welfareList == null || welfareList.size() == 0) {
                            emptyText.setText("查询不到福利券哦(⊙﹏⊙)");
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                        }

                        // Only choice mode shows the usable-coupon counter, which counts coupons
                        // after filtering.
                        if (isChoice)
                            useCountText.setText("有" + welfareList.size() + "张福利券可用");
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResultResponse<List<WelfareBean>>> response) {
                        welfareList.clear();
                        adapter.notifyDataSetChanged();
                        if (isChoice)
                            useCountText.setText("有" + welfareList.size() + "张福利券可用");
                        // A failed response that still carries HTTP 200 gets the empty-list
                        // message; any other code gets the network-error message.
                        if (response.code() == 200) {
                            emptyText.setText("查询不到福利券哦(⊙﹏⊙)");
                        } else {
                            emptyText.setText("网络出错了ಥ_ಥ");
                        }
                        refreshLayout.setRefreshing(false);
                        emptyText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });

    }

    public void openWelfareTip(WelfareBean bean) {
        // Kept in a field because the confirmation screen's result carries no coupon;
        // onActivityResult uses this stored bean.
        selectedWelfare = bean;
        Intent intent = new Intent(this, WelfareTipActivity.class);
        intent.putExtra("WelfareBean", bean);
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 pairs with openWelfareTip; a cancelled confirmation leaves this screen
        // open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            useWelfare(selectedWelfare);
        }
    }

    public void useWelfare(WelfareBean selectedWelfare) {

        // A welfareId of -2 closes the screen on confirmation, before choice mode or routing is
        // checked.
        if (welfareId == -2) {
            finish();
        } else {
            if (isChoice) {
                finishWithResult(selectedWelfare);
            } else {
                // Routing reads rule_type. isCar and isHotel are checked first, a list with zero
                // or several types returns no coupon, and a single type picks the booking screen
                // by name, e.g. ["TaxiOrder"] opens CarHomeActivity; an unknown single type just
                // closes the screen.
                if (selectedWelfare.rule_type == null) {
                    ToastUtil.show(this, "此优惠券数据暂不可用，请联系客服");
                } else if (selectedWelfare.isCar()) {
                    startActivity(new Intent(this, CarHomeActivity.class));
                    finish();
                } else if (selectedWelfare.isHotel()) {
                    startActivity(new Intent(this, HotelBookActivity.class));
                    finish();
                } else if (selectedWelfare.rule_type.size() == 0 || selectedWelfare.rule_type.size() > 1) {
                    finishWithResult(null);
                } else if ("huochepiao".equals(selectedWelfare.rule_type.get(0)) || "TrainOrder".equals(selectedWelfare.rule_type.get(0)) || "TrainGrab".equals(selectedWelfare.rule_type.get(0)) || "TrainInsurance".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, TrainHomeActivityKT.class));
                    finish();
                } else if ("jipiao".equals(selectedWelfare.rule_type.get(0)) || "FlightOrder".equals(selectedWelfare.rule_type.get(0)) || "FlightInsurance".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, PlaneBookActivity.class));
                    finish();
                } else if ("InternationalFlightInsurance".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, FlightHomeActivity.class));
                    finish();
                } else if ("taxi".equals(selectedWelfare.rule_type.get(0)) || "multi_taxi".equals(selectedWelfare.rule_type.get(0)) || "TaxiOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, CarHomeActivity.class));
                    finish();
                } else if ("CarOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, ReceptionActivity.class));
                    finish();
                } else if ("jd".equals(selectedWelfare.rule_type.get(0)) || "JdOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, JDActivity.class));
                    finish();
                } else if ("hotel".equals(selectedWelfare.rule_type.get(0)) || "HotelOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, HotelBookActivity.class));
                    finish();
                } else if ("BusOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, BusBookActivityKT.class));
                    finish();
                } else if ("ExpressOrder".equals(selectedWelfare.rule_type.get(0))) {
                    startActivity(new Intent(this, ExpressActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Puts the bean, or null, under the same "WelfareBean" key that openWelfareTip uses, and
     * reports RESULT_OK in both cases.
     */
    private void finishWithResult(WelfareBean mBean) {
        Intent intent = new Intent();
        intent.putExtra("WelfareBean", mBean);
        setResult(RESULT_OK, intent);
        this.finish();
    }
}

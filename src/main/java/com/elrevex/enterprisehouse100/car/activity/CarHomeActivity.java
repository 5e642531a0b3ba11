/*
 * Collects the pickup and drop-off addresses from SelectAddressActivity, a time from
 * UseCarTimeDialog and a car class from a ViewPager, then posts a car order. Each address result
 * triggers loadEstimate, which only sends a request once both ends are set, and then pushes the
 * returned EstimateResult to CarTypeAdapter together with serviceType and the selected page.
 * callCar checks the start, the end and the car class in that order. On success it opens
 * CarWaitActivity with the new order number and closes this screen.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.adapter.CarTypeAdapter;
import com.elrevex.enterprisehouse100.car.bean.estimate.EstimateResult;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrderList;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.activity.UseCarTimeDialog;
import com.elrevex.enterprisehouse100.reception.recption.activity.SelectAddressActivity;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 用车首页：上下车地点、用车时间、车型与预估价，下单叫车
 */
public class CarHomeActivity extends BaseActivity {

    /**
     * Both request codes launch the same address screen, so these codes are the only way
     * onActivityResult can tell which end a result belongs to.
     */
    private static final int REQUEST_START = 1;
    private static final int REQUEST_END = 2;

    /**
     * Public, unlike the other views, so code outside this class can reach it.
     */
    public TextView tvOrderCount;
    private TextView startView;
    private TextView endView;
    private TextView timeView;
    private TextView tipView;
    private ViewPager typePager;
    private CarTypeAdapter typeAdapter;

    /**
     * Both stay null until their address result arrives, and loadEstimate and callCar check them
     * before use.
     */
    private PreAddress start;
    private PreAddress end;
    /**
     * Empty until the time dialog reports a choice. callCar sends it as car_use_time even while it
     * is still empty.
     */
    private String useTime = "";
    /**
     * Holds the latest estimate for the current ends. It is replaced on every successful estimate
     * request and handed to the adapter again on each page change.
     */
    private EstimateResult estimate;
    /**
     * Sent as service_type with the order and passed to the adapter. Nothing in this class changes
     * it from 0.
     */
    private int serviceType = 0;
    /** -1: no car class chosen yet */
    private int selectedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_home);
        new CommonTitleBar(this).setTitle("用车", v -> finish());
        tvOrderCount = findViewById(R.id.car_home_tv_order_count);
        startView = findViewById(R.id.car_home_tv_start);
        endView = findViewById(R.id.car_home_tv_end);
        timeView = findViewById(R.id.car_home_tv_time);
        tipView = findViewById(R.id.car_home_tv_tip);
        typePager = findViewById(R.id.car_home_vp_type);
        typeAdapter = new CarTypeAdapter(this, null);
        typePager.setAdapter(typeAdapter);
        // Swiping the type pager is what sets selectedType. The adapter then re-renders the new
        // page with the estimate already stored.
        typePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedType = position;
                typeAdapter.updateEstimate(estimate, serviceType, selectedType);
            }
        });
        // One listener serves all five views, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.car_home_tv_start, R.id.car_home_tv_end, R.id.car_home_tv_time,
                R.id.car_home_tbv_call, R.id.car_home_tv_orders}) {
            findViewById(id).setOnClickListener(this);
        }
        UnCompleteOrderChecker.checkUnCompleteOrder(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_home_tv_start:
                startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_START);
                break;
            case R.id.car_home_tv_end:
                startActivityForResult(new Intent(this, SelectAddressActivity.class), REQUEST_END);
                break;
            case R.id.car_home_tv_time:
                // A new dialog is created on each tap. Its callback dismisses it and stores the
                // chosen time text both in useTime and on screen.
                UseCarTimeDialog dialog = new UseCarTimeDialog(this);
                dialog.setOnDialogClickListener((d, time, calendarDate) -> {
                    d.dismiss();
                    useTime = time;
                    timeView.setText(time);
                });
                dialog.show();
                break;
            case R.id.car_home_tv_orders:
                startActivity(new Intent(this, GenerationTaxiActivity.class));
                break;
            case R.id.car_home_tbv_call:
                callCar();
                break;
        }
    }

    /** 有帮他人叫的车在进行中 */
    public void showOrderTip(String title, String content) {
        tipView.setVisibility(View.VISIBLE);
        // Title and content are joined with no separator, so "A" and "B" show as "AB".
        tipView.setText(title + content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, which leaves the previous address
        // in place.
        if (resultCode != RESULT_OK || data == null) return;
        // Both request codes return the address under the same "PreAddress" extra.
        PreAddress address = (PreAddress) data.getSerializableExtra("PreAddress");
        if (requestCode == REQUEST_START) {
            start = address;
            startView.setText(address.displayname);
        } else if (requestCode == REQUEST_END) {
            end = address;
            endView.setText(address.displayname);
        }
        // Runs after either end changes, so choosing a new start while an end is already set
        // re-prices the trip.
        loadEstimate();
    }

    private void loadEstimate() {
        // Without both ends there is nothing to price, so no request is sent and the old estimate
        // stays.
        if (start == null || end == null) return;
        HttpRequests.<ResultResponse<EstimateResult>>get(ApiUrls.CAR_ESTIMATE)
                .params("start_lat", start.lat).params("start_lng", start.lng)
                .params("end_lat", end.lat).params("end_lng", end.lng)
                .execute(new JsonCallback<ResultResponse<EstimateResult>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<EstimateResult>> response) {
                        // Stored so that later page swipes can re-render with it, then pushed to
                        // the adapter at once.
                        estimate = response.body().data;
                        typeAdapter.updateEstimate(estimate, serviceType, selectedType);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<EstimateResult>> response) {
                        ToastUtil.show(CarHomeActivity.this, response.exception().getMessage());
                    }
                });
    }

    /**
     * Because the checks run start, then end, then car class, only the first missing item is
     * reported. The order request goes out only when all three are set.
     */
    private void callCar() {
        if (start == null) {
            ToastUtil.show(this, "请选择上车地点");
        } else if (end == null) {
            ToastUtil.show(this, "请选择目的地");
        } else if (selectedType == -1) {
            ToastUtil.show(this, "请选择车型");
        } else {
            // Sends the display names and coordinates of both ends, the pager index as car_type,
            // serviceType, and the chosen time text.
            HttpRequests.<ResultResponse<CarOrderList>>post(ApiUrls.CAR_ORDERS)
                    .params("start_address", start.displayname).params("start_lat", start.lat).params("start_lng", start.lng)
                    .params("end_address", end.displayname).params("end_lat", end.lat).params("end_lng", end.lng)
                    .params("car_type", selectedType).params("service_type", serviceType)
                    .params("car_use_time", useTime)
                    .execute(new JsonCallback<ResultResponse<CarOrderList>>(this, "") {
                        @Override
                        public void onSuccess(HttpResponse<ResultResponse<CarOrderList>> response) {
                            Intent intent = new Intent(CarHomeActivity.this, CarWaitActivity.class);
                            intent.putExtra("order_no", response.body().data.no);
                            startActivity(intent);
                            // Closing this form after opening the wait screen means Back from the
                            // wait screen does not return here.
                            finish();
                        }

                        @Override
                        public void onError(HttpResponse<ResultResponse<CarOrderList>> response) {
                            ToastUtil.show(CarHomeActivity.this, response.exception().getMessage());
                        }
                    });
        }
    }
}

/*
 * Reuses CarWaitActivity for orders in the trip states and adds a driver and vehicle line, a
 * cancel button and a link to the safety centre. Its set of states matches the set CarStates
 * routes here. The wait screen's own cancel button is hidden, and car_process_tv_cancel takes its
 * place.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 行程中（司机已接单、已到达、服务中）：司机与车辆、取消订单、安全中心
 */
public class CarProcessActivity extends CarWaitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here, so the views below come from the layout that the superclass's
        // onCreate installs.
        super.onCreate(savedInstanceState);
        new CommonTitleBar(this).setTitle("行程中", v -> finish());
        findViewById(R.id.car_process_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.car_process_tv_cancel).setOnClickListener(this);
        findViewById(R.id.car_process_tv_safe).setOnClickListener(this);
        findViewById(R.id.car_wait_tv_cancel).setVisibility(View.GONE);
    }

    @Override
    protected boolean isOwnState(String state) {
        // Must stay equal to the states that CarStates.screenOf sends to this class.
        return "waiting".equals(state) || "arrived".equals(state) || "processing".equals(state);
    }

    @Override
    protected void showOrder() {
        super.showOrder();
        ((TextView) findViewById(R.id.car_process_tv_driver)).setText(order.service_order.driver_name + " " + order.service_order.vehicle_no);
        // Cancelling is offered while the state is waiting or arrived, but not once the trip is
        // processing.
        findViewById(R.id.car_process_tv_cancel).setVisibility("processing".equals(order.state) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_process_tv_safe) {
            startActivity(new Intent(this, CarSafeCallActivity.class).putExtra("order_no", orderNo));
        } else {
            // Every other click, car_process_tv_cancel included, goes to CarWaitActivity's
            // handler.
            super.onClick(v);
        }
    }
}

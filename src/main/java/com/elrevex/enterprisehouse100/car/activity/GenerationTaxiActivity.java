/*
 * Lists the car orders still in progress and opens the right screen for a tapped one. onCreate
 * sets up the list and fetches the orders once. Each fetched order goes into orders and, as text,
 * into the adapter in the same order, so a row's position is also its index into orders.
 * handleItemClick turns that position into the screen CarStates.screenOf picks for the order's
 * state and number.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.bean.UnCompleteOrder;
import com.elrevex.enterprisehouse100.car.bean.UnCompleteOrderResult;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中的用车订单（含帮他人叫的车），点一单进入它的页面
 */
public class GenerationTaxiActivity extends BaseActivity {

    /**
     * Kept in step with the adapter rows, because handleItemClick indexes it by row position.
     */
    private final List<UnCompleteOrder> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generation_taxi);
        new CommonTitleBar(this).setTitle("进行中的订单", v -> finish());
        ListView list = findViewById(R.id.generation_taxi_lv);
        adapter = new ArrayAdapter<>(this, R.layout.item_generation_taxi, R.id.generation_taxi_tv_name);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new GenerationTaxiItemClickListener(this));
        HttpRequests.<ResultResponse<UnCompleteOrderResult>>get(ApiUrls.CAR_UNCOMPLETE_ORDERS)
                .execute(new JsonCallback<ResultResponse<UnCompleteOrderResult>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<UnCompleteOrderResult>> response) {
                        // A null data leaves the list empty. An error does the same, since onError
                        // does nothing.
                        if (response.body().data != null) orders.addAll(response.body().data.orders);
                        // Each row reads as state name, two spaces, then order number; for
                        // example, state name X and number 123 give "X  123".
                        for (UnCompleteOrder order : orders) adapter.add(order.state_name + "  " + order.no);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<UnCompleteOrderResult>> response) {
                    }
                });
    }

    void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(CarStates.screenOf(this, orders.get(position).state, orders.get(position).no));
    }
}

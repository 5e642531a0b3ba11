/*
 * Lists the user's international flight orders from the first page of the order endpoint. Each row
 * can open a detail screen or void the order. onCreate connects a RecyclerView to
 * FlightListAdapter over the shared orders list, and loadOrders fills that list in place and
 * notifies the adapter. deleteOrder runs OrderHelper with loadOrders as its callback so the list
 * can be fetched again. openOrderDetail passes the whole order to FlightOrderDetailActivity.
 */
package com.elrevex.enterprisehouse100.flight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightOrderDetailActivity;
import com.elrevex.enterprisehouse100.flight.international.adapter.FlightListAdapter;
import com.elrevex.enterprisehouse100.flight.international.bean.FlightOrderBean;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.order.OrderHelper;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票订单列表：删除（作废）订单、查看订单详情。
 */
public class FlightOrderListActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so it is changed in place and never replaced.
     */
    private final List<FlightOrderBean> orders = new ArrayList<>();
    private FlightListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intl_flight_order_list);
        findViewById(R.id.intl_order_iv_back).setOnClickListener(this);
        adapter = new FlightListAdapter(R.layout.item_intl_flight_order, orders);
        RecyclerView list = findViewById(R.id.intl_order_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadOrders();
    }

    private void loadOrders() {
        // Only page 1 with 20 orders is requested; no later pages are loaded on this screen.
        HttpRequests.<ResultResponse<List<FlightOrderBean>>>get(ApiUrls.INTL_FLIGHT_ORDER_LIST)
                .params("page", 1)
                .params("per_page", 20)
                .tag(getClass().getSimpleName())
                .execute(new JsonCallback<ResultResponse<List<FlightOrderBean>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<FlightOrderBean>>> response) {
                        // Clearing first makes a reload replace the rows instead of adding to
                        // them. Null data leaves the list empty.
                        orders.clear();
                        if (response.body().data != null) {
                            orders.addAll(response.body().data);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty-state text shows whenever the reload leaves no orders,
                        // including when data was null.
                        findViewById(R.id.intl_order_tv_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<FlightOrderBean>>> response) {
                        // On failure the rows from the last successful load stay as they are.
                        ToastUtil.show(FlightOrderListActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * Public so row actions can reach it. The method reference lets OrderHelper trigger a fresh
     * load.
     */
    public void deleteOrder(String no) {
        new OrderHelper(this, no, this::loadOrders).execute();
    }

    public void openOrderDetail(FlightOrderBean order) {
        // The whole bean travels in the "order" extra. putExtra accepts it only as a Serializable
        // or Parcelable value.
        startActivity(new Intent(this, FlightOrderDetailActivity.class).putExtra("order", order));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.intl_order_iv_back) {
            finish();
        }
    }
}

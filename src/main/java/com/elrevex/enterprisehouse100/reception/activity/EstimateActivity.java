/*
 * Fetches price estimates for a pickup from RECEPTION_ESTIMATE, using the type, city and
 * destination passed in the intent. It shows one tab for each distinct carTypeId and, below the
 * tabs, every estimate for the selected car type. onTabSelected() rebuilds that lower list, and
 * onEstimateConfirmed() posts an order to RECEPTION_ORDERS built from the intent extras plus the
 * chosen supplier and car type, then opens the order detail and closes this screen. The intent
 * must carry a "PreAddress" extra, which onCreate stores in end and both requests read.
 */
package com.elrevex.enterprisehouse100.reception.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.reception.adapter.ChooseCarAdapter;
import com.elrevex.enterprisehouse100.reception.adapter.ChooseCarTabAdapter;
import com.elrevex.enterprisehouse100.reception.bean.Estimate;
import com.elrevex.enterprisehouse100.reception.bean.Reception;
import com.elrevex.enterprisehouse100.reception.recption.bean.PreAddress;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选车：车型页签，每个车型下各服务商的预估价；确认一个就下单
 */
public class EstimateActivity extends BaseActivity {

    /**
     * Every estimate from the response, across all car types; onTabSelected() filters this list.
     */
    private final List<Estimate> estimates = new ArrayList<>();
    /**
     * The first estimate seen for each car type, used as the tab entries in response order.
     */
    private final ArrayList<Estimate> tabs = new ArrayList<>();
    /**
     * The estimates shown for the selected tab, rebuilt by onTabSelected().
     */
    private final ArrayList<Estimate> cars = new ArrayList<>();
    private ChooseCarTabAdapter tabAdapter;
    private ChooseCarAdapter carAdapter;
    private PreAddress end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate);
        new CommonTitleBar(this).setTitle("选择车型", v -> finish());
        // The destination chosen on the previous screen; its lat and lng go into the estimate
        // query, and its displayname and coordinates go into the order.
        end = (PreAddress) getIntent().getSerializableExtra("PreAddress");
        tabAdapter = new ChooseCarTabAdapter(tabs);
        RecyclerView tabList = findViewById(R.id.estimate_rv_tab);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        carAdapter = new ChooseCarAdapter(cars);
        RecyclerView carList = findViewById(R.id.estimate_rv_car);
        carList.setLayoutManager(new LinearLayoutManager(this));
        carList.setAdapter(carAdapter);
        // The query is type (0 airport, 1 station, default 0), the start city name, and the
        // destination coordinates.
        HttpRequests.<ResultResponse<List<Estimate>>>get(ApiUrls.RECEPTION_ESTIMATE)
                .params("type", getIntent().getIntExtra("type", 0))
                .params("city_name", getIntent().getStringExtra("city_name"))
                .params("end_lat", end.lat).params("end_lng", end.lng)
                .execute(new JsonCallback<ResultResponse<List<Estimate>>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<List<Estimate>>> response) {
                        // The list is added to without clearing, because this request runs once
                        // per onCreate and the list starts empty.
                        estimates.addAll(response.body().data);
                        // Keeps the first estimate of each carTypeId as a tab; for car type ids 2,
                        // 2, 5 in the response, the tabs are the first estimate with 2 and the one
                        // with 5, in that order.
                        for (Estimate e : estimates) {
                            boolean known = false;
                            for (Estimate tab : tabs) known |= tab.carTypeId == e.carTypeId;
                            if (!known) tabs.add(e);
                        }
                        if (!tabs.isEmpty()) {
                            // The first tab is marked selected and its estimates are loaded into
                            // the car list; nothing is shown below the tabs when there are no
                            // estimates.
                            tabs.get(0).isSelect = true;
                            onTabSelected(tabs.get(0));
                        }
                        // The car list is notified inside onTabSelected(), so only the tab list
                        // needs a refresh here.
                        tabAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<List<Estimate>>> response) {
                        ToastUtil.show(EstimateActivity.this, response.exception().getMessage());
                    }
                });
    }

    /**
     * Rebuilds the car list from every estimate whose carTypeId matches the tab; the isSelect
     * flags are not changed here.
     */
    public void onTabSelected(Estimate tab) {
        cars.clear();
        for (Estimate e : estimates) {
            if (e.carTypeId == tab.carTypeId) cars.add(e);
        }
        carAdapter.notifyDataSetChanged();
    }

    public void onEstimateConfirmed(Estimate estimate) {
        Intent in = getIntent();
        // The intent's use_time is sent as car_use_time and city_name as start_city_name, and the
        // destination comes from end; ReceptionActivity passes an empty flight_no for station
        // pickups.
        HttpRequests.<ResultResponse<Reception>>post(ApiUrls.RECEPTION_ORDERS)
                .params("type", in.getIntExtra("type", 0))
                .params("flight_no", in.getStringExtra("flight_no"))
                .params("car_use_time", in.getStringExtra("use_time"))
                .params("start_city_name", in.getStringExtra("city_name"))
                .params("start_address", in.getStringExtra("start_address"))
                .params("end_address", end.displayname).params("end_latitude", end.lat).params("end_longitude", end.lng)
                .params("supplier_code", estimate.supplierCd).params("car_type_id", estimate.carTypeId)
                .execute(new JsonCallback<ResultResponse<Reception>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<Reception>> response) {
                        // The new order's number from the response opens the detail screen, and
                        // finishing removes this picker from the back stack.
                        startActivity(new Intent(EstimateActivity.this, EstimateOrderDetailActivity.class)
                                .putExtra("order_no", response.body().data.no));
                        finish();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<Reception>> response) {
                        ToastUtil.show(EstimateActivity.this, response.exception().getMessage());
                    }
                });
    }
}

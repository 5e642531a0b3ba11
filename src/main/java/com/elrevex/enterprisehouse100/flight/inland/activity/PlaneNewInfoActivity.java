/*
 * Loads one domestic flight order by the number in the "order_no" extra and renders it; nothing is
 * filled until the request succeeds. loadOrder stores the result in order and calls showOrder.
 * showOrder fills state, number and amount, copies the nested service order into a PlaneDetail for
 * FlightNewDetailAdapter, and lists passengers and the contact. The fare, refund rule and price
 * rule buttons open dialogs built from the same order. onClick ignores them while order is still
 * null.
 */
package com.elrevex.enterprisehouse100.flight.inland.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.flight.inland.adapter.FlightNewDetailAdapter;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneDetail;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoOrderBean;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoPassenger;
import com.elrevex.enterprisehouse100.flight.inland.dialog.PlaneInfoDialog;
import com.elrevex.enterprisehouse100.flight.inland.dialog.PlaneRefundRuleDialog;
import com.elrevex.enterprisehouse100.flight.inland.dialog.PlaneRuleDialog;
import com.elrevex.enterprisehouse100.flight.inland.pager.PlaneDoubleDetailPager;
import com.elrevex.enterprisehouse100.flight.inland.pager.PlaneDoubleRefundPager;
import com.elrevex.enterprisehouse100.flight.inland.pager.PlanePagerBase;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内机票订单详情：订单由 extra "order_no" 从服务器取得；航班卡片、乘机人、金额明细、退改签规则和价格说明。
 */
public class PlaneNewInfoActivity extends BaseActivity {

    private String orderNo;
    /**
     * Stays null until the request succeeds; onClick depends on that.
     */
    private PlaneInfoBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_new_info);
        orderNo = getIntent().getStringExtra("order_no");
        findViewById(R.id.plane_info_iv_back).setOnClickListener(this);
        findViewById(R.id.plane_info_tv_fare_detail).setOnClickListener(this);
        findViewById(R.id.plane_info_tv_refund_rule).setOnClickListener(this);
        findViewById(R.id.plane_info_tv_price_rule).setOnClickListener(this);
        loadOrder();
    }

    private void loadOrder() {
        // The request is tagged with the order number itself.
        HttpRequests.<ResultResponse<PlaneInfoBean>>get(ApiUrls.FLIGHT_ORDER_LIST + "/" + orderNo)
                .tag(orderNo)
                .execute(new JsonCallback<ResultResponse<PlaneInfoBean>>(this, "") {
                    @Override
                    public void onSuccess(HttpResponse<ResultResponse<PlaneInfoBean>> response) {
                        order = response.body().data;
                        showOrder();
                    }

                    @Override
                    public void onError(HttpResponse<ResultResponse<PlaneInfoBean>> response) {
                        ToastUtil.show(PlaneNewInfoActivity.this, response.getException().getMessage());
                    }
                });
    }

    private void showOrder() {
        PlaneInfoOrderBean service = order.service_order;
        ((TextView) findViewById(R.id.plane_info_tv_state)).setText(order.state_name);
        ((TextView) findViewById(R.id.plane_info_tv_no)).setText("订单号：" + order.no);
        ((TextView) findViewById(R.id.plane_info_tv_amount)).setText("¥" + order.amount);

        // Copies service order fields into the card's names, for example arr_date into arrive_date
        // and flight_com into airline_name. flight_type is not set.
        PlaneDetail detail = new PlaneDetail();
        detail.stop_city_name = service.stop_city;
        detail.dept_date = service.dept_date;
        detail.arrive_date = service.arr_date;
        detail.start_time = service.dept_time;
        detail.end_time = service.arr_time;
        detail.dept_airport = service.dept_airport;
        // A null or empty terminal is passed to the card as empty text.
        detail.dept_terminal = StringUtils.isEmpty(service.dept_terminal) ? "" : service.dept_terminal;
        detail.arrive_airport = service.arr_airport;
        detail.arrive_terminal = StringUtils.isEmpty(service.arr_terminal) ? "" : service.arr_terminal;
        detail.travel_time = service.flight_times;
        detail.airline_name = service.flight_com;
        detail.flight_no = service.flight_num;
        detail.correct = service.correct;
        detail.has_meal = service.has_meal;
        FlightNewDetailAdapter detailAdapter = new FlightNewDetailAdapter(this, detail);
        // The flag decides whether the real-airline line is used. The text is built from company
        // and number even when the flag is false.
        detailAdapter.setRealAirline(StringUtils.isNotEmpty(service.flight_real_num), "实际乘坐 " + service.flight_real_com + service.flight_real_num);
        RecyclerView flightList = findViewById(R.id.plane_info_rv_flight);
        flightList.setLayoutManager(new LinearLayoutManager(this));
        flightList.setAdapter(detailAdapter);

        // Each passenger adds "name  card number" and a newline, and trim removes the last
        // newline. A null list gives empty text.
        StringBuilder passengers = new StringBuilder();
        if (service.flight_order_passengers != null) {
            for (PlaneInfoPassenger passenger : service.flight_order_passengers) {
                passengers.append(passenger.name).append("  ").append(passenger.card_no).append("\n");
            }
        }
        ((TextView) findViewById(R.id.plane_info_tv_passengers)).setText(passengers.toString().trim());
        ((TextView) findViewById(R.id.plane_info_tv_contact)).setText(service.contact + "  " + service.contact_mobile);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the null check, so the screen can be closed while still loading.
        if (v.getId() == R.id.plane_info_iv_back) {
            finish();
            return;
        }
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.plane_info_tv_fare_detail:
                new PlaneInfoDialog(this, order).show();
                break;
            case R.id.plane_info_tv_refund_rule:
                // Both rule dialogs read tgq_show_data from the loaded service order.
                new PlaneRefundRuleDialog(this, order.service_order.tgq_show_data).show();
                break;
            case R.id.plane_info_tv_price_rule:
                List<PlanePagerBase> rules = new ArrayList<>();
                // The price rule dialog has two pages, the order detail and then the refund rules.
                // The 0 passed below is the first argument after the context.
                rules.add(new PlaneDoubleDetailPager(this, order, null));
                rules.add(new PlaneDoubleRefundPager(this, order.service_order.tgq_show_data));
                new PlaneRuleDialog(this, 0, rules).show();
                break;
        }
    }
}

/*
 * Shows the user's car-hire orders in a two-tab list (waiting and history), loading pages of ten
 * from the server, with an optional filter for the user's own orders. Tab clicks, the filter icon,
 * pull-to-refresh, onResume and a finished cancel all go through onRefresh, which empties the list
 * and asks for page 1. Load-more asks for the next page through the same loadOrders. loadOrders
 * reads tabIndex and personFilter when it is called. Its callbacks share orders, loadedPages,
 * loading and requestSerial with those triggers, so any state change must be made before the
 * request starts. openOrderDetail picks a follow-up screen by the order's state.
 */
package com.elrevex.enterprisehouse100.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.car.adapter.CarOrderListAdapter;
import com.elrevex.enterprisehouse100.car.bean.order.CarOrderList;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.unified.dialog.OrderCancelDialog;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.MySwipeRefreshLayout;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车订单列表
 */
public class CarOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {

    private CommonTitleBar titleBar;
    private TextView waitTab;
    private TextView historyTab;
    private View bottomLayout;
    private ImageView personIcon;
    private MySwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyView;

    private CarOrderListAdapter adapter;
    /**
     * Tag attached to every list request made by loadOrders.
     */
    public final String requestTag = getClass().getSimpleName() + "_get_order_list";

    /**
     * Backing list handed to the adapter by reference; it is changed in place (cleared and
     * appended to) and the adapter is notified afterwards, so it must not be replaced with a new
     * list.
     */
    private List<CarOrderList> orders = new ArrayList<>();
    /**
     * 0 is the waiting tab and 1 the history tab; it is passed to carOrderList as its first
     * argument.
     */
    private int tabIndex = 0;
    /**
     * True means no list request is in flight. loadOrders clears it and both callbacks set it
     * back, so refresh and load-more are ignored while a request is pending, except a refresh
     * after a tab or filter change.
     */
    private boolean loading = true;
    /**
     * Counts list requests; an answer to any but the latest is dropped.
     */
    private int requestSerial = 0;
    /**
     * Number of pages already merged into orders; 0 means the next successful answer replaces the
     * list, and load-more asks for loadedPages + 1.
     */
    private int loadedPages = 0;
    private boolean personFilter;   //切换之后是否自己订单
    private OrderCancelDialog cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_list);
        initViews();
        refreshLayout.autoRefresh();
    }

    /**
     * Binds views and listeners and builds the adapter over orders, so it must run before any
     * refresh.
     */
    protected void initViews() {
        titleBar = new CommonTitleBar(this);
        titleBar.setTitle("用车订单", this);

        waitTab = findViewById(R.id.car_order_list_tv_wait);
        historyTab = findViewById(R.id.car_order_list_tv_history);
        bottomLayout = findViewById(R.id.order_list_ll_bottom);
        personIcon = findViewById(R.id.order_list_iv_person);
        listView = findViewById(R.id.car_order_list_lv);
        emptyView = findViewById(R.id.car_order_list_tv_empty);
        refreshLayout = findViewById(R.id.car_order_list_srl);

        refreshLayout.setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue, R.color.text_main_blue);

        waitTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        personIcon.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        adapter = new CarOrderListAdapter(this, orders);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_order_list_tv_wait:
                // Acting only when coming from the other tab makes a second tap on the active tab
                // do nothing.
                if (tabIndex == 1) {
                    // The bottom bar is shown only while the history tab is active.
                    bottomLayout.setVisibility(View.GONE);
                    tabIndex = 0;
                    waitTab.setBackgroundResource(R.drawable.shape_bg_white_bottom_blue_line_2);
                    historyTab.setBackgroundResource(R.drawable.shape_bg_white_bottom_gray_line_2);
                    loading = true;
                    onRefresh();
                }
                break;
            case R.id.car_order_list_tv_history:
                if (tabIndex == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    tabIndex = 1;
                    historyTab.setBackgroundResource(R.drawable.shape_bg_white_bottom_blue_line_2);
                    waitTab.setBackgroundResource(R.drawable.shape_bg_white_bottom_gray_line_2);
                    loading = true;
                    onRefresh();
                }
                break;
            case R.id.order_list_iv_person:
                // Each tap flips the filter; the icon shows the chosen image when on and a
                // transparent colour when off, and the list reloads from page 1 with the new
                // value.
                personFilter = !personFilter;
                if (personFilter) {
                    personIcon.setImageResource(R.mipmap.approval_person_icon_choice);
                } else {
                    personIcon.setImageResource(R.color.transparent);
                }
                loading = true;
                onRefresh();
                break;
            case R.id.titlebar_ref_back:
                finish();
                break;
        }
    }

    /**
     * Pending_pay, completed, timeout and cancel open the detail screen, pending opens the waiting
     * screen, and processing, waiting and arrived open the in-progress screen, each given the
     * order number as "order_no"; any other state, null included, only shows a toast.
     */
    public void openOrderDetail(CarOrderList order) {
        String state = order.state;
        if ("pending_pay".equals(state) || "completed".equals(state) || "timeout".equals(state) || "cancel".equals(state)) {
            Intent intent = new Intent(CarOrderListActivity.this, CarOrderDetailActivityKT.class);
            intent.putExtra("order_no", order.no);
            startActivity(intent);
        } else if ("pending".equals(state)) {
            Intent intent = new Intent(CarOrderListActivity.this, CarWaitActivity.class);
            intent.putExtra("order_no", order.no);
            startActivity(intent);
        } else if ("processing".equals(state) || "waiting".equals(state) || "arrived".equals(state)) {
            Intent intent = new Intent(CarOrderListActivity.this, CarProcessActivity.class);
            intent.putExtra("order_no", order.no);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "订单状态不明，请联系客服");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, so changes made on other screens
        // show up; nothing happens if a request is already pending.
        onRefresh();
    }

    public void loadOrders(final int page) {
        loading = false;
        // Taking a new serial before sending makes the callbacks of any earlier request stale,
        // since they compare their captured serial with the current one.
        final int serial = ++requestSerial;
        // The tab and filter are read at this point; 10 is the page size, which the full-page
        // check in onSuccess also uses.
        HttpRequests.<ResultResponse<List<CarOrderList>>>get(ApiUrls.carOrderList(tabIndex,page,10,personFilter)).tag(requestTag).execute(new JsonCallback<ResultResponse<List<CarOrderList>>>(CarOrderListActivity.this) {
            @Override
            public void onSuccess(final HttpResponse<ResultResponse<List<CarOrderList>>> response) {
                if (serial != requestSerial) return;
                List<CarOrderList> list = response.body().data;

                // loadedPages is 0 only for the first answer after onRefresh, so page 1 replaces
                // the list while later pages append to it.
                if (loadedPages == 0) {
                    orders.clear();
                }
                loadedPages += 1;

                if (list != null && list.size() > 0) {
                    orders.addAll(list);
                }

                loading = true;
                // The third flag is true only for a full page of 10, meaning more may follow; for
                // example 7 rows gives false. The fourth flag says whether the page had any rows.
                refreshLayout.finishLoad(false,false,list != null && list.size() >= 10,list != null && list.size() > 0);

                if (orders == null || orders.size() == 0) {
                    emptyView.setText("查询不到订单哦(⊙﹏⊙)");
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpResponse<ResultResponse<List<CarOrderList>>> response) {
                if (serial != requestSerial) return;
                // A 200 status that still reaches onError is shown as no orders, and any other
                // code as a network error; orders is left as it was.
                if (response.code() == 200) {
                    emptyView.setText("查询不到订单哦(⊙﹏⊙)");
                } else {
                    emptyView.setText("网络出错了ಥ_ಥ");
                }
                emptyView.setVisibility(View.VISIBLE);
                loading = true;
                refreshLayout.finishLoad(false,false,false,false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (loading) {
            refreshLayout.setRefreshing(true);
            orders.clear();
            adapter.notifyDataSetChanged();
            // Resetting before loadOrders(1) makes the answer replace the list rather than extend
            // it.
            loadedPages = 0;
            loadOrders(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            // For example, after two pages loadedPages is 2 and page 3 is requested; an empty page
            // still counts, since onSuccess increments loadedPages on every answer it accepts.
            loadOrders(loadedPages + 1);
        }
    }

    /**
     * The dialog is created once with a callback that refreshes the list; later calls reuse it and
     * only swap in the new order number.
     */
    public void showCancelDialog(CarOrderList item) {
        if (cancelDialog == null) {
            cancelDialog = new OrderCancelDialog(this, item.no, () -> onRefresh());
        } else {
            cancelDialog.setOrderNo(item.no);
        }
        cancelDialog.show();
    }
}

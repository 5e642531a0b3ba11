/*
 * Shows the user's hotel orders in a paged ListView with pull-to-refresh and load-more on scroll.
 * onCreate reads the cancel code, builds the views, then requests page 1 with type 5, which
 * replaces the list. Each successful response changes orderList in place, and the adapter shares
 * that list, so notifyDataSetChanged shows the new rows. The page, hasMore and loading fields are
 * shared by onRefresh, onScroll and the response callbacks. Together they decide which page comes
 * next, whether more may be requested, and that only one request runs at a time.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.app.AppConstants;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelOrderAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfo;
import com.elrevex.enterprisehouse100.hotel.bean.HotelOrderInfoResult;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.OkGo;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Tag attached to every list request; it is built from the runtime class name, so a subclass
     * gets its own tag.
     */
    public final String requestTag = getClass().getSimpleName() +"_hotel_order_list";

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView emptyView;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerState;

    private HotelOrderAdapter adapter;
    private ImageView backButton;

    /**
     * The adapter holds this same instance, so the code only clears and appends to it and never
     * reassigns it.
     */
    private List<HotelOrderInfo> orderList = new ArrayList<>();

    /**
     * True after a page returned at least one order and false after an empty page; onScroll
     * requests more only while it is true.
     */
    private boolean hasMore = false;
    /**
     * Read from the "order_cancel" extra with -1 as default; only the value 800 changes what the
     * back button does.
     */
    private int cancelCode = -1;

    /**
     * Next page to request: reset to 1 when a type 5 response arrives, then incremented after each
     * non-empty page, so a refresh that returns orders leaves it at 2.
     */
    private int page = 1;
    /**
     * Set when a request starts and cleared on every completion path (success, server error code,
     * onError), so refresh and scroll cannot start overlapping requests.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar colours can only be set from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.button_normal_black));
            window.setNavigationBarColor(getResources().getColor(R.color.button_normal_black));
        }
        setContentView(R.layout.activity_hotel_order_history_list);
        // Read before the first load so the back button already knows it.
        cancelCode = getIntent().getIntExtra("order_cancel", -1);
        initViews();
        loadOrders(5, 1);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.hotel_order_srl_refresh);

        backButton = (ImageView) findViewById(R.id.titlebar_left);

        refreshLayout.setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue, R.color.text_main_blue);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView)findViewById( R.id.hotel_order_lv_list);
        emptyView = (ImageView) findViewById(R.id.hotel_order_iv_empty);

        // The footer's progress bar stays hidden until a load-more request starts.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb_progress);
        footerProgress.setVisibility(View.GONE);
        footerState = (TextView) footerView.findViewById(R.id.footer_tv_state);

        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        backButton.setOnClickListener(this);

        adapter = new HotelOrderAdapter(this, orderList);
        listView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.titlebar_left:
                // When opened with cancel code 800, booking is reopened before this screen closes.
                if(cancelCode == 800){
                    startActivity(new Intent(this, HotelBookActivity.class));
                }
                finish();
                break;
        }
    }

    /**
     * 向服务端发起请求拉取酒店订单列表
     * @param type 加载类型
     * @param page 页数
     */
    private void loadOrders(int type,int page) {
        loading = true;
        // The page number goes straight into the query string; the type argument only matters once
        // the response arrives.
        OkGo.<ResultResponse<HotelOrderInfoResult>>get(ApiUrls.HOTEL_ORDER_LIST + "?page=" + page)
                .tag(requestTag)
                .execute(new JsonCallback<ResultResponse<HotelOrderInfoResult>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<HotelOrderInfoResult>> response) {
                        if (response.body().code == AppConstants.SUCCESS_CODE) {
                            List<HotelOrderInfo> currentOrderList;

                            // Type 5 (initial load and refresh) discards old rows; type 10 from
                            // onScroll appends. The qualified name reaches the field because the
                            // parameter page shadows it.
                            if(type == 5){
                                orderList.clear();
                                HotelOrderHistoryActivity.this.page = 1;
                            }

                            currentOrderList = response.body().data.result;

                            // For example, a page 1 reply with 10 orders appends them, moves page
                            // to 2 and keeps hasMore true.
                            if(currentOrderList != null && currentOrderList.size() > 0){
                                HotelOrderHistoryActivity.this.page++;
                                orderList.addAll(currentOrderList);
                                hasMore = true;
                            }else{
                                hasMore = false;
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            loading = false;
                            refreshLayout.setRefreshing(false);

                            // Visibility is decided by the whole list, so an empty last page after
                            // earlier orders still hides the empty image and keeps the footer.
                            if(orderList==null||orderList.size()==0){
                                emptyView.setVisibility(View.VISIBLE);
                                footerView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.GONE);
                                footerView.setVisibility(View.VISIBLE);

                                // A page with fewer than 10 orders hides the footer progress
                                // again.
                                if(hasMore){
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerState.setText("");
                                    if(currentOrderList.size() < 10) {
                                        footerProgress.setVisibility(View.GONE);
                                        footerState.setText("");
                                    }
                                }else{
                                    footerProgress.setVisibility(View.GONE);
                                    footerState.setText("");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            loading = false;
                            String errorMessage = response.body().message;
                            ToastUtil.show(HotelOrderHistoryActivity.this.activity, errorMessage);
                            refreshLayout.setRefreshing(false);
                            footerProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<ResultResponse<HotelOrderInfoResult>> response) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        footerProgress.setVisibility(View.GONE);
                        DialogUtil.showAlert(HotelOrderHistoryActivity.this, response.getException().getMessage(), "");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started with request code 100 that returns OK also closes this one.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is running, so a pull during load-more starts nothing.
        if(!loading)
            loadOrders(5, 1);
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row, counting the footer, is on screen: for example first 3, visible
        // 8, total 11.
        if(firstVisibleItem+visibleItemCount == totalItemCount){
            if(hasMore && !loading) {
                // page already holds the next page to load
                loadOrders(10, this.page);
                // onScroll fires many times while at the bottom; the loading flag set inside
                // loadOrders stops repeats.
                footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }
}

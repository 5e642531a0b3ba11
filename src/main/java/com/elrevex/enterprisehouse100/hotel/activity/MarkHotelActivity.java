/*
 * Shows the marked hotels as a paged list fetched from the server, and opens the hotel detail page
 * for a chosen entry. parseIntent stores the stay dates and the optional approval data from the
 * launching intent, and openHotelDetail passes them on unchanged. Each onResume calls autoRefresh,
 * which runs loadHotelMarks in reload mode for page 1. Scrolling to the end runs it in append mode
 * for pageIndex. Both modes share hotelMarks, the list the adapter renders, and pageIndex, which a
 * reload sets to 2 and each successful append increases by one.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.app.ResultCodes;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.adapter.MarkHotelAdapter;
import com.elrevex.enterprisehouse100.hotel.bean.HotelMarkBean;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:标记查询列表
 */
public class MarkHotelActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MarkHotelActivity.class.getSimpleName();
    /**
     * Tag attached to every list request this screen sends.
     */
    public final String requestTag = this.getClass().getSimpleName() + "_hotel_mark_list";

    private ImageView backImg;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyView;
    private ImageView backToTopView;

    private MarkHotelAdapter adapter;

    /**
     * Next page to request on load-more. After a reload and two successful appends it is 4.
     */
    private int pageIndex = 1;

    /**
     * The adapter renders this list. The code changes it in place (clear/addAll) and never
     * replaces it, then calls notifyDataSetChanged.
     */
    private List<HotelMarkBean.DataBean> hotelMarks = new ArrayList<>();
    private CalendarDate startCalendar, endCalendar;
    /**
     * A value of -1 means there is no approval context. approveItemId and maxPrice are then left
     * at null and 0 and are never forwarded.
     */
    private int approveId;
    private float maxPrice;
    private String approveItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar and navigation bar colours needs API 21, so older devices keep
        // their default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.button_normal_black));
            window.setNavigationBarColor(this.getResources().getColor(R.color.button_normal_black));
        }
        setContentView(R.layout.activity_mark_hotel);

        parseIntent();
        initViews();
    }

    private void initViews() {
        backImg = findViewById(R.id.hotel_mark_back_img);
        recyclerView = findViewById(R.id.hotel_mark_recycler);
        emptyView = findViewById(R.id.hotel_mark_tv_empty);
        backToTopView = findViewById(R.id.rl_backtop);
        refreshLayout = findViewById(R.id.hotel_mark_refreshLayout);


        backImg.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MarkHotelAdapter(R.layout.item_lv_hotel_service, hotelMarks);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads from page 1 in mode 5, whatever pageIndex currently is.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadHotelMarks(5, 1));

        // pageIndex is read when load-more fires, not when the listener is registered, so it
        // always reflects the last successful load.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadHotelMarks(10, pageIndex));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The back-to-top button is shown only when scrolling has stopped with
                    // position 11 (the twelfth item) or later fully visible, and hidden otherwise.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() >= 11) {
                        backToTopView.setVisibility(View.VISIBLE);
                    } else {
                        backToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
        backToTopView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the first one after onCreate. Coming back from the
        // detail page therefore reloads page 1 and drops any appended pages.
        refreshLayout.autoRefresh();
    }

    private void parseIntent() {
        // getExtras() is used without a check, so the launching intent must carry extras. A
        // missing calendar key leaves null, which openHotelDetail forwards as is.
        startCalendar = (CalendarDate) getIntent().getExtras().get("start_calendar");
        endCalendar = (CalendarDate) getIntent().getExtras().get("end_calendar");
        approveId = getIntent().getIntExtra("approve_id", -1);
        if (approveId != -1) {
            approveItemId = getIntent().getStringExtra("approve_item_id");
            // When an approval id is present but "max" is absent, the price limit falls back to
            // 1000.
            maxPrice = getIntent().getFloatExtra("max", 1000);
        }
    }

    // refreshIndex 5 reloads from the first page, 10 appends the next page
    private void loadHotelMarks(int refreshIndex, final int refreshPageIndex) {
        // refreshPageIndex only chooses the page in the URL; refreshIndex decides how the response
        // is merged.
        GetRequest<HotelMarkBean> request = HttpRequests.<HotelMarkBean>get(ApiUrls.hotelMarkListUrl(refreshPageIndex)).tag(requestTag);
        request.execute(new JsonCallback<HotelMarkBean>(this) {
            @Override
            public void onStart(Request<HotelMarkBean, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "request url:" + request.getUrl());
            }

            @Override
            public void onSuccess(Response<HotelMarkBean> response) {
                if (response.body().getCode().equals(ResultCodes.SUCCESS)) {
                    List<HotelMarkBean.DataBean> moreHotelMarks = response.body().getData();
                    // In reload mode page 1 has just arrived, so the next load-more asks for page
                    // 2. resetNoMoreData turns load-more back on after an earlier no-more-data
                    // state.
                    if (refreshIndex == 5) {
                        pageIndex = 2;
                        hotelMarks.clear();
                        hotelMarks.addAll(moreHotelMarks);
                        adapter.notifyDataSetChanged();

                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                        // An empty first page hides the whole refresh layout, not just the rows,
                        // and shows the empty image in its place.
                        if (moreHotelMarks.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                    } else if (refreshIndex == 10) {
                        // pageIndex moves forward only on success, so a failed load-more asks for
                        // the same page again.
                        pageIndex++;
                        hotelMarks.addAll(moreHotelMarks);
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 items is treated as the last one. For example,
                        // 7 items stops load-more, while exactly 10 keeps it enabled.
                        if (moreHotelMarks.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // Both indicators are stopped whatever the mode, so whichever one is running
                    // ends.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    String errorMsg = response.body().getMessage();
                    // One specific server message is swapped for a fixed toast text. Any other
                    // message is shown as received.
                    if (errorMsg.equals("酒店报价不存在")) {
                        ToastUtil.show(MarkHotelActivity.this.context, "酒店暂时满房，请选择其他酒店预订");
                    } else {
                        ToastUtil.show(MarkHotelActivity.this.context, errorMsg);
                    }
                }
            }

            @Override
            public void onError(Response<HotelMarkBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On a transport or parse error, the exception's message is shown in a dialog.
                DialogUtil.showMessage(MarkHotelActivity.this, response.getException().getMessage(), "");
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.hotel_mark_back_img:
                finish();
                break;
            case R.id.rl_backtop:
                // Jumps to the top without animation and hides the button itself straight away,
                // without waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The hotel id is sent as a string under "hotelIds", so id 123 becomes "123". The approval
     * extras are added only when approveId is not -1.
     */
    public void openHotelDetail(HotelMarkBean.DataBean.HotelBean hotelBean) {
        Intent intent = new Intent(this, HotelDetailActivity.class);
        intent.putExtra("start_calendar", startCalendar);
        intent.putExtra("end_calendar", endCalendar);

        if (approveId != -1) {
            intent.putExtra("max", maxPrice);
            intent.putExtra("approve_id", approveId);
            intent.putExtra("approve_item_id", approveItemId);
        }
        intent.putExtra("hotelIds", hotelBean.getId() + "");

        startActivity(intent);
    }
}

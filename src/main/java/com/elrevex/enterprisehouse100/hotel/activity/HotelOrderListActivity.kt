/*
 * Shows the paged hotel order list on top of BaseOrderActivity, which supplies items, adapter,
 * pageNumber, isCanLoadMore and the layouts used here. onRefresh and onLoadMore both clear
 * isCanLoadMore and then call loadOrders, whose callback fills items, advances pageNumber and
 * reports through onLoadResult. The first menu entry flips hideDiscarded, which is sent as
 * without_discard, and refetches from page one. Opening an order starts the detail screen for a
 * result, and a RESULT_OK reply closes this list.
 */
package com.elrevex.enterprisehouse100.hotel.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog
import com.elrevex.enterprisehouse100.hotel.adapter.HotelOrderAdapter
import com.elrevex.enterprisehouse100.hotel.bean.creat.HotelOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore
import com.elrevex.enterprisehouse100.util.ToastUtil

/**
 * 酒店订单列表
 */

class HotelOrderListActivity : BaseOrderActivity<HotelOrder>() {

    /**
     * Sent as without_discard in every list request; it also decides the icon and label of the
     * first menu entry.
     */
    private var hideDiscarded = false

    private var orderCancelCode : Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orderCancelCode = intent.getIntExtra("order_cancel",-1)
    }

    override fun getItemName(): String {
        return "酒店订单"
    }

    override fun prepareMenu() {
        // Cleared first so each call rebuilds exactly two entries, whose positions match the
        // indexes checked in onMenuClick.
        moreItems.clear()
        if (hideDiscarded) {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_hide, "取消隐藏"))
        } else {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_visi, "隐藏废单"))
        }
        moreItems.add(PopWindowMore(R.mipmap.icon_contact_white, "联系客服"))
    }

    override fun onMenuClick(index: Int) {
        // Index 0 is the hide/unhide entry; any other index opens the customer service contact
        // dialog.
        if (index == 0) {
            //刷新状态操作
            if (isCanLoadMore) {
                // Toggled only while no request is running, so onRefresh's guard does not skip the
                // refetch below.
                hideDiscarded = !hideDiscarded
                onRefresh()
            } else {
                ToastUtil.show(this, "请稍后操作")
            }
        } else {
            ServerContactDialog(this).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page one each time the screen returns to the front, including right after
        // creation.
        onRefresh()
    }

    override fun createAdapter(): BaseListAdapter<HotelOrder> {
        return HotelOrderAdapter(this, items)
    }

    override fun onEmptyButtonClick() {
        // The empty view's button label picks the action: "立即下单" (order now) opens the booking
        // screen and closes this list; any other label retries the load.
        if ("立即下单" == emptyLayout.layout_empty_tv_sure.text.toString()) {
            AppManager.instance.AppExit(HotelBookActivity::class.java)
            startActivity(Intent(this, HotelBookActivity::class.java))
            finish()
        } else {
            onRefresh()
        }
    }

    override fun getPageSize(): Int {
        return 10
    }

    /**
     * 重写刷新数据函数
     */
    override fun onRefresh() {
        if (isCanLoadMore) {
            // Cleared as a guard so another refresh or load-more is ignored while this request
            // runs.
            isCanLoadMore = false
            refreshLayout.isRefreshing = true
            adapter.reset()
            // Zero tells the success callback to clear items before it adds page 1.
            pageNumber = 0
            loadOrders(1)
        }
    }

    /**
     * 重写加载下一页函数
     */
    override fun onLoadMore() {
        if (isCanLoadMore) {
            isCanLoadMore = false
            // pageNumber counts the pages already loaded, so after two pages this asks for page 3.
            loadOrders(pageNumber + 1)
        }
    }

    override fun openOrderDetail(order: HotelOrder) {
        //打开订单详情
        val intent = Intent(this, HotelOrderInfoActivity::class.java)
        intent.putExtra("order_no", order.no)
        val serviceOrder = order.service_order
        intent.putExtra("start_calendar", CalendarDate.parseDate(serviceOrder.arrival_date))
        intent.putExtra("end_calendar", CalendarDate.parseDate(serviceOrder.departure_date))
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A detail screen that returns RESULT_OK closes this list as well.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            finish()
        }
    }

    /**
     * Builds the query from the page, a fixed per_page of 10 matching getPageSize,
     * in_processing=false and the current hideDiscarded value.
     */
    private fun loadOrders(page: Int) {
        //酒店订单列表
        HttpRequests.get<ResultResponse<List<HotelOrder>>>(ApiUrls.HOTEL_ORDER_LIST_URL + page
                + "&per_page=" + 10 + "&in_processing=" + false
                + "&without_discard=" + hideDiscarded)
                .tag("" + this.javaClass.simpleName + "_hotel_order_list")
                .execute(object : JsonCallback<ResultResponse<List<HotelOrder>>>(this, "") {
                    override fun onSuccess(jsonResponse: HttpResponse<ResultResponse<List<HotelOrder>>>) {

                        val orders = jsonResponse.body().data

                        // Only the first response after a refresh replaces the list; later pages
                        // are appended.
                        if (pageNumber == 0) {
                            items.clear()
                        }
                        pageNumber = pageNumber + 1
                        if (null != orders && !orders.isEmpty()) {
                            items.addAll(orders)
                        }
                        onLoadResult(true)
                    }

                    override fun onError(jsonResponse: HttpResponse<ResultResponse<List<HotelOrder>>>) {
                        // Reports success only when the HTTP status was 200.
                        onLoadResult(jsonResponse.code() == 200)
                    }
                })
    }
}

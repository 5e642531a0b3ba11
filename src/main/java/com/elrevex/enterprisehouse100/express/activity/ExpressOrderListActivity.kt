/*
 * Shows the express order list on top of BaseOrderActivity, which owns the items list, the
 * adapter, the empty view and the paging fields. onRefresh and onLoadMore use isCanLoadMore as a
 * busy gate and call loadOrders. On a success code, loadOrders appends a page to items, advances
 * pageNumber and reports through onLoadResult. Tapping an order opens its detail screen, and the
 * empty view's button either starts a new order or retries.
 */
package com.elrevex.enterprisehouse100.express.activity

import android.os.Bundle
import android.content.Intent
import android.view.View
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.AppConstants
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.express.adapter.ExpressOrderListAdapter
import com.elrevex.enterprisehouse100.express.bean.ExpressOrderListBean
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse

class ExpressOrderListActivity : BaseOrderActivity<ExpressOrderListBean.DataBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the right toolbar icon, which this screen does not use.
        toolbarIvRight.visibility = View.GONE
    }

    override fun onTabSelected(index: Int) {

    }

    override fun prepareMenu() {

    }

    override fun getPageSize(): Int {
        // Orders are fetched ten per page.
        return 10
    }

    override fun onRefresh() {
        if (isCanLoadMore) {
            // Cleared before each request, so a second refresh or load-more is ignored while this
            // one runs.
            isCanLoadMore = false

            refreshLayout.isRefreshing = true
            adapter.clearData()

            // Reset so the first successful load brings pageNumber to 1.
            pageNumber = 0

            loadOrders(1)
        }
    }

    override fun onLoadMore() {
        if (isCanLoadMore) {
            isCanLoadMore = false
            loadOrders(pageNumber + 1)
        }
    }


    private fun loadOrders(page: Int) {
        // The first argument to orderList is fixed at "1" for express orders; page is 1-based.
        HttpRequests.get<ExpressOrderListBean>(ApiUrls.orderList("1", page))
                .tag(javaClass.simpleName + "_get_order_list")
                .execute(object : JsonCallback<ExpressOrderListBean>(this, "") {
                    override fun onSuccess(response: HttpResponse<ExpressOrderListBean>) {
                        if (response.body().code == AppConstants.SUCCESS_CODE) {
                            val orders = response.body().data
                            // Advanced only when the body reports the success code, so a failed
                            // page is asked for again on the next load-more.
                            pageNumber++
                            if (orders != null && orders.isNotEmpty()) {
                                items.addAll(orders)
                            }

                            onLoadResult(true)
                        } else {
                            // A reply with a non-success code is reported as success only when its
                            // HTTP status is 200.
                            onLoadResult(response.code() == 200)
                        }
                    }

                    override fun onError(response: HttpResponse<ExpressOrderListBean>) {
                        onLoadResult(response.code() == 200)
                    }
                })
    }

    override fun getItemName(): String {
        return "快递订单"
    }

    override fun createAdapter(): BaseListAdapter<ExpressOrderListBean.DataBean> {
        return ExpressOrderListAdapter(this, items)
    }

    override fun onEmptyButtonClick() {
        emptyLayout.run {
            // The button's text chooses the action: with the order-now label it closes any open
            // ExpressActivity, opens a fresh one and leaves this list, and with any other label it
            // reloads.
            if ("立即下单" == layout_empty_tv_sure.text.toString()) {
                AppManager.getInstance().finishActivity(ExpressActivity::class.java)
                startActivity(Intent(this@ExpressOrderListActivity, ExpressActivity::class.java))
                finish()
            } else {
                onRefresh()
            }
        }
    }

    override fun bindItem(order: ExpressOrderListBean.DataBean) {
        startActivity(Intent(this, ExpressOrderInfoActivity::class.java).apply {
            // The detail screen receives only the order number under orderNo.
            putExtra("orderNo",order.no)
        })
    }
}

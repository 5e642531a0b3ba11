/*
 * Paged list of flash orders built on BaseOrderActivity. Pages of getPageSize() items are fetched
 * through ApiUrls.getOrderList, and results are appended to the shared items list that the adapter
 * displays. canLoadMore is cleared before each request, and refresh and load-more do nothing while
 * it is false. pageNumber counts pages loaded: refresh resets it to 0 and requests page 1, and
 * each successful response adds one. A detail screen that returns RESULT_OK triggers a refresh.
 */
package com.elrevex.enterprisehouse100.flash

import android.app.Activity
import android.content.Intent

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog
import com.elrevex.enterprisehouse100.flash.bean.FlashOrder
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore

class FlashOrderListActivity : BaseOrderActivity<FlashOrder>() {

    override fun getPageSize(): Int {
        // Sent as the page size in every list request.
        return 20
    }

    override fun createAdapter(): BaseListAdapter<FlashOrder> {
        return FlashOrderAdapter(this, items)
    }

    public override fun getItemName(): String {
        return "闪送订单"
    }

    override fun onEmptyButtonClick() {
        // The empty-state button's current text decides the action. On "立即下单" it asks AppManager
        // to finish FlashSendActivity, starts a fresh one, and closes this list; any other text
        // retries the load.
        if ("立即下单" == emptyLayout.layout_empty_tv_sure.text.toString()) {
            AppManager.getInstance().finishActivity(FlashSendActivity::class.java)
            startActivity(Intent(this, FlashSendActivity::class.java))
            finish()
        } else {
            onRefresh()
        }
    }

    override fun prepareMenu() {
        // Cleared first so repeated calls do not add duplicate entries.
        moreItems.clear()
        moreItems.add(PopWindowMore(R.mipmap.icon_contact_white, "联系客服"))
    }

    override fun showContactDialog(position: Int) {
        // position is ignored because the menu holds a single entry.
        ServerContactDialog(this).show()
    }

    public override fun openOrderDetail(order: FlashOrder) {
        val intent = Intent(this, FlashOrderDetailActivity::class.java)
        intent.putExtra("order_no", order.no)
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
            onRefresh()
    }

    /**
     * 下拉刷新数据
     */
    override fun onRefresh() {
        if (canLoadMore) {
            canLoadMore = false
            refreshLayout.isRefreshing = true
            // Clears the adapter and the page counter before fetching. For example, after three
            // pages, refresh sets pageNumber to 0, requests page 1, and success sets it to 1.
            adapter.reset()
            pageNumber = 0
            loadPage(1)
        }
    }

    /**
     * 上拉加载更多数据
     */
    override fun onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false
            // For example, with pageNumber 2 this requests page 3.
            loadPage(pageNumber + 1)
        }
    }

    private fun loadPage(page: Int) {
        // The first argument to getOrderList is always 1 here; only page and size vary.
        HttpRequests.get<ResultResponse<List<FlashOrder>>>(ApiUrls.getOrderList(1, page, getPageSize()))
                .tag(javaClass.simpleName + "_get_data")
                .execute(object : JsonCallback<ResultResponse<List<FlashOrder>>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<List<FlashOrder>>>) {
                        val result = response.body.data
                        // Incremented even when the page comes back empty or null, so the next
                        // load asks for the following page.
                        pageNumber += 1
                        if (result != null && result.isNotEmpty())
                            items.addAll(result)
                        onLoadResult(true)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<FlashOrder>>>) {
                        // Reports true only when the HTTP status was 200, as with a 200 response
                        // that failed later; other statuses and transport errors report false.
                        onLoadResult(response.code == 200)
                    }
                })
    }
}

/*
 * Lists flight orders page by page on top of BaseOrderActivity. onRefresh clears the adapter and
 * asks for page 1, while onLoadMore asks for pageNumber + 1; both go through loadOrders. Its
 * callback appends results to items, advances pageNumber and reports to onLoadResult. Each entry
 * point sets isCanLoadMore to false before it sends a request, so calls made while a request is
 * running are ignored. This class never sets the flag back to true. The menu has one contact
 * entry, and a tapped order opens PlaneNewInfoActivity with its order number.
 */
package com.elrevex.enterprisehouse100.flight

import android.content.Intent

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneBookActivity
import com.elrevex.enterprisehouse100.flight.inland.activity.PlaneNewInfoActivity
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneInfoBean
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore

/**
 * Description：机票订单列表
 */

class FlightOrderListActivityKT : BaseOrderActivity<PlaneInfoBean>() {
    override fun getItemName() = "国内机票订单"

    /**
     * The adapter is built over items, the same list that loadOrders appends to.
     */
    override fun createAdapter(): BaseListAdapter<PlaneInfoBean> =FlightOrderAdapter(this, items)

    override fun prepareMenu() {
        moreItems.clear()
        moreItems.add(PopWindowMore(R.mipmap.icon_contact_white, "联系客服"))
    }

    /**
     * position is ignored because prepareMenu adds only one entry.
     */
    override fun showContactDialog(position: Int) {
        ServerContactDialog(this@FlightOrderListActivityKT).show()
    }

    override fun onEmptyButtonClick() {
        val button=emptyLayout.layout_empty_tv_sure
        // The empty-state button's label chooses the action. With the order-now label, this screen
        // asks AppManager to finish PlaneBookActivity, starts a new one and closes itself. With
        // any other label, the button acts as a retry through onRefresh.
        if ("立即下单"==button.text.toString()){
            AppManager.getInstance().finishActivity(PlaneBookActivity::class.java)
            startActivity(Intent(this, PlaneBookActivity::class.java))
            finish()
        }else{
            onRefresh()
        }
    }

    override fun openOrderDetail(order: PlaneInfoBean) {
        val intent = Intent(this@FlightOrderListActivityKT, PlaneNewInfoActivity::class.java)
        intent.putExtra("order_no", order.no)
        startActivity(intent)
    }

    /**
     * The page size of 20 matches the per_page value that loadOrders sends, so change both
     * together.
     */
    override fun getPageSize()=20
    override fun onRefresh() {
        if (isCanLoadMore) {
            isCanLoadMore = false
            refreshLayout.isRefreshing = true
            adapter.clear()
            // pageNumber starts at 0 because each successful response adds one. After page 1 loads
            // it is 1, so the next load more asks for page 2.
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
        HttpRequests.get<ResultResponse<List<PlaneInfoBean>>>(ApiUrls.FLIGHT_ORDER_LIST)
                .params("page", page)
                .params("per_page", 20)
                .params("order_type", "")
                .tag(javaClass.simpleName + "_flight_order_list")
                .execute(object : JsonCallback<ResultResponse<List<PlaneInfoBean>>>(this@FlightOrderListActivityKT, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<List<PlaneInfoBean>>>) {
                        val list = response.body().data
                        // The counter grows even when the page comes back empty. For example, when
                        // page 4 returns nothing, the next load more asks for page 5.
                        pageNumber++
                        if (list != null && list.isNotEmpty()) {
                            items.addAll(list)
                        }
                        onLoadResult(true)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<PlaneInfoBean>>>) {
                        // onLoadResult gets true only when the HTTP code is 200. pageNumber stays
                        // the same, so a retry asks for the same page again.
                        onLoadResult(response.code() == 200)
                    }
                })
    }
}

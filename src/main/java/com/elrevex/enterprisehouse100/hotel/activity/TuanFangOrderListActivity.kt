/*
 * Shows the paged TuanFang order list on top of BaseOrderActivity, with no menu and no
 * empty-button action. onRefresh and onLoadMore clear isCanLoadMore and then call loadOrders. Its
 * callback appends to items, advances pageNumber and reports through onLoadResult. Tapping an
 * order opens its detail screen and passes it the bean itself.
 */
package com.elrevex.enterprisehouse100.hotel.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.AppConstants
import com.elrevex.enterprisehouse100.hotel.adapter.TuanFangOrderAdapter
import com.elrevex.enterprisehouse100.hotel.bean.TuanFangBean
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import java.io.Serializable

/**
 * 团房订单列表
 */

class TuanFangOrderListActivity : BaseOrderActivity<TuanFangBean.DataBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right toolbar icon is hidden, which matches the empty prepareMenu and onMenuClick.
        toolbarIvRight.visibility = View.GONE
    }

    override fun getItemName(): String {
        return "团房订单"
    }

    override fun prepareMenu() {

    }

    override fun onMenuClick(index: Int) {

    }

    override fun createAdapter(): BaseListAdapter<TuanFangBean.DataBean> {
        return TuanFangOrderAdapter(this, items)
    }

    override fun onEmptyButtonClick() {
    }

    override fun openOrderDetail(order: TuanFangBean.DataBean) {
        //打开订单详情
        val intent = Intent(this, TuanFangOrderInfoActivity::class.java)
        // The whole bean goes in as a Serializable extra under "dataBean", and no result is
        // expected back.
        intent.putExtra("dataBean", order as Serializable)
        startActivity(intent)
    }

    override fun getPageSize(): Int {
        return 10
    }

    override fun onRefresh() {
        // isCanLoadMore acts as a guard against overlapping requests, and page numbering restarts
        // at 1; the success callback only appends to items.
        if (isCanLoadMore) {
            isCanLoadMore = false
            adapter.reset()
            pageNumber = 0
            loadOrders(1)
        }
    }

    override fun onLoadMore() {
        if (isCanLoadMore) {
            isCanLoadMore = false
            // Requests the page after those already loaded, so a pageNumber of 1 gives page 2.
            loadOrders(pageNumber + 1)
        }
    }

    private fun loadOrders(page: Int) {
        HttpRequests.get<TuanFangBean>(ApiUrls.TUANFANG_ORDER_LIST_URL + page
                + "&per_page=" + 10)
                .tag("" + this.javaClass.simpleName + "_tuanfang_order_list")
                .execute(object : JsonCallback<TuanFangBean>(this) {
                    override fun onSuccess(jsonResponse: HttpResponse<TuanFangBean>) {

                        val data = jsonResponse.body()
                        // The body's own code is checked against SUCCESS_CODE; any other code
                        // falls back to reporting whether the HTTP status was 200.
                        if (data.code == AppConstants.SUCCESS_CODE) {
                            // success
                            val dataBeans = data.data
                            pageNumber = pageNumber + 1

                            // Null or empty data adds nothing but still counts as a loaded page.
                            if (null != dataBeans && !dataBeans.isEmpty()) {
                                items.addAll(dataBeans)
                            }
                            onLoadResult(true)

                        } else {
                            onLoadResult(jsonResponse.code() == 200)
                        }
                    }

                    override fun onError(jsonResponse: HttpResponse<TuanFangBean>) {
                        onLoadResult(jsonResponse.code() == 200)
                    }

                    override fun onFinish() {
                        // Hides the empty view's button once a request ends, because
                        // onEmptyButtonClick gives it no action here.
                        emptyLayout.layout_empty_tv_sure.visibility = View.GONE
                    }
                })
    }
}

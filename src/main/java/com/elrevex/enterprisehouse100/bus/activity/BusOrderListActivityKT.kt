/*
 * Shows bus orders in pages of 20 on top of BaseOrderActivity, which supplies items, adapter,
 * refreshLayout, pageNumber and canLoadMore. canLoadMore works as a busy flag: onRefresh,
 * onLoadMore and the hide toggle do nothing while it is false, and each request sets it false
 * before starting. A refresh clears the list, resets pageNumber to 0 and requests page 1. Each
 * load-more asks for pageNumber + 1. Every reply goes to onLoadResult. The hide-invalid flag is
 * sent with each list request and also sets the first menu label.
 */
package com.elrevex.enterprisehouse100.bus.activity

import android.app.Activity
import android.content.Intent
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bus.adapter.BusOrderAdapter
import com.elrevex.enterprisehouse100.bus.bean.create.BusOrder
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.OkGo
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore
import com.elrevex.enterprisehouse100.util.ToastUtil

class BusOrderListActivityKT : BaseOrderActivity<BusOrder>() {

    /**
     * Flipped by menu item 0 and sent in every list URL, so a refresh after the flip reloads the
     * list under the new setting.
     */
    private var hideInvalid: Boolean = false

    override fun getPageSize(): Int = 20

    override fun createAdapter(): BaseListAdapter<BusOrder> {
        return BusOrderAdapter(this, items)
    }

    override fun getItemName(): String {
        return "汽车票订单"
    }

    override fun onEmptyButtonClick() {
        // The empty layout's button label picks the action. "立即下单" finishes any open booking
        // activity, starts a new one and closes this list. Any other label reloads the list.
        val buttonText = emptyLayout.tvSure.text.toString()
        if ("立即下单" == buttonText) {
            AppManager.getInstance().finishActivity(BusBookActivityKT::class.java)
            startActivity(Intent(this, BusBookActivityKT::class.java))
            finish()
        } else {
            onRefresh()
        }
    }

    override fun prepareMenu() {
        // The menu is rebuilt each time so the first entry matches hideInvalid. onMenuItemSelected
        // relies on this order: position 0 toggles hiding and any other position opens customer
        // contact.
        moreItems.clear()
        if (hideInvalid) {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_hide, "取消隐藏"))
        } else {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_visi, "隐藏废单"))
        }
        moreItems.add(PopWindowMore(R.mipmap.icon_contact_white, "联系客服"))
    }

    override fun onMenuItemSelected(pos: Int) {
        if (pos == 0) {
            // While a request is running, the toggle is refused so the filter cannot change under
            // a page that is still loading.
            if (!canLoadMore) {
                ToastUtil.show(this, "请稍后操作")
            } else {
                hideInvalid = !hideInvalid
                onRefresh()
            }
        } else {
            ServerContactDialog(this).show()
        }

    }

    override fun openOrderDetail(order: BusOrder) {
        val intent = Intent(this, BusOrderDetailActivityKT::class.java)
        intent.putExtra("order_no", order.no)
        // Request code 100 is checked in onActivityResult. The list reloads only when the result
        // is RESULT_OK.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 详情返回更新列表
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Returns at once if a request is already running.
        if (!canLoadMore) return
        canLoadMore = false
        refreshLayout.isRefreshing = true
        adapter.clear()
        pageNumber = 0
        requestOrders(1)
    }

    override fun onLoadMore() {
        if (!canLoadMore) return
        canLoadMore = false
        // For example, after two successful pages pageNumber is 2, so page 3 is requested.
        requestOrders(pageNumber + 1)
    }

    private fun requestOrders(page: Int) {
        // Only page, page size and hideInvalid vary between calls; the other arguments are fixed.
        OkGo.get<ResultResponse<List<BusOrder>>>(ApiUrls.busOrderList(1, "", page, getPageSize(), hideInvalid, false)).tag(javaClass.simpleName + "_get_data").execute(object : JsonCallback<ResultResponse<List<BusOrder>>>(this) {
            override fun onSuccess(response: Response<ResultResponse<List<BusOrder>>>) {
                val data = response.body().data
                // pageNumber goes up even when the page is empty, so the next load-more moves past
                // it. Null or empty data adds no items.
                pageNumber += 1
                if (data != null && data.isNotEmpty()) {
                    items.addAll(data)
                }
                onLoadResult(true)
            }

            override fun onError(response: Response<ResultResponse<List<BusOrder>>>) {
                // An error that still carries HTTP 200 is reported to onLoadResult as success; any
                // other status is reported as failure.
                onLoadResult(response.code() == 200)
            }
        })
    }
}

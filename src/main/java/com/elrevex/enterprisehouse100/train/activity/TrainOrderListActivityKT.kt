/*
 * Shows train ticket orders from the server as a paged list that grows page by page. onRefresh and
 * onLoadMore run only while isCanLoadMore is true, and they clear it before calling loadOrders. On
 * success, loadOrders appends the page to items, advances pageNumber and hands over to
 * onLoadResult; this file never sets isCanLoadMore back to true itself. Tapping an order opens one
 * of two detail screens with request code 100, and a RESULT_OK answer reloads the list. The
 * overflow menu's first entry toggles hideCancelled and reloads; its second opens the contact
 * dialog.
 */
package com.elrevex.enterprisehouse100.train.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.app.AppManager
import com.elrevex.enterprisehouse100.dialog.ServerContactDialog
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.train.adapter.TrainOrderListAdapter
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore
import com.elrevex.enterprisehouse100.util.ToastUtil

class TrainOrderListActivityKT : BaseOrderActivity<TrainOrderList>() {
    private var hideCancelled = false

    override fun getItemName(): String {
        return "火车票订单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the second right-hand toolbar icon, whose click onClick routes to the search
        // screen.
        toolbarIvRightSecond.visibility = View.VISIBLE
    }

    override fun createAdapter(): BaseListAdapter<TrainOrderList> {
        return TrainOrderListAdapter(this, items)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.toolbar_iv_right_second -> {
                startActivity(Intent(this, TrainOrderListSearchActivity::class.java))
            }
            else -> {
            }
        }
    }

    override fun onEmptyButtonClick() {
        val text = emptyLayout.layout_empty_tv_sure.text.toString()
        // The button text picks the action: for this label the train home screen is restarted as a
        // fresh instance and the list closes; any other label just reloads.
        if ("立即下单" == text) {
            AppManager.getInstance().finishActivity(TrainHomeActivityKT::class.java)
            startActivity(Intent(this, TrainHomeActivityKT::class.java))
            finish()
        } else {
            onRefresh()
        }
    }

    override fun bindItem(item: TrainOrderList) {
        // Only order_type 2 orders whose state is not "issued" go to the rob detail screen; an
        // issued type 2 order, or any other type, opens the ordinary detail screen.
        if (item.service_order.order_type == 2 && "issued" != item.state) {
            val intent = Intent(this, TrainRobDetailActivity::class.java)
            intent.putExtra("order_no", item.no)
            startActivityForResult(intent, 100)
        } else {
            val intent = Intent(this, TrainOrderDetailActivityKT::class.java)
            intent.putExtra("order_no", item.no)
            startActivityForResult(intent, 100)
        }
    }

    override fun getPageSize(): Int {
        // Sent as the page size in the list URL.
        return 20
    }

    override fun onRefresh() {
        if (isCanLoadMore) {
            isCanLoadMore = false

            // Starts from an empty list: pageNumber goes to 0 and page 1 is requested, so a
            // successful load leaves pageNumber at 1 and the next onLoadMore asks for page 2.
            refreshLayout.isRefreshing = true
            adapter.clearData()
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
        // hideCancelled is sent to the server, so toggling it needs a full reload.
        val request = HttpRequests.get<ResultResponse<List<TrainOrderList>>>(ApiUrls.getOrderListUrl(1, "", page, getPageSize(), hideCancelled, false))
        // The tag is the class's simple name plus a suffix, here
        // "TrainOrderListActivityKT_get_order_list".
        request.tag(javaClass.simpleName + "_get_order_list")
                .execute(object : JsonCallback<ResultResponse<List<TrainOrderList>>>(this) {

                    override fun onSuccess(response: HttpResponse<ResultResponse<List<TrainOrderList>>>) {
                        val orders = response.body().data
                        // pageNumber advances even when data is null or empty, so a later load
                        // asks for the page after that one.
                        pageNumber++
                        if (orders != null && orders.isNotEmpty()) {
                            items.addAll(orders)
                        }

                        onLoadResult(true)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<TrainOrderList>>>) {
                        // The flag passed on is true only when the HTTP status is 200, for example
                        // when the status was fine but the request still failed; any other status
                        // passes false.
                        onLoadResult(response.code() == 200)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both detail screens are started with request code 100.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    override fun prepareMenu() {
        moreItems.clear()

        // The first entry's label follows the current hideCancelled state, so it always offers the
        // opposite setting.
        if (hideCancelled) {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_hide, "取消隐藏"))
        } else {
            moreItems.add(PopWindowMore(R.mipmap.icon_eyes_visi, "隐藏废单"))
        }
        moreItems.add(PopWindowMore(R.mipmap.icon_contact_white, "联系客服"))
    }

    override fun onPopItemClick(position: Int) {
        // prepareMenu always puts the hide toggle at index 0 and the contact entry after it, so
        // every other position opens the contact dialog. While a load is in flight (isCanLoadMore
        // false) the toggle is refused with a toast, so the flag never changes during a request.
        if (position == 0) {
            if (!isCanLoadMore) {
                ToastUtil.show(this, "请稍后操作")
            } else {
                hideCancelled = !hideCancelled
                onRefresh()
            }
        } else {
            ServerContactDialog(this).show()
        }
    }
}

/*
 * Lists invoiceable orders in pages of 20, filtered by the category name chosen in
 * ApprovalTypeDialog. A menu entry opens InvoiceHeadActivity. Refresh and load-more both go
 * through loadPage. Both are guarded by canLoadMore, which each clears before requesting, so a
 * second load cannot start while one is pending.
 */
package com.elrevex.enterprisehouse100.invoice.activity

import android.content.Intent
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseOrderActivity
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.ApprovalTypeDialog
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.invoice.adapter.InvoiceListAdapter
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceList
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore

/**
 * 发票首页：可开票的订单（按 ApprovalTypeDialog 的开票类别筛选），更多菜单里有抬头管理
 */
class InvoiceHomeActivity : BaseOrderActivity<InvoiceList>(), ApprovalTypeDialog.OnTypeSelectListener {

    /**
     * Empty until a type is chosen, and sent with every page request.
     */
    private var category = ""
    private var typeDialog: ApprovalTypeDialog? = null

    override fun getItemName() = "开票订单"

    override fun getPageSize() = 20

    override fun createAdapter(): BaseListAdapter<InvoiceList> = InvoiceListAdapter(this, items)

    override fun prepareMenu() {
        moreItems.clear()
        moreItems.add(PopWindowMore(R.mipmap.invoice_icon_type, "开票类别"))
        moreItems.add(PopWindowMore(R.mipmap.invoice_icon_head, "抬头管理"))
    }

    override fun onMenuItemSelected(position: Int) {
        // Menu position 0 is the invoice category entry and any other position is head management,
        // matching the order in prepareMenu.
        if (position == 0) {
            typeDialog = ApprovalTypeDialog(this, this)
            typeDialog?.show()
        } else {
            startActivity(Intent(this, InvoiceHeadActivity::class.java))
        }
    }

    override fun onTypeSelected(type: Int, name: String) {
        typeDialog?.dismiss()
        // The title becomes the chosen name followed by getItemName(), and the list reloads from
        // page 1 with the new category.
        category = name
        findViewById<TextView>(R.id.toolbar_tv_title).text = name + getItemName()
        onRefresh()
    }

    override fun onEmptyButtonClick() = onRefresh()

    override fun onRefresh() {
        // A refresh requested while a page is still loading is ignored, not queued.
        if (canLoadMore) {
            canLoadMore = false
            refreshLayout.isRefreshing = true
            adapter.reset()
            // pageNumber counts the pages loaded so far. It is reset to 0 here and becomes 1 only
            // when the first page succeeds.
            pageNumber = 0
            loadPage(1)
        }
    }

    override fun onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false
            // For example, after two loaded pages pageNumber is 2, so this requests page 3.
            loadPage(pageNumber + 1)
        }
    }

    private fun loadPage(page: Int) {
        HttpRequests.get<ResultResponse<List<InvoiceList>>>(ApiUrls.invoiceOrders(page, getPageSize(), category))
                .tag(javaClass.simpleName + "_get_data")
                .execute(object : JsonCallback<ResultResponse<List<InvoiceList>>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<List<InvoiceList>>>) {
                        pageNumber += 1
                        response.body().data?.let { items.addAll(it) }
                        showLoadResult(true, "")
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<InvoiceList>>>) {
                        // A 200 here means the HTTP call worked but conversion failed or the
                        // envelope code was not success. showLoadResult then receives true;
                        // network and other HTTP failures give false.
                        showLoadResult(response.code() == 200, "")
                    }
                })
    }
}

/*
 * Shows a paged, pull-to-refresh list of invoice heads that the user can add, edit, delete, or
 * pick and return to the caller. A refresh or load-more goes through loadHeads, whose callbacks
 * end in finishLoad. finishLoad redraws the list and switches between the list, the empty view and
 * the network-failure view. canLoadMore doubles as an in-flight guard shared by onRefresh and
 * onLoadMore, so only one page request runs at a time.
 */
package com.elrevex.enterprisehouse100.invoice.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.invoice.adapter.InvoiceHeadAdapter
import com.elrevex.enterprisehouse100.invoice.bean.InvoiceHead
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import com.elrevex.enterprisehouse100.view.EmptyLayout
import com.elrevex.enterprisehouse100.view.MySwipeRefreshLayout
import com.elrevex.enterprisehouse100.view.TextBorderView

class InvoiceHeadActivity: BaseActivity(), SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
    /**
     * Count of pages loaded since the last refresh. onRefresh resets it to 0 and each successful
     * response bumps it, so the next load-more asks for page + 1.
     */
    var page = 0
    private var headId: Int = 0
    /**
     * False while a page request is in flight. onRefresh and onLoadMore do nothing until
     * finishLoad sets it back to true, so a pull during loading is ignored.
     */
    private var canLoadMore: Boolean = true
    private lateinit var adapter: InvoiceHeadAdapter
    private val heads = ArrayList<InvoiceHead>()
    private lateinit var emptyLayout: EmptyLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_head)
        // Id of the head the caller already holds; 0 means none, and loadHeads marks a match only
        // when this is positive.
        headId = intent.getIntExtra("head_id", 0)
        initViews()
        findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).startRefresh()
        // canLoadMore starts true, so this first refresh always runs.
        onRefresh()
    }

    private fun initViews() {
        setImmerseLayout(findViewById<LinearLayout>(R.id.toolbar_contain))
        setStatusBarColor(ContextCompat.getColor(context, R.color.white))
        CommonTitleBar(this).setTitle("抬头管理", this)
        findViewById<TextBorderView>(R.id.invoice_head_tbv_submit).setOnClickListener(this)
        emptyLayout = EmptyLayout(this)
        // The empty view starts in add mode, and onClick tells add mode from retry mode by this
        // button's label.
        emptyLayout.showEmpty("暂无发票抬头", "立即添加", this)

        findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue, R.color.text_main_blue)
        findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setOnRefreshListener(this)
        findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setOnLoadListener(this)
        adapter = InvoiceHeadAdapter(this, heads)
        findViewById<ListView>(R.id.invoice_head_lv).adapter = adapter
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.layout_empty_tv_sure -> {
                // finishLoad swaps in the retry label after a failed load, so the same button
                // either opens the editor or reloads.
                if ("立即添加" == emptyLayout.tvSure.text.toString()) {
                    openEdit(null)
                } else {
                    onRefresh()
                }
            }
            R.id.invoice_head_tbv_submit -> {
                openEdit(null)
            }
            R.id.toolbar_iv_left -> {
                finish()
            }
        }
    }

    fun openEdit(head: InvoiceHead?) {
        val intent = Intent(this, InvoiceHeadInfoActivity::class.java)
        // Null opens the editor for a new head.
        intent.putExtra("InvoiceHead", head)
        // Request code 100 is matched in onActivityResult, which refreshes the list only when the
        // editor returns RESULT_OK.
        startActivityForResult(intent, 100)
    }

    fun deleteHead(item: InvoiceHead) {
        val deleteRequest = HttpRequests.delete<ResultResponse<*>>(ApiUrls.invoiceHeadDelete(item.id)).tag("${javaClass.simpleName}_delete_head")
        deleteRequest.execute(object : JsonCallback<ResultResponse<*>>(this, "") {
            override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                ToastUtil.show(this@InvoiceHeadActivity, "删除成功")
                // Reloads from page 1 so the removed head disappears; this does nothing if another
                // load is running, because onRefresh checks canLoadMore.
                onRefresh()
            }
            override  fun onError(response: HttpResponse<ResultResponse<*>>) {
                ToastUtil.show(this@InvoiceHeadActivity, response.exception().message)
            }
        })
    }

    fun selectHead(item: InvoiceHead) {
        // The caller reads the chosen head under the "InvoiceHead" key.
        setResult(RESULT_OK, Intent().putExtra("InvoiceHead", item))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        if (canLoadMore) {
            canLoadMore = false
            findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setRefreshing(true)
            adapter.clear()
            page = 0
            loadHeads(1)
        }
    }

    override fun onLoadMore() {
        if (canLoadMore) {
            canLoadMore = false
            loadHeads(page + 1)
        }
    }

    private fun loadHeads(pageNo: Int) {
        // Asks for pageNo with a page size of 20, which must match the 20 in the paging check in
        // finishLoad.
        val headRequest = HttpRequests.get<ResultResponse<List<InvoiceHead>>>(ApiUrls.invoiceHeads(pageNo, 20)).tag("${javaClass.simpleName}_get_invoice_heads")
        headRequest.execute(object : JsonCallback<ResultResponse<List<InvoiceHead>>>(this) {
            override fun onSuccess(response: HttpResponse<ResultResponse<List<InvoiceHead>>>) {
                val data = response.body().data
                // Counted even for an empty page, so page tracks responses rather than pages that
                // held data.
                page++
                if (data != null && data.isNotEmpty()) {
                    // Mark the head passed in by the caller as the current choice
                    if (headId > 0) {
                        for (head in data) {
                            if (head.id == headId) {
                                head.isSelect = true
                            }
                        }
                    }
                    heads.addAll(data)
                }
                finishLoad(true)
            }

            override fun onError(response: HttpResponse<ResultResponse<List<InvoiceHead>>>) {
                // A failed callback that still carries HTTP 200 is passed as success, so the list
                // or empty view is shown instead of the network-failure view.
                finishLoad(response.code() == 200)
            }
        })
    }

    /**
     * Ends every load: it releases the canLoadMore guard, redraws the list, then picks the view
     * and load state to show.
     */
    fun finishLoad(success: Boolean) {
        canLoadMore = true
        adapter.notifyDataSetChanged()
        if (success) {
            if (heads.isEmpty()) {
                emptyLayout.showEmpty(View.VISIBLE, "暂无发票抬头", "立即添加")
            } else {
                emptyLayout.setVisibility(View.GONE)
            }

            // The third argument is true only when every page so far came back full. After one
            // page of 20 heads, page is 1 and 20 >= 20 is true; after one page of 15, 15 >= 20 is
            // false.
            findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setLoadState(false, false, heads.size >= 20 * page, heads.size > 0)
        } else {
            // Sets the retry label that onClick checks, so tapping the button reloads instead of
            // opening the editor.
            emptyLayout.showEmpty(View.VISIBLE, "网络连接失败", "重新获取")
            findViewById<MySwipeRefreshLayout>(R.id.invoice_head_srl_refresh).setLoadState(false, false, false, false)
        }
    }
}

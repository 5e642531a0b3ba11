package com.elrevex.enterprisehouse100.approval.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.ApprovalActions
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalListAdapter
import com.elrevex.enterprisehouse100.approval.bean.ApprovalListBean
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.setTransparentStatusBar
import com.elrevex.enterprisehouse100.view.EmptyLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import android.content.Intent

class ApprovalMySendActivity : BaseActivity() {
    /**
     * Tag for every list request this screen sends, built from the class's simple name plus a
     * fixed suffix.
     */
    private val requestTag = javaClass.simpleName + "_get_approval_listv2"
    private lateinit var adapter: ApprovalListAdapter
    val dataList = ArrayList<ApprovalListBean.DataBean>()
    val emptyLayout: EmptyLayout by lazy { EmptyLayout(this) }
    /**
     * Next page the load-more listener asks for. A successful page 1 sets it to 2, and each later
     * page adds one, so refresh gives 2 and a load more then fetches 2 and leaves 3. Errors and
     * non-"0" codes leave it as is, so a retry asks for the same page.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_approval_my_send)
        initView()
        // Same "my_submit" list key that loadData puts into the URL.
        ApprovalActions.updateScope("my_submit", this)
        loadData(1)
    }

    fun initView() {
        emptyLayout.empty.visibility = View.VISIBLE
        emptyLayout.layout_empty_tv_sure.visibility = View.GONE
        emptyLayout.empty.setBackgroundColor(this.resources.getColor(R.color.transparent))
        emptyLayout.setEmptyText("暂无审批信息")
        findViewById<RecyclerView>(R.id.recycle_approval)
                .layoutManager = LinearLayoutManager(this)
        // The adapter is given dataList itself. loadData changes that list and then calls
        // notifyDataSetChanged.
        adapter = ApprovalListAdapter(R.layout.item_approval, dataList, findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout))
        findViewById<RecyclerView>(R.id.recycle_approval).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always restarts from page 1.
                loadData(1)
            }
        })

        findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(pageIndex)
            }
        })
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    fun loadData(page: Int) {
        val url = ApiUrls.getApprovalListUrl("my_submit", page)

        HttpRequests.get<ApprovalListBean>(url)
                .tag(requestTag)
                .execute(object : JsonCallback<ApprovalListBean>(mContext) {
                    override fun onSuccess(response: Response<ApprovalListBean>) {
                        // Only code "0" touches the rows or paging. Any other code leaves both
                        // unchanged.
                        if (response.body().code == "0") {
                            val bean = response.body()
                            val data = bean.data
                            if (page == 1) {
                                if (data != null && data.isNotEmpty()) {
                                    emptyLayout.setVisibility(View.GONE)
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE)
                                }
                                // Page 1 replaces the rows instead of appending, so a refresh does
                                // not duplicate them.
                                dataList.clear()
                                pageIndex = 2
                                findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).finishRefresh()
                                findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).resetNoMoreData()
                            } else {
                                pageIndex++
                                findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).finishLoadMore()
                            }
                            if (data != null) dataList.addAll(data)
                            adapter.notifyDataSetChanged()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).finishRefresh().finishLoadMore()
                        }
                    }

                    override fun onError(response: Response<ApprovalListBean>) {
                       // Shows the exception message with a single acknowledge button. Rows and
                       // pageIndex stay as they were.
                       findViewById<SmartRefreshLayout>(R.id.approval_refreshLayout).finishRefresh().finishLoadMore()
                       DialogUtil.showAlert(this@ApprovalMySendActivity.mContext,response.exception.message,"我知道了")
                    }
                })
    }

    /** A comment screen started from a row's agree or refuse button changed an approval: reload. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) loadData(1)
    }

    @Instrumented
    override fun onClick(view: View?) {
        // The VdsAgent call runs before the base handler and the back check.
        VdsAgent.onClick(this, view)
        super.onClick(view)
        when (view?.id) {
            R.id.img_back -> finish()
        }
    }

}

/*
 * Shows one approval, fetched by the "id" extra, and fetches it again after every action that can
 * change it. show fills a one-row header list, the number and description, the process timeline,
 * copy persons and attachments. It shows withdraw, transfer and comment only when the detail's
 * can_withdraw, can_turn and can_comment flags are true. Header actions report back through
 * ApprovalCallback.onComplete, withdraw and transfer reload in their completion blocks, and the
 * transfer and comment screens report through onActivityResult with request codes 200 and 100.
 */
package com.elrevex.enterprisehouse100.approval.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.ApprovalActions
import com.elrevex.enterprisehouse100.approval.ApprovalCallback
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalDetailAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalDetailApprovalAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalDetailAttachmentAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalDetailCopyPersonAdapter
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalDetail
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * One approval ("id") from the server: its row with the agree / refuse / submit / remind buttons
 * (ApprovalDetailAdapter), the process timeline, copy persons, attachments, and withdraw, transfer
 * and comment. Every action reloads it.
 */
class ApprovalDetailActivity : BaseActivity(), ApprovalCallback {
    private var id = 0
    /**
     * Holds at most one detail: show clears it before adding, so the header ListView shows a
     * single row.
     */
    private val heads = ArrayList<ApprovalDetail>()
    private lateinit var headAdapter: ApprovalDetailAdapter
    private lateinit var processAdapter: ApprovalDetailApprovalAdapter
    private lateinit var copyAdapter: ApprovalDetailCopyPersonAdapter
    private lateinit var attachmentAdapter: ApprovalDetailAttachmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_approval_detail)
        id = intent.getIntExtra("id", 0)
        CommonTitleBar(this).setTitleWithBack("审批详情", this)
        // This activity is passed as the header adapter's ApprovalCallback, so finished header
        // actions reach onComplete.
        headAdapter = ApprovalDetailAdapter(this, heads, this)
        findViewById<ListView>(R.id.approval_detail_lv_head).adapter = headAdapter
        processAdapter = ApprovalDetailApprovalAdapter(R.layout.item_approval_process, ArrayList())
        copyAdapter = ApprovalDetailCopyPersonAdapter(R.layout.item_approval_copy_user, ArrayList())
        attachmentAdapter = ApprovalDetailAttachmentAdapter(this, R.layout.item_approval_detail_attachment)
        // Process steps stack vertically; copy persons and attachments scroll horizontally.
        list(R.id.approval_detail_rv_process, RecyclerView.VERTICAL).adapter = processAdapter
        list(R.id.approval_detail_rv_copy, RecyclerView.HORIZONTAL).adapter = copyAdapter
        list(R.id.approval_detail_rv_attachment, RecyclerView.HORIZONTAL).adapter = attachmentAdapter
        // All three action buttons share onClick, which tells them apart by view id.
        for (button in intArrayOf(R.id.approval_detail_tv_withdraw, R.id.approval_detail_tv_turn, R.id.approval_detail_tv_comment)) {
            findViewById<View>(button).setOnClickListener(this)
        }
        loadDetail()
    }

    private fun list(viewId: Int, orientation: Int): RecyclerView {
        val list = findViewById<RecyclerView>(viewId)
        list.layoutManager = LinearLayoutManager(this, orientation, false)
        return list
    }

    private fun loadDetail() {
        HttpRequests.get<ResultResponse<ApprovalDetail>>(ApiUrls.approvalDetail(id))
                .tag(javaClass.simpleName + "_get_detail")
                .execute(object : JsonCallback<ResultResponse<ApprovalDetail>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        show(response.body().data)
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(this@ApprovalDetailActivity, response.exception.message)
                    }
                })
    }

    private fun show(detail: ApprovalDetail) {
        heads.clear()
        heads.add(detail)
        headAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.approval_detail_tv_no).text = detail.no
        findViewById<TextView>(R.id.approval_detail_tv_desc).text = detail.description
        // Each list takes the new detail's data and replaces what the previous load showed.
        processAdapter.setNewData(detail.processes)
        copyAdapter.setNewData(detail.cc_users)
        attachmentAdapter.setNewData(detail.attachments)
        // GONE views take no space, so when all three flags are false none of the three buttons
        // shows.
        findViewById<View>(R.id.approval_detail_tv_withdraw).visibility = if (detail.can_withdraw) View.VISIBLE else View.GONE
        findViewById<View>(R.id.approval_detail_tv_turn).visibility = if (detail.can_turn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.approval_detail_tv_comment).visibility = if (detail.can_comment) View.VISIBLE else View.GONE
    }

    /**
     * Any finished header action triggers a full reload rather than a local update.
     */
    override fun onComplete() {
        loadDetail()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Withdraw runs here and reloads on completion; transfer and comment open screens
            // whose results come back to onActivityResult under 200 and 100.
            R.id.approval_detail_tv_withdraw -> ApprovalActions.withdraw(id, this) { loadDetail() }
            R.id.approval_detail_tv_turn -> ApprovalActions.startTissueStructure(this, 200)
            R.id.approval_detail_tv_comment -> ApprovalActions.startComment(id, this, 100)
            else -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens leave the detail unchanged.
        if (resultCode != RESULT_OK) return
        // A transfer result sends the chosen person's user_id to the server and reloads only after
        // that call completes. Any other OK result, such as a sent comment or a transfer result
        // without data, reloads at once.
        if (requestCode == 200 && data != null) {
            val person = data.getSerializableExtra("ApprovalPerson") as ApprovalPerson
            ApprovalActions.transfer(id, person.user_id, this) { loadDetail() }
        } else {
            loadDetail()
        }
    }
}

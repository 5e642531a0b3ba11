/*
 * Sends one approve, reject or comment request for the approval named by the "id" extra, with the
 * typed text as the "content" parameter. The "title" extra chooses the action and also labels the
 * title bar. On failure the screen stays open and shows a message, so the user can edit the text
 * and submit again.
 */
package com.elrevex.enterprisehouse100.approval.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalDetail
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.ContextCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * Agree, refuse or comment on an approval ("title" 同意 / 拒绝 / 评论, "id"), with a comment text.
 * RESULT_OK once the server took it.
 */
class ApprovalCommentActivity : BaseActivity() {
    private var id = 0
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_approval_comment)
        id = intent.getIntExtra("id", 0)
        // A missing title falls back to 评论, which submit maps to the comment action.
        title = intent.getStringExtra("title") ?: "评论"
        CommonTitleBar(this).setTitleWithBack(title, this)
        findViewById<View>(R.id.approval_comment_tbv_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any other view that reports here closes the screen, including whatever CommonTitleBar
        // wires to this listener.
        if (v?.id == R.id.approval_comment_tbv_submit) submit() else finish()
    }

    private fun submit() {
        // Only the exact titles 同意 and 拒绝 pick approve and reject; any other title, such as 评论 or
        // an unexpected text, sends comment.
        val action = when (title) { "同意" -> "approve"; "拒绝" -> "reject"; else -> "comment" }
        // The tag carries the action, so approve, reject and comment requests get distinct tags.
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.approvalOperate(id, action))
                .tag(javaClass.simpleName + "_approval_" + action)
                .params("content", findViewById<EditText>(R.id.approval_comment_et_content).text.toString())
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(this) {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        // Prefers the message in the server's body and falls back to the
                        // exception's message when there is no body.
                        ToastUtil.show(this@ApprovalCommentActivity, response.body()?.message ?: response.exception.message)
                    }
                })
    }
}

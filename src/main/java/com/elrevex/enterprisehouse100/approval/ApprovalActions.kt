/*
 * Wraps approval server calls and screen launches in one singleton. Each network action sends a
 * PUT to an ApiUrls endpoint built from the approval id, tags it with the calling context's class
 * name plus an action suffix, and handles the reply in a ContextCallback bound to that same
 * context. Success and failure each show a toast, and the optional success lambdas let the caller
 * refresh its screen once the server has accepted the change. The launchers start
 * ApprovalCommentActivity or TissueStructureActivity for a result, so answers come back through
 * the calling activity's onActivityResult under the requestCode the caller chose.
 */
package com.elrevex.enterprisehouse100.approval

import android.content.Context
import android.content.Intent
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCommentActivity
import com.elrevex.enterprisehouse100.approval.activity.TissueStructureActivity
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalDetail
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.ContextCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.util.ToastUtil
import org.json.JSONObject

object ApprovalActions {
    /**
     * success runs only after the server accepts the request. On error the body's message (without
     * a body, the failure's) is shown and success is skipped. By default success does nothing.
     */
    fun submit(id: Int, mContext: Context, success: ()->Unit = {}){
        // The response is typed as ResultResponse<ApprovalDetail>, but onSuccess never reads the
        // body; only the fact that the call succeeded matters here.
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.approvalCommit(id))
                .tag(mContext.javaClass.simpleName + "_create_approval_commit")
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(mContext){
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  "提交审批成功!")
                        success()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        // The server's own message takes priority, so a rejected request shows the
                        // server's reason. If no body was parsed, for example on a network
                        // failure, the exception's text is shown instead.
                        ToastUtil.show(mContext,  response.body()?.message ?: response.exception.message)
                    }
                })
    }

    /**
     * Unlike the other actions, remind takes no success lambda, so the caller learns the outcome
     * only through the toast.
     */
    fun remind(id: Int, mContext: Context){
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.approvalRemind(id))
                .tag(mContext.javaClass.simpleName + "_create_approval_remind")
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(mContext){
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  "已提醒当前审批人")
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  response.body()?.message ?: response.exception.message)
                    }
                })
    }

    /**
     * Here success is required, with no default as submit has, so every caller must say what
     * happens after a withdrawal is accepted.
     */
    fun withdraw(id: Int, mContext: Context, success: ()->Unit){
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.approvalWithdraw(id))
                .tag(mContext.javaClass.simpleName + "_create_approval_withdraw")
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(mContext){
                    // The toast is shown before success runs, so if success closes the screen, the
                    // message still appears.
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  "申请已撤回")
                        success()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  response.body()?.message ?: response.exception.message)
                    }
                })
    }

    /**
     * The id chooses the endpoint path, while otherId travels separately as the user_id request
     * parameter. For example, transfer(7, 42, ctx, cb) sends a PUT to approvalTurn(7) with
     * user_id=42.
     */
    fun transfer(id: Int, otherId: Int, mContext: Context, success: ()->Unit){
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.approvalTurn(id))
                .tag(mContext.javaClass.simpleName + "_create_approval_turn")
                .params("user_id", otherId)
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(mContext){
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  "申请已转交")
                        success()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(mContext,  response.body()?.message ?: response.exception.message)
                    }
                })
    }

    /**
     * This call uses a fixed endpoint with no approval id and no request tag. It sends the scope
     * as a JSON body instead of as a parameter.
     */
    fun updateScope(scope: String, mContext: Context){
        val obj = JSONObject()
        obj.put("scope", scope)
        // For scope "dept", upJson sends the body {"scope":"dept"}, built by the JSONObject above.
        HttpRequests.put<ResultResponse<ApprovalDetail>>(ApiUrls.APPROVAL_SCOPE)
                .upJson(obj.toString())
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(mContext){
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {

                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {

                    }
                })
    }

    /**
     * mContext must be a BaseActivity, or the cast throws. The result returns to that activity
     * under requestCode. The three comment launchers differ only in the title extra.
     */
    fun startAgreeComment(id: Int, mContext: Context, requestCode: Int) {
        val intent = Intent(mContext, ApprovalCommentActivity::class.java)
        intent.putExtra("title", "同意")
        intent.putExtra("id", id)
        (mContext as BaseActivity).startActivityForResult(intent, requestCode)
    }

    fun startRejectComment(id: Int, mContext: Context, requestCode: Int) {
        val intent = Intent(mContext, ApprovalCommentActivity::class.java)
        intent.putExtra("title", "拒绝")
        intent.putExtra("id", id)
        (mContext as BaseActivity).startActivityForResult(intent, requestCode)
    }

    fun startComment(id: Int, mContext: Context, requestCode: Int){
        val intent = Intent(mContext, ApprovalCommentActivity::class.java)
        intent.putExtra("title", "评论")
        intent.putExtra("id", id)
        (mContext as BaseActivity).startActivityForResult(intent, requestCode)
    }

    /**
     * The same cast rule applies here. This passes type "转交人" and size 1, and the result arrives
     * under requestCode.
     */
    fun startTissueStructure(mContext: Context, requestCode: Int) {
        // The type and size extras are the only inputs given to the picker. The chosen person must
        // be read back from the result before calling transfer.
        val intent = Intent(mContext, TissueStructureActivity::class.java)
        intent.putExtra("type", "转交人")
        intent.putExtra("size", 1)
        (mContext as BaseActivity).startActivityForResult(intent, requestCode)
    }
}

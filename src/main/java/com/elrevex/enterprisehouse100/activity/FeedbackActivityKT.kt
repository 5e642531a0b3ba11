/*
 * Collects a feedback text and posts it to the feedback endpoint as the parameter content. The
 * screen is its own click listener for the submit button, and it is passed to the title bar as
 * that bar's listener; onClick routes both. submit checks the trimmed text before any request, so
 * empty input never reaches the network. On success a thank-you toast appears and the screen
 * closes; on failure the exception message is shown in a dialog and the text stays for another
 * try.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 意见反馈：填写内容后提交
 */
class FeedbackActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        CommonTitleBar(this).setTitle("意见反馈", this)
        findViewById<View>(R.id.feedback_tbv_submit).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            R.id.feedback_tbv_submit -> submit()
        }
    }

    private fun submit() {
        // Trimming makes input of only spaces count as empty, so it is rejected with the toast.
        val content = findViewById<EditText>(R.id.feedback_et_content).text.toString().trim()
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写反馈内容")
            return
        }
        HttpRequests.post<ResultResponse<*>>(ApiUrls.FEEDBACK)
                .params("content", content)
                .execute(object : JsonCallback<ResultResponse<*>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        ToastUtil.show(this@FeedbackActivityKT, "感谢您的反馈")
                        // finish runs only in onSuccess, so after an error the screen and its text
                        // remain.
                        finish()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        DialogUtil.showMessage(this@FeedbackActivityKT, response.exception.message)
                    }
                })
    }
}

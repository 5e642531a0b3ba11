/*
 * Loads the help questions once in onCreate and shows them in a list whose adapter wraps the
 * questions list itself, so the list is refilled in place and then notifyDataSetChanged is called.
 * The server returns groups, and each group's help_questions are appended in order into one flat
 * list. One text view serves as both empty hint and error message: it is hidden when questions
 * exist, shows a fixed text when none came back, and shows the exception message on failure. The
 * search button hands the flattened list to HelpSearchActivity, which searches it without another
 * request. onQuestionClick shows a question and its answer in a dialog.
 */
package com.elrevex.enterprisehouse100.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.HelpAdapter
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.bean.Question
import com.elrevex.enterprisehouse100.bean.QuestionResult
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 帮助中心：服务器上各分类的问题，点击看答案，搜索框进入问题搜索
 */
class HelpActivityKT : BaseActivity() {

    private val questions = ArrayList<Question>()
    private lateinit var adapter: HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        CommonTitleBar(this).setTitle("帮助中心", this)
        adapter = HelpAdapter(this, questions)
        findViewById<ListView>(R.id.help_lv).adapter = adapter
        findViewById<View>(R.id.help_tv_search).setOnClickListener(this)
        loadQuestions()
    }

    private fun loadQuestions() {
        HttpRequests.get<ResultResponse<List<QuestionResult>>>(ApiUrls.HELP_QUESTIONS)
                .execute(object : JsonCallback<ResultResponse<List<QuestionResult>>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<List<QuestionResult>>>) {
                        // Clearing first keeps a repeated load from duplicating entries.
                        questions.clear()
                        // Example: groups holding 3, null and 2 questions give 5 entries; a null
                        // data field adds nothing and leads to the empty hint.
                        response.body().data?.forEach { questions.addAll(it.help_questions ?: emptyList()) }
                        adapter.notifyDataSetChanged()
                        showEmpty(if (questions.isEmpty()) "暂无帮助问题" else null)
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<QuestionResult>>>) {
                        showEmpty(response.exception.message)
                    }
                })
    }

    private fun showEmpty(text: String?) {
        val empty = findViewById<TextView>(R.id.help_tv_empty)
        empty.text = text
        // A null text hides the view; any other text shows it.
        empty.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    fun onQuestionClick(question: Question) {
        DialogUtil.showAlert(this, -1, question.question_description, question.answer, "知道了")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            // The list is sent as it is at the moment of the click, so a tap before the load
            // completes hands over an empty list.
            R.id.help_tv_search -> startActivity(Intent(this, HelpSearchActivity::class.java).putExtra("questions", questions))
        }
    }
}

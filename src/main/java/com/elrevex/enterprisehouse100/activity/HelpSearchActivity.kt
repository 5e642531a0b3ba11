/*
 * Searches the questions handed over by the help screen in the extra questions, on the device and
 * with no request. onCreate copies them into all once; each tap of the search button rebuilds
 * found from all, and the adapter wraps found, so notifyDataSetChanged shows the new results. A
 * question matches when its key_word or question_description contains the trimmed keyword, with
 * case counted; a null field never matches.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.HelpAdapter
import com.elrevex.enterprisehouse100.bean.Question
import com.elrevex.enterprisehouse100.dialog.DialogUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * 问题搜索：在帮助中心的问题（extra "questions"）中按关键词和问题描述查找
 */
class HelpSearchActivity : BaseActivity() {

    private val all = ArrayList<Question>()
    private val found = ArrayList<Question>()
    private lateinit var adapter: HelpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_search)
        CommonTitleBar(this).setTitle("搜索问题", this)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("questions") as List<Question>?)?.let { all.addAll(it) }
        adapter = HelpAdapter(this, found)
        findViewById<ListView>(R.id.help_search_lv).adapter = adapter
        findViewById<View>(R.id.help_search_tv_search).setOnClickListener(this)
    }

    private fun search() {
        val keyword = findViewById<EditText>(R.id.help_search_et_keyword).text.toString().trim()
        found.clear()
        if (keyword.isNotEmpty()) {
            // Example: the keyword refund matches the description "How to refund" even when
            // key_word is null; a blank keyword skips the filter and leaves no results.
            found.addAll(all.filter { it.key_word?.contains(keyword) == true || it.question_description?.contains(keyword) == true })
        }
        adapter.notifyDataSetChanged()
        // The empty hint appears both for a blank keyword and for a keyword with no match.
        findViewById<TextView>(R.id.help_search_tv_empty).visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
    }

    fun onQuestionClick(question: Question) {
        DialogUtil.showAlert(this, -1, question.question_description, question.answer, "知道了")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back_layout -> finish()
            R.id.help_search_tv_search -> search()
        }
    }
}

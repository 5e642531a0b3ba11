/*
 * Looks up people by name as the user types and hands the chosen person back to the caller. Every
 * text change clears the list at once. If the box is not empty, it then requests
 * APPROVAL_SEARCH_USERS with the keyword appended, and the answer refills the shared results list
 * that TissueSearchAdapter draws. A choice arrives through onSearchPersonSelected, which sets
 * RESULT_OK with the person under "ApprovalPerson" and closes. The back icon closes without
 * setting a result, so the caller sees the default cancelled result.
 */
package com.elrevex.enterprisehouse100.approval.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.adapter.TissueSearchAdapter
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.approval.bean.ApprovalSearchResult
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.ToastUtil

/**
 * Finds people by name for TissueStructureActivity; a tapped result goes back as "ApprovalPerson".
 */
class TissueSearchActivity : BaseActivity() {
    /**
     * The backing list is shared by reference with the adapter, so it is changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private val results = ArrayList<ApprovalPerson>()
    private lateinit var adapter: TissueSearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tissue_search)
        adapter = TissueSearchAdapter(this, results)
        findViewById<ListView>(R.id.tissue_search_lv).adapter = adapter
        findViewById<View>(R.id.tissue_search_iv_back).setOnClickListener(this)
        findViewById<EditText>(R.id.tissue_search_et_keyword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Clearing before the request means an emptied box shows no rows, and rows for an
                // older keyword vanish while the new request runs.
                results.clear()
                adapter.notifyDataSetChanged()
                if (s.isNotEmpty()) search(s.toString())
            }
        })
    }

    private fun search(keyword: String) {
        // The keyword is appended straight to the URL, and every search carries the same tag: the
        // class name plus "_get_data".
        HttpRequests.get<ResultResponse<ApprovalSearchResult>>(ApiUrls.APPROVAL_SEARCH_USERS + keyword)
                .tag(javaClass.simpleName + "_get_data")
                .execute(object : JsonCallback<ResultResponse<ApprovalSearchResult>>(this) {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalSearchResult>>) {
                        // A late answer for a keyword no longer typed is dropped.
                        if (keyword != findViewById<EditText>(R.id.tissue_search_et_keyword).text.toString()) return
                        results.clear()
                        // A null data or users leaves the list empty rather than failing, so an
                        // answer without users shows no rows.
                        response.body().data?.users?.let { results.addAll(it) }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalSearchResult>>) {
                        // An error only shows the exception message, and the list, already cleared
                        // by the text change, stays empty.
                        ToastUtil.show(this@TissueSearchActivity, response.exception.message)
                    }
                })
    }

    /**
     * This is public so code outside the class can deliver the tapped person. The extra key must
     * match what TissueStructureActivity reads in onActivityResult.
     */
    fun onSearchPersonSelected(person: ApprovalPerson) {
        setResult(RESULT_OK, Intent().putExtra("ApprovalPerson", person))
        finish()
    }

    /**
     * The back icon is the only view this class wires to itself, so any click finishes.
     */
    override fun onClick(v: View?) {
        finish()
    }
}

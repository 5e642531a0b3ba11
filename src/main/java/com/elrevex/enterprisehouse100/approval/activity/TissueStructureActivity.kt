/*
 * Lets the user pick a person from the department tree and returns that person to the caller.
 * onCreate reads "type" and "size", then fetches all departments into the departs list that it
 * shares with TissueStructureAdapter. onDepartClicked loads one department's members into that
 * department object and marks it shown. onPersonSelected flips selection flags on members, and the
 * confirm button returns the first selected one. The search icon starts TissueSearchActivity with
 * request 300 and forwards its person through the same finishWith, so both routes answer the
 * caller identically.
 */
package com.elrevex.enterprisehouse100.approval.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.adapter.TissueStructureAdapter
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepart
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDepartResult
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPersonResult
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar

/**
 * Organisation picker ("type" names the role, e.g. 转交人; at most "size" people): departments open
 * to their members, the search icon opens TissueSearchActivity. The chosen person goes back as
 * "ApprovalPerson".
 */
class TissueStructureActivity : BaseActivity() {
    private val departs = ArrayList<ApprovalDepart>()
    private lateinit var adapter: TissueStructureAdapter
    /**
     * The role label comes from the "type" extra and falls back to an empty string. It serves as
     * the title and fills the empty-selection toast.
     */
    private var type = ""
    /**
     * The limit comes from the "size" extra, default 1. Only the value 1 changes behaviour here,
     * by making selection exclusive; confirm returns a single person whatever the size.
     */
    private var size = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tissue_structure)
        type = intent.getStringExtra("type") ?: ""
        size = intent.getIntExtra("size", 1)
        // This activity handles both title icons, and onClick treats title_bar_iv_right as the
        // search icon.
        CommonTitleBar(this).setTitleWithIcons(type, R.mipmap.icon_back_black_2, this, R.mipmap.train_order_icon_search, this)
        adapter = TissueStructureAdapter(this, departs)
        findViewById<ListView>(R.id.tissue_structure_lv).adapter = adapter
        findViewById<View>(R.id.tissue_structure_tbv_sure).setOnClickListener(this)
        HttpRequests.get<ResultResponse<ApprovalDepartResult>>(ApiUrls.APPROVAL_DEPART_LIST)
                .tag(javaClass.simpleName + "_get_depart_list")
                .execute(object : JsonCallback<ResultResponse<ApprovalDepartResult>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDepartResult>>) {
                        // The list is replaced in place rather than appended to, so a repeated
                        // load cannot duplicate departments.
                        departs.clear()
                        response.body().data?.departments?.let { departs.addAll(it) }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDepartResult>>) {
                        ToastUtil.show(this@TissueStructureActivity, response.exception.message)
                    }
                })
    }

    /** A collapsed department without members yet: load them, then open it. */
    fun onDepartClicked(position: Int) {
        // The department object is captured before the request, so the reply writes into that
        // object rather than into whatever sits at this position later.
        val depart = departs[position]
        HttpRequests.get<ResultResponse<ApprovalPersonResult>>(ApiUrls.APPROVAL_DEPART_USERS + depart.id)
                .tag(javaClass.simpleName + "_get_person_list")
                .execute(object : JsonCallback<ResultResponse<ApprovalPersonResult>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalPersonResult>>) {
                        // A missing users list becomes an empty list, so the department still
                        // opens, just with no members.
                        depart.lists = response.body().data?.users ?: ArrayList()
                        // This is set only after members arrive, so a failed load leaves the
                        // department closed.
                        depart.isShow = true
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalPersonResult>>) {
                        ToastUtil.show(this@TissueStructureActivity, response.exception.message)
                    }
                })
    }

    /** Toggles the person; with room for one only, any other choice is dropped. */
    fun onPersonSelected(level: Int, position: Int) {
        // level indexes the department, and position indexes the member within that department's
        // loaded lists.
        val person = departs[level].lists[position]
        // Example with size 1: A is selected and B is tapped, so A is cleared here and then B
        // flips to selected. Tapping A again instead skips A in the identity filter and flips it
        // off, so a choice can also be removed.
        if (size == 1) departs.forEach { d -> d.lists?.filter { it !== person }?.forEach { it.isSelect = false } }
        person.isSelect = !person.isSelect
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tissue_structure_tbv_sure -> {
                // Members are walked in department order, then list order, so with several
                // selected the earliest wins. Departments whose lists are null contribute nothing.
                val chosen = departs.flatMap { it.lists ?: emptyList<ApprovalPerson>() }.firstOrNull { it.isSelect }
                if (chosen == null) {
                    ToastUtil.show(this, "请选择$type")
                } else {
                    finishWith(chosen)
                }
            }
            // Request code 300 ties this launch to the check in onActivityResult.
            R.id.title_bar_iv_right -> startActivityForResult(Intent(this, TissueSearchActivity::class.java), 300)
            else -> finish()
        }
    }

    private fun finishWith(person: ApprovalPerson) {
        // Both the confirm button and the search result end here, so the caller always reads the
        // person under "ApprovalPerson".
        setResult(RESULT_OK, Intent().putExtra("ApprovalPerson", person))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A search closed by its back icon fails the RESULT_OK test and leaves this picker open.
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            finishWith(data.getSerializableExtra("ApprovalPerson") as ApprovalPerson)
        }
    }
}

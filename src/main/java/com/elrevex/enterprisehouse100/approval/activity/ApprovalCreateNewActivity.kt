/*
 * Builds the JSON body of an approval and posts it, either as a new approval tied to an order or
 * as a resubmission of a draft whose id is above zero. The approver, copy and city strips each end
 * with one blank placeholder entry for the add cell, so inserts go at size - 1 and submit drops
 * the last entry. On start it fetches the server defaults into the strips and, for a draft, fills
 * title, description and type from the draft; the two requests run independently of each other.
 * Pickers report back through onActivityResult with request codes 1 to 4.
 */
package com.elrevex.enterprisehouse100.approval.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.approval.ApprovalTypeDialog
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalAttachmentAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalCarTypeAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalCityAdapter
import com.elrevex.enterprisehouse100.approval.adapter.ApprovalPersonAdapter
import com.elrevex.enterprisehouse100.approval.adapter.CopyPersonAdapter
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDefault.ApprovalDefault
import com.elrevex.enterprisehouse100.approval.bean.ApprovalDefault.ImterimCarTypes
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalAttachment
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalDetail
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.ContextCallback
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.Response
import com.elrevex.enterprisehouse100.reception.recption.activity.UnifiedActivity
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.CommonTitleBar
import org.json.JSONArray
import org.json.JSONObject

/**
 * The approval form: for an order ("orderNo", "orderType", "orderPrice") or a draft ("id"). It
 * takes the defaults (approvers, copy persons, car types) from the server, lets the user add
 * approvers and copy persons through the picker, cities through the city picker, attachments, car
 * types and the service type, and submits the approval.
 */
class ApprovalCreateNewActivity : BaseActivity(), ApprovalTypeDialog.OnTypeSelectListener {
    /**
     * -1 means a new approval; any value above zero is a draft that loadDraft fills and submit
     * sends back as "id".
     */
    private var id = -1
    private var orderNo: String? = null
    private var orderType: String? = null
    /**
     * Kept as text for the price field; submit converts it to a number for expect_amount.
     */
    private var orderPrice = ""
    /**
     * Set by the type dialog or by the draft, and sent as category_i18n and itemable_type_i18n.
     */
    private var typeName = ""
    // Each strip ends with a placeholder: the "add" cell.
    private val approvers = arrayListOf(ApprovalPerson())
    private val copyPersons = arrayListOf(ApprovalPerson())
    private val cities = arrayListOf(UnifiedBase())
    /**
     * Car types have no placeholder; this list is filled only from the defaults.
     */
    private val carTypes = ArrayList<ImterimCarTypes>()
    private lateinit var approverAdapter: ApprovalPersonAdapter
    private lateinit var copyAdapter: CopyPersonAdapter
    private lateinit var cityAdapter: ApprovalCityAdapter
    private lateinit var carTypeAdapter: ApprovalCarTypeAdapter
    private lateinit var attachmentAdapter: ApprovalAttachmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_approval_create_new)
        id = intent.getIntExtra("id", -1)
        orderNo = intent.getStringExtra("orderNo")
        orderType = intent.getStringExtra("orderType")
        // Read through extras.get, so a price passed as a number or as a string both end up as
        // text, e.g. 128.5 becomes "128.5"; a missing price gives an empty string.
        orderPrice = intent.extras?.get("orderPrice")?.toString() ?: ""
        CommonTitleBar(this).setTitleWithBack("提交审批", this)
        approverAdapter = ApprovalPersonAdapter(R.layout.item_approval_person_strip, approvers)
        copyAdapter = CopyPersonAdapter(R.layout.item_approval_person_strip, copyPersons)
        cityAdapter = ApprovalCityAdapter(R.layout.item_approval_city, cities)
        carTypeAdapter = ApprovalCarTypeAdapter(R.layout.item_approval_car_type, carTypes)
        attachmentAdapter = ApprovalAttachmentAdapter(this, R.layout.item_approval_attachment)
        strip(R.id.approval_create_rv_approver).adapter = approverAdapter
        strip(R.id.approval_create_rv_copy).adapter = copyAdapter
        strip(R.id.approval_create_rv_city).adapter = cityAdapter
        strip(R.id.approval_create_rv_car_type).adapter = carTypeAdapter
        // Attachments sit in a four-column grid rather than a horizontal strip.
        findViewById<RecyclerView>(R.id.approval_create_rv_attachment).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.approval_create_rv_attachment).adapter = attachmentAdapter
        // Gives the adapter an empty, growable list before any picked image is appended.
        attachmentAdapter.setNewData(ArrayList())
        findViewById<TextView>(R.id.approval_create_tv_price).text = orderPrice
        findViewById<View>(R.id.approval_create_tv_type).setOnClickListener(this)
        findViewById<View>(R.id.approval_create_tbv_submit).setOnClickListener(this)
        loadDefaults()
        // The draft only fills title, description and type; the strips still come from the
        // defaults.
        if (id > 0) loadDraft()
    }

    /**
     * Sets a horizontal linear layout on the list and returns it so the caller can attach an
     * adapter.
     */
    private fun strip(viewId: Int): RecyclerView {
        val list = findViewById<RecyclerView>(viewId)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        return list
    }

    /**
     * Used for both default approvers and default copy persons; submit carries isDefault into the
     * cc_users payload.
     */
    private fun person(userId: Int, name: String?, phone: String?, isDefault: Boolean): ApprovalPerson {
        val person = ApprovalPerson(0, name, "", false, phone)
        person.user_id = userId
        person.isDefault = isDefault
        return person
    }

    private fun loadDefaults() {
        HttpRequests.get<ResultResponse<ApprovalDefault>>(ApiUrls.APPROVAL_DEFAULT)
                .tag(javaClass.simpleName + "_get_default")
                .execute(object : JsonCallback<ResultResponse<ApprovalDefault>>(this, "") {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDefault>>) {
                        // A response without data leaves the strips as they are.
                        val defaults = response.body().data ?: return
                        // Default approvers are always marked default, while copy persons keep the
                        // server's is_default flag; add skips anyone who is already in the strip.
                        defaults.approve_users?.forEach { add(approvers, person(it.user_id, it.user_name, it.user_phone, true)) }
                        defaults.cc_users?.forEach { add(copyPersons, person(it.user_id, it.user_name, it.user_phone, it.is_default)) }
                        // Car types are offered only for interim_car orders or when no order type
                        // was passed, a case submit also treats as interim_car.
                        if (orderType == null || orderType == "interim_car") {
                            defaults.imterim_car_types?.let { carTypes.addAll(it) }
                        }
                        approverAdapter.notifyDataSetChanged()
                        copyAdapter.notifyDataSetChanged()
                        carTypeAdapter.notifyDataSetChanged()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDefault>>) {
                        ToastUtil.show(this@ApprovalCreateNewActivity, response.exception.message)
                    }
                })
    }

    private fun loadDraft() {
        HttpRequests.get<ResultResponse<ApprovalDetail>>(ApiUrls.approvalDetail(id))
                .tag(javaClass.simpleName + "_get_detail")
                .execute(object : JsonCallback<ResultResponse<ApprovalDetail>>(this) {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        val draft = response.body().data ?: return
                        findViewById<EditText>(R.id.approval_create_et_title).setText(draft.title)
                        findViewById<EditText>(R.id.approval_create_et_desc).setText(draft.description)
                        typeName = draft.category_i18n ?: ""
                        findViewById<TextView>(R.id.approval_create_tv_type).text = typeName
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(this@ApprovalCreateNewActivity, response.exception.message)
                    }
                })
    }

    /** Puts the person before the "add" cell unless the strip holds them already. */
    private fun add(list: ArrayList<ApprovalPerson>, person: ApprovalPerson) {
        // A person counts as present only when both user_id and name match, so the same user_id
        // with a different name is added again; e.g. [A, add] plus B becomes [A, B, add].
        if (list.none { it.user_id == person.user_id && it.name == person.name }) list.add(list.size - 1, person)
    }

    fun addApprover() {
        // Request code 1; the picker gets canSelectSelf false, and its choice comes back as the
        // "ApprovalPerson" extra.
        startActivityForResult(Intent(this, ApprovalDepartActivity::class.java).putExtra("canSelectSelf", false), 1)
    }

    fun addCopyPerson() {
        startActivityForResult(Intent(this, ApprovalDepartActivity::class.java).putExtra("canSelectSelf", false), 2)
    }

    fun addAttachment() {
        // Request code 3: any app that answers ACTION_GET_CONTENT for images; only the returned
        // content URI string is kept.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 3)
    }

    fun addCity() {
        // Request code 4; type 0 is passed to the picker as it is, and the chosen city comes back
        // as the "UnifiedBase" extra.
        startActivityForResult(Intent(this, UnifiedActivity::class.java).putExtra("type", 0), 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            1 -> { add(approvers, data.getSerializableExtra("ApprovalPerson") as ApprovalPerson); approverAdapter.notifyDataSetChanged() }
            2 -> { add(copyPersons, data.getSerializableExtra("ApprovalPerson") as ApprovalPerson); copyAdapter.notifyDataSetChanged() }
            // Picked images get id 0, so the id != -1 filter in submit keeps them.
            3 -> data.data?.let { attachmentAdapter.addData(ApprovalAttachment(0, it.toString())) }
            // Cities are not checked for duplicates, so picking the same city twice lists it
            // twice.
            4 -> { cities.add(cities.size - 1, data.getSerializableExtra("UnifiedBase") as UnifiedBase); cityAdapter.notifyDataSetChanged() }
        }
    }

    override fun onTypeSelected(type: Int, name: String) {
        typeName = name
        findViewById<TextView>(R.id.approval_create_tv_type).text = name
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.approval_create_tv_type -> ApprovalTypeDialog(this, this).show()
            R.id.approval_create_tbv_submit -> submit()
            else -> finish()
        }
    }

    private fun submit() {
        // Drops the trailing placeholder; if only the placeholder is left, chosen is empty and
        // submit stops here.
        val chosen = approvers.subList(0, approvers.size - 1)
        if (chosen.isEmpty()) {
            ToastUtil.show(this, "请选择审批人")
            return
        }
        val body = JSONObject()
        // Only a draft sends its id; a new approval leaves it out.
        if (id > 0) body.put("id", id)
        body.put("title", findViewById<EditText>(R.id.approval_create_et_title).text.toString())
        body.put("description", findViewById<EditText>(R.id.approval_create_et_desc).text.toString())
        // Without an order type the approval falls back to the interim_car category.
        body.put("category", orderType ?: "interim_car")
        body.put("category_i18n", typeName)
        val users = JSONArray()
        // Approvers become ordered steps starting at 1, and only the last one is marked is_end:
        // for [A, B], A gets step 1 with is_end false and B gets step 2 with is_end true.
        chosen.forEachIndexed { i, p ->
            users.put(JSONObject().put("user_id", p.user_id).put("user_name", p.name).put("user_phone", p.cell)
                    .put("step", i + 1).put("is_end", i == chosen.size - 1))
        }
        body.put("approve_users", users)
        val copies = JSONArray()
        // Copy persons are sent without the placeholder, each with its own default flag.
        copyPersons.subList(0, copyPersons.size - 1).forEach {
            copies.put(JSONObject().put("user_id", it.user_id).put("user_name", it.name).put("user_phone", it.cell).put("is_default", it.isDefault))
        }
        body.put("cc_users", copies)
        val files = JSONArray()
        // Entries whose id is -1 are left out of the attachments.
        attachmentAdapter.data.filter { it.id != -1 }.forEach { files.put(JSONObject().put("id", it.id).put("file_url", it.file_url)) }
        body.put("attachments", files)
        // Order items are attached only to a new approval; a draft resubmission sends no items.
        if (id <= 0) {
            // expect_amount falls back to 0.0 when the price text is not a number, e.g. an empty
            // price. Only checked car types are sent, by label, and the city list drops its
            // placeholder before each city is mapped to id and name.
            val item = JSONObject().put("itemable_type", orderType ?: "interim_car").put("itemable_id", orderNo)
                    .put("itemable_type_i18n", typeName).put("expect_amount", orderPrice.toDoubleOrNull() ?: 0.0)
                    .put("transfinite_cause", JSONArray())
                    .put("car_types", JSONArray(carTypeAdapter.getCheckedCarTypes().map { it.label }))
                    .put("detail", JSONObject().put("cities", JSONArray(cities.dropLast(1).map { JSONObject().put("id", it.city_id).put("name", it.city_name) })))
            body.put("items", JSONArray().put(item))
        }
        HttpRequests.post<ResultResponse<ApprovalDetail>>(ApiUrls.APPROVAL_CREATE)
                .tag(javaClass.simpleName + "_create_approval")
                .upJson(body.toString())
                .execute(object : ContextCallback<ResultResponse<ApprovalDetail>>(this) {
                    override fun onSuccess(response: Response<ResultResponse<ApprovalDetail>>) {
                        ToastUtil.show(this@ApprovalCreateNewActivity, "提交审批成功!")
                        // Closes on success without setting a result for the caller.
                        finish()
                    }

                    override fun onError(response: Response<ResultResponse<ApprovalDetail>>) {
                        // Keeps the form open on failure so the user can fix it and submit again.
                        ToastUtil.show(this@ApprovalCreateNewActivity, response.body()?.message ?: response.exception.message)
                    }
                })
    }
}

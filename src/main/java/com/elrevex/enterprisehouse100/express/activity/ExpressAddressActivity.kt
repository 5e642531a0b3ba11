/*
 * Lists express addresses with pull-to-refresh, paging and a typed search, and lets the user pick,
 * edit, add or delete one. onRefresh and onLoadMore check the shared refreshable flag, then call
 * loadAddresses. Its callback fills the addresses list, which the adapter also holds.
 * showLoadResult then redraws the list, the empty view and the load state, and clears the flag.
 * The search box puts keyword into the same request in search mode, throttled through
 * pendingSearch. With an address_flag above 0 the screen acts as a picker: selectAddress hands the
 * chosen address back as the result, and edits or additions come back through onActivityResult
 * with request code 100 to trigger a reload.
 */
package com.elrevex.enterprisehouse100.express.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.activity.BaseActivity
import com.elrevex.enterprisehouse100.app.ApiUrls
import com.elrevex.enterprisehouse100.express.adapter.ExpressAddressAdapter
import com.elrevex.enterprisehouse100.express.bean.ExpressAddress
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse
import com.elrevex.enterprisehouse100.jd.jd_address.Address
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.EmptyLayout
import com.elrevex.enterprisehouse100.view.MySwipeRefreshLayout
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout
import com.elrevex.enterprisehouse100.view.TextBorderView

class ExpressAddressActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {

    private lateinit var emptyLayout: EmptyLayout
    private lateinit var adapter: ExpressAddressAdapter
    /**
     * Number of mode 0 pages appended since the last refresh. onRefresh resets it to 0, and only
     * mode 0 successes raise it, so it is the page that the next onLoadMore asks for, less one.
     */
    private var page = 0
    /**
     * Time of the last search actually sent, in milliseconds. Keystrokes are measured against it
     * to decide between searching now and posting pendingSearch.
     */
    private var lastSearchTime: Long = 0L
    /**
     * Searches for the text as it then stands; posted when a keystroke came too soon to search.
     */
    private val pendingSearch = Runnable {
        lastSearchTime = System.currentTimeMillis()
        // Reads the field at run time rather than capturing the text of the keystroke that posted
        // it, so the latest typing is searched.
        keyword = findViewById<EditText>(R.id.express_address_et_search).text.toString()
        loadAddresses(2, 1)
    }

    private var sendAddress: ExpressAddress? = null
    private var receiveAddress: ExpressAddress? = null
    /**
     * 0 means plain listing. 1 means picking the sender address and 2 the receiver address, which
     * decides the address the adapter marks and the one selectAddress must not match.
     */
    private var addressFlag: Int = 0

    private val addresses = ArrayList<ExpressAddress>()
    /**
     * Busy flag: false while a refresh or load-more request is running, so further pull or scroll
     * events are ignored until showLoadResult sets it back.
     */
    private var refreshable = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_address_list)

        addressFlag = intent.getIntExtra("address_flag", 0)
        if (addressFlag > 0) {
            // The casts accept a missing extra as null, so either preselected address may be
            // absent.
            sendAddress = intent?.extras?.get("send_address") as ExpressAddress?
            receiveAddress = intent?.extras?.get("receive_address") as ExpressAddress?
        }

        initViews()

        findViewById<MySwipeRefreshLayout>(R.id.express_address_srl_refresh).setup()
        // Starts the first load at once, with refreshable still true.
        onRefresh()
    }

    override fun onStop() {
        super.onStop()
        SwipeMenuLayout.resetOpenMenu()
    }

    /**
     * Drops a search still waiting for its 200 ms, so none starts once the screen is closed.
     */
    override fun onDestroy() {
        findViewById<EditText>(R.id.express_address_et_search).removeCallbacks(pendingSearch)
        super.onDestroy()
    }

    /**
     * Search text sent with every request. Empty means no filter, and it is reset whenever the box
     * is cleared.
     */
    private var keyword : String  = ""

    private fun initViews() {
        setImmerseLayout(findViewById<LinearLayout>(R.id.toolbar_contain))
        setStatusBarColor(ContextCompat.getColor(context, R.color.white))
        findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)

        findViewById<ImageView>(R.id.express_address_iv_clean).setOnClickListener(this)

        findViewById<TextBorderView>(R.id.express_address_tbv_add).setOnClickListener(this)

        emptyLayout = EmptyLayout(this)
        emptyLayout.setEmptyText("暂无快递地址")

        findViewById<MySwipeRefreshLayout>(R.id.express_address_srl_refresh).run {
            setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue,
                    R.color.text_main_blue)
            setOnRefreshListener(this@ExpressAddressActivity)
            setOnLoadListener(this@ExpressAddressActivity)
        }

        adapter = ExpressAddressAdapter(this, addresses)
        findViewById<ListView>(R.id.express_address_lv).adapter = adapter

        // The adapter is told which address is already chosen on the side being picked; with flag
        // 0 nothing is marked.
        if (addressFlag == 1) {
            adapter.setSelectedAddress(sendAddress)
        } else if (addressFlag == 2) {
            adapter.setSelectedAddress(receiveAddress)
        }

        findViewById<EditText>(R.id.express_address_et_search).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(chars: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(chars: CharSequence, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(editable: Editable) {
                        // Cancels any search still waiting, so at most one delayed search is
                        // pending at a time.
                        findViewById<EditText>(R.id.express_address_et_search).removeCallbacks(pendingSearch)
                        if (StringUtils.isNotEmpty(editable.toString())) {
                            findViewById<ImageView>(R.id.express_address_iv_clean).visibility = View.VISIBLE
                            // search at most once every 200 ms while typing; a keystroke that
                            // comes sooner is searched 200 ms later
                            val searchTime = System.currentTimeMillis()
                            // Example: the last search went out at 900 and a key comes at 1000.
                            // The 100 ms gap is not over 200, so pendingSearch is posted for about
                            // 1200 and then reads whatever the box holds.
                            if (searchTime - lastSearchTime > 200) {
                                lastSearchTime = searchTime
                                keyword = editable.toString()
                                loadAddresses(2, 1)
                            } else {
                                findViewById<EditText>(R.id.express_address_et_search).postDelayed(pendingSearch, 200)
                            }
                        } else {
                            // Clearing the text drops the filter and reloads the whole list
                            // through the normal refresh path.
                            keyword = ""
                            findViewById<ImageView>(R.id.express_address_iv_clean).visibility = View.GONE
                            onRefresh()
                        }
                    }
                }
        )
    }

    override fun onRefresh() {
        if (refreshable) {
            refreshable = false

            findViewById<MySwipeRefreshLayout>(R.id.express_address_srl_refresh).isRefreshing = true
            page = 0
            // Empties the shared list before the new pages arrive, so refreshed results are never
            // appended to old ones.
            adapter.clearData()

            // Mode 1 for page 1 first; its callback then chains the mode 0 page 1 request.
            loadAddresses(1, 1)
        }
    }

    override fun onLoadMore() {
        if (refreshable) {
            refreshable = false

            // Asks for the page after the last one appended, e.g. page 2 when page is 1.
            loadAddresses(0, page + 1)
        }
    }

    /**
     * mode picks how results are merged: 1 appends and then chains mode 0 page 1, 0 appends and
     * advances page, and any other value (2 from the search box) replaces the whole list without
     * touching page or refreshable.
     */
    private fun loadAddresses(mode: Int, pageNo: Int) {
        HttpRequests.get<ResultResponse<List<ExpressAddress>>>(ApiUrls.expressAddressList("" + mode, keyword, pageNo))
                .tag(javaClass.simpleName + "_express_address_list")
                .execute(object : JsonCallback<ResultResponse<List<ExpressAddress>>>(this) {
                    override fun onSuccess(response: HttpResponse<ResultResponse<List<ExpressAddress>>>) {
                        // This local name shadows the field, so the activity's list is reached
                        // through the qualified this below.
                        val addresses = response.body().data
                        if (mode == 1) {
                            if (addresses != null && addresses.isNotEmpty()) {
                                this@ExpressAddressActivity.addresses.addAll(addresses)
                            }

                            // refreshable stays false across this chained request, so a pull in
                            // between cannot start a second refresh.
                            loadAddresses(0, 1)
                        } else if (mode == 0) {
                            page += 1
                            if (addresses != null && addresses.isNotEmpty()) {
                                this@ExpressAddressActivity.addresses.addAll(addresses)
                            }
                            showLoadResult(true)
                        } else {
                            this@ExpressAddressActivity.addresses.clear()
                            if (addresses != null && addresses.isNotEmpty()) {
                                this@ExpressAddressActivity.addresses.addAll(addresses)
                            }
                            showLoadResult(true)
                        }
                    }

                    override fun onError(response: HttpResponse<ResultResponse<List<ExpressAddress>>>) {
                        // An error that still carries HTTP 200 goes down the success branch and
                        // shows the list as it stands; any other code shows the network failure
                        // state.
                        showLoadResult(response.code() == 200)
                    }
                })
    }

    private fun showLoadResult(success: Boolean) {
        // Reopens onRefresh and onLoadMore for the next request, whatever the outcome.
        refreshable = true
        adapter.notifyDataSetChanged()

        if (success) {
            if (addresses.isEmpty()) {
                emptyLayout.showState(View.VISIBLE, "暂无快递地址")
            } else {
                emptyLayout.setLayoutVisibility(View.GONE)
            }

            findViewById<MySwipeRefreshLayout>(R.id.express_address_srl_refresh).run {
                setLoadState(false, false,
                        addresses.size >= page * 10, addresses.size > 0)
            }
        } else {
            emptyLayout.showState(View.VISIBLE, "网络连接失败")
            findViewById<MySwipeRefreshLayout>(R.id.express_address_srl_refresh).run {
                setLoadState(false, false,
                        false, false)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.toolbar_iv_left -> {
                finish()
            }

            R.id.express_address_iv_clean -> {
                findViewById<ImageView>(R.id.express_address_iv_clean).visibility = View.GONE

                keyword = ""
                // Clearing the text fires the watcher. If its empty branch already started a
                // refresh, refreshable is false and the onRefresh below returns without a second
                // request.
                findViewById<EditText>(R.id.express_address_et_search).setText("")
                onRefresh()
            }

            R.id.express_address_tbv_add -> {
                val intent = Intent(this, ExpressAddressEditActivity::class.java)
                val address = Address()
                // A blank Address tells the edit screen to create a new entry; editAddress passes
                // a filled one under the same key.
                intent.putExtra("Address", address)
                startActivityForResult(intent, 100)
            }
        }
    }

    fun selectAddress(address: ExpressAddress) {
        if (addressFlag != 0) {
            // Copies the mutable properties into locals so the null checks below smart-cast them.
            val receiveAddress = receiveAddress
            val sendAddress = sendAddress

            // && binds tighter than ||, so this reads as: picking the sender and it matches the
            // receiver, or picking the receiver and it matches the sender.
            val isSameAddress = addressFlag == 1 && receiveAddress != null &&
                    address.no == receiveAddress.no ||
                    addressFlag == 2 && sendAddress != null && address.no == sendAddress.no
            if (isSameAddress) {
                ToastUtil.show(this, "寄件与收件地址不能相同")
            } else {
                // Only in picker mode; the caller reads the chosen address under select_address.
                setResult(Activity.RESULT_OK, Intent().putExtra("select_address", address))
                finish()
            }
        }
    }

    fun editAddress(expressAddress: ExpressAddress) {
        val intent = Intent(this, ExpressAddressEditActivity::class.java)
        val address = Address()
        // The express address number goes into expressId, so the edit screen receives the id of
        // the entry being changed along with its fields.
        address.expressId = expressAddress.no
        address.province_name = expressAddress.province
        address.city_name = expressAddress.city
        address.county_name = expressAddress.county
        address.address = expressAddress.address
        address.company = expressAddress.company_name
        address.name = expressAddress.contacts
        address.cell = expressAddress.contact_mobile
        address.fully_address = expressAddress.fully_address
        address.is_default = expressAddress.is_default
        intent.putExtra("Address", address)
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both add and edit use request code 100, so any successful save reloads from the first
        // page.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    fun deleteAddress(address: ExpressAddress) {
        // The address number is appended as a path segment to the delete endpoint.
        HttpRequests.delete<ResultResponse<*>>(ApiUrls.DELETE_EXPRESS_ADDRESS + "/" + address.no)
                .tag(javaClass.simpleName + "_delete_expresses_address")
                .execute(object : JsonCallback<ResultResponse<*>>(this, "") {
                    override fun onSuccess(response: HttpResponse<ResultResponse<*>>) {
                        ToastUtil.show(this@ExpressAddressActivity, "删除成功")
                        // Reloads so the deleted entry disappears; a failure leaves the list as it
                        // is and only shows the exception message.
                        onRefresh()
                    }

                    override fun onError(response: HttpResponse<ResultResponse<*>>) {
                        ToastUtil.show(this@ExpressAddressActivity, response.exception().message)
                    }
                })
    }
}

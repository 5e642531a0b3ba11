/*
 * Provides a paged order list screen that subclasses finish through abstract hooks for the
 * adapter, item name, page size, menu items and empty-button action. onCreate builds the views and
 * starts a first refresh. Subclasses fill items and then call showLoadResult or onLoadResult,
 * which updates the adapter, the empty layout and the refresh layout's load state. Toolbar and
 * empty-layout clicks all go through onClick. The more menu is built lazily after prepareMenu
 * fills moreItems, operateOrder reuses one OrderHelper whose change callback calls onRefresh, and
 * a scroll listener resizes the header image and toggles the scroll-to-top button.
 */
package com.elrevex.enterprisehouse100.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.unified.order.OrderHelper
import com.elrevex.enterprisehouse100.unified.order.OrderListener
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMore
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMoreListener
import com.elrevex.enterprisehouse100.unified.popwindow.PopWindowMoreMenu
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.EmptyLayout
import com.elrevex.enterprisehouse100.view.MySwipeRefreshLayout
import com.elrevex.enterprisehouse100.view.SwipeMenuLayout

/**
 * 订单列表基类：子类实现抽象方法完成各自不同的部分
 */
abstract class BaseOrderActivity<T> : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, PopWindowMoreListener, MySwipeRefreshLayout.OnLoadListener {
    lateinit var refreshLayout: MySwipeRefreshLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var toolbarIvRight: ImageView
    lateinit var toolbarIvRightSecond: ImageView

    private var moreMenu: PopWindowMoreMenu? = null
    private var orderHelper: OrderHelper? = null

    val items = ArrayList<T>()
    lateinit var adapter: BaseListAdapter<T>
    val moreItems = ArrayList<PopWindowMore>()

    // 是否还能加载更多
    var isCanLoadMore = true
    /**
     * Exposes the same flag as isCanLoadMore; its setter is renamed for the JVM because both
     * properties would otherwise generate a setCanLoadMore method.
     */
    var canLoadMore: Boolean
        get() = isCanLoadMore
        @JvmName("setCanLoadMoreFlag") set(value) { isCanLoadMore = value }
    // 当前页数
    var pageNumber: Int = 0

    /**
     * 显示更多菜单前准备菜单项
     */
    abstract fun prepareMenu()
    abstract fun createAdapter() : BaseListAdapter<T>
    open fun bindItem(item: T) {}
    /**
     * By default, opening a detail only delegates to bindItem, which does nothing unless
     * overridden.
     */
    open fun openOrderDetail(item: T) = bindItem(item)
    abstract fun onEmptyButtonClick()
    abstract fun getItemName(): String
    abstract fun getPageSize(): Int

    /** 更多菜单的点击：子类按各自的名字处理 */
    override fun onPopItemClick(position: Int) {
        // Every hook gets the same position, so a subclass overrides whichever one fits its naming
        // and leaves the others as empty defaults.
        onMenuItemSelected(position)
        showContactDialog(position)
        onMenuClick(position)
        onTabSelected(position)
    }
    open fun onMenuItemSelected(position: Int) {}
    open fun showContactDialog(position: Int) {}
    open fun onMenuClick(index: Int) {}
    open fun onTabSelected(index: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_order)
        initViews()
        // Shows the refresh indicator, then calls onRefresh directly so the first page is
        // requested at once; initViews must run first because it assigns the lateinit fields.
        refreshLayout.autoRefresh()
        onRefresh()
    }

    override fun onStop() {
        SwipeMenuLayout.reset()
        super.onStop()
    }

    private fun initViews() {
        val toolbarContent = findViewById<LinearLayout>(R.id.toolbar_contain)
        setImmerseLayout(toolbarContent)

        findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        toolbarIvRight = findViewById(R.id.toolbar_iv_right)
        toolbarIvRight.setOnClickListener(this)
        toolbarIvRightSecond = findViewById(R.id.toolbar_iv_right_second)
        toolbarIvRightSecond.setOnClickListener(this)
        findViewById<ImageView>(R.id.base_order_iv_scroll_top).setOnClickListener(this)

        refreshLayout = findViewById(R.id.base_order_srl_refresh)
        refreshLayout.setColorSchemeResources(R.color.text_main_blue, R.color.text_main_blue, R.color.text_main_blue)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadListener(this)
        emptyLayout = EmptyLayout(this)
        // The empty layout gets this activity as its listener, so its button reaches onClick as
        // layout_empty_tv_sure.
        emptyLayout.setup("暂无${getItemName()}", "立即下单", this)
        adapter = createAdapter()
        findViewById<TextView>(R.id.toolbar_tv_title).text = getItemName()
        val list = findViewById<ListView>(R.id.base_order_lv)
        list.adapter = adapter

        /* 滚动时改变 : 头部背景图｜TOP按钮 */
        refreshLayout.setListScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val topIv = findViewById<ImageView>(R.id.base_order_iv_scroll_top)
                // The top button appears once the first visible row index reaches 15.
                topIv.visibility = if (firstVisibleItem < 15) View.GONE else View.VISIBLE

                val scrollHeight = getScrollOffset()
                // For offsets from 1 to 201 pixels the header shrinks linearly from 432, so an
                // offset of 100 gives 332; above 202 it is clamped to 230, and at zero or less it
                // is restored to 432.
                if (scrollHeight > 0 && scrollHeight < 202) {
                    val imageHeader = findViewById<ImageView>(R.id.base_order_iv_top_bg)
                    imageHeader.layoutParams.height = (432 - scrollHeight)
                    findViewById<ImageView>(R.id.base_order_iv_top_bg).requestLayout()
                } else if (scrollHeight > 202) {
                    // Only rewrites the height while it is still above 230, so repeated scroll
                    // callbacks don't request a layout every time.
                    if (findViewById<ImageView>(R.id.base_order_iv_top_bg).height > 230) {
                        findViewById<ImageView>(R.id.base_order_iv_top_bg).layoutParams.height = 230
                        findViewById<ImageView>(R.id.base_order_iv_top_bg).requestLayout()
                    }
                } else if (scrollHeight <= 0 && findViewById<ImageView>(R.id.base_order_iv_top_bg).height < 432) {
                    findViewById<ImageView>(R.id.base_order_iv_top_bg).layoutParams.height = 432
                    findViewById<ImageView>(R.id.base_order_iv_top_bg).requestLayout()
                }
            }
        })
    }

    // 列表滚动距离，按首个可见项的高度估算
    private fun getScrollOffset(): Int {
        val firstChild = findViewById<ListView>(R.id.base_order_lv).getChildAt(0)
        return if (firstChild != null) {
            val list = findViewById<ListView>(R.id.base_order_lv)
            // Assumes rows share the first child's height; position 3 with rows 100 high and a top
            // of -40 gives 3*100+40 = 340.
            list.firstVisiblePosition * firstChild.height + (-firstChild.top)
        } else {
            0
        }
    }

    @Instrumented
    override fun onClick(v: View) {
        // Reports the click to the GrowingIO agent, then lets BaseActivity handle it before the
        // id-specific cases.
        VdsAgent.onClick(this, v)
        super.onClick(v)
        when (v.id) {
            R.id.toolbar_iv_left -> finish()
            R.id.layout_empty_tv_sure -> onEmptyButtonClick()
            R.id.toolbar_iv_right -> showMoreMenu()
            // Smoothly scrolls back to row 0 over 300 ms.
            R.id.base_order_iv_scroll_top -> findViewById<ListView>(R.id.base_order_lv).smoothScrollToPositionFromTop(0, 0, 300)
        }
    }

    private fun showMoreMenu() {
        prepareMenu()
        // The popup is created once; later calls reuse it and pass the freshly prepared moreItems
        // to show.
        if (moreMenu == null) moreMenu = PopWindowMoreMenu(this, moreItems, this)
        moreMenu?.show(moreItems, findViewById(R.id.toolbar_iv_right))
    }

    fun operateOrder(order_no: String) {
        if (orderHelper == null) {
            // One helper is created on first use and kept; later calls only swap the order number
            // before executing again, and any order change reloads the list.
            orderHelper = OrderHelper(this, order_no, object : OrderListener {
                override fun onOrderChanged() {
                    onRefresh()
                }
            })
        } else {
            orderHelper?.setOrderNo(order_no)
        }
        orderHelper?.execute()
    }
    /**
     * Uses the default order button text for the empty state.
     */
    fun onLoadResult(success: Boolean) = showLoadResult(success, "立即下单")

    fun showLoadResult(success: Boolean, button: String) {
        // The load-more flag is reset on both success and failure.
        isCanLoadMore = true
        adapter.notifyDataSetChanged()

        if (success) {
            if (items.isEmpty()) {
                // An empty button text selects the setState form without a button.
                if (StringUtils.isEmpty(button)) {
                    emptyLayout.setState(View.VISIBLE, "暂无${getItemName()}")
                } else {
                    emptyLayout.setState(View.VISIBLE, "暂无${getItemName()}", button)
                }
            } else {
                emptyLayout.setState(View.GONE)
            }
            // The third flag compares the loaded count with the pages requested: with page size 10
            // and pageNumber 2, 20 items give true and 15 give false; the fourth flag is true when
            // any item exists.
            refreshLayout.setLoadState(false, false, items.size >= (getPageSize() * pageNumber), items.size > 0)
        } else {
            // On failure the network message and retry button are shown even if items from earlier
            // pages remain.
            emptyLayout.setState(View.VISIBLE, "网络连接失败", "重新获取")
            refreshLayout.setLoadState(false, false, false, false)
        }
    }

}

package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Intent
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.ApprovalActions
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDetailActivity
import com.elrevex.enterprisehouse100.approval.bean.ApprovalListBean
import com.elrevex.enterprisehouse100.util.DateUtil
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.CircleImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Rows for the approval list. The refresh layout comes from the activity so that submit can reach
 * it through refresh().
 */
class ApprovalListAdapter(@LayoutRes layoutResId: Int,
                          list: List<ApprovalListBean.DataBean>,
                          private val refreshLayout: SmartRefreshLayout) : BaseQuickAdapter<ApprovalListBean.DataBean, BaseViewHolder>(layoutResId, list) {

    /**
     * Runs on every bind of a possibly recycled row, so every view, and every listener capturing
     * item, is set again here.
     */
    override fun convert(helper: BaseViewHolder, item: ApprovalListBean.DataBean) {
        val ivAvatar = helper.getView<CircleImageView>(R.id.img_avatar)
        // An empty URL gets the default head image, so a recycled row never keeps the previous
        // avatar.
        if (StringUtils.isNotEmpty(item.user_avatar_url)) {
            ImageLoader.getInstance().displayImage(item.user_avatar_url, ivAvatar)
        } else {
            ivAvatar.setImageResource(R.mipmap.def_head)
        }


        helper.setText(R.id.tv_tittle, item.title)

        if (StringUtils.isNotEmpty(item.received_at)) {
            val now = System.currentTimeMillis()
            val receivedAt = DateUtil.parseDate(item.received_at, "yyyy-MM-dd HH:mm:ss")

            // Elapsed milliseconds since received_at, read as "yyyy-MM-dd HH:mm:ss". Received at
            // 10:00:00 with the clock at 12:30:00 gives 9,000,000 ms, shown as hours plus "小时" and
            // minutes plus "分".
            val waitTime = now - receivedAt.time
            val waitText = DateUtil.getHours(waitTime, true) + "小时" + DateUtil.getMinutes(waitTime, false) + "分"
            helper.setText(R.id.tv_wait_time, "已等待" + waitText)
        } else {
            // Cleared when received_at is empty, so a recycled row shows no stale wait time.
            helper.setText(R.id.tv_wait_time, "")
        }


        if (StringUtils.isNotEmpty(item.finish_at)) {
            // finish_at is only logged. Nothing on screen depends on it.
            Log.e(TAG, "finish_at：" + item.finish_at)
        }
        helper.setText(R.id.tv_approval_state, item.status_i18n)

        val businessTypeList = helper.getView<RecyclerView>(R.id.recycle_business_type)
        // Each bind builds a fresh layout manager and adapter for this item's items list.
        businessTypeList.layoutManager = LinearLayoutManager(mContext)
        businessTypeList.adapter = ApprovalListBusinessItemAdapter(R.layout.item_approval_business_item, item.items)

        //提醒做一些控制
        if (item.isCan_reminder) {
            // Every action view gets this item's own flag on every bind, in both branches, so
            // recycled rows never keep another item's value.
            helper.setGone(R.id.tbv_reminder_do, true)
        } else {
            helper.setGone(R.id.tbv_reminder_do, false)
        }

        //同意做控制
        if (item.isCan_approve) {
            helper.setGone(R.id.tbv_agree, true)
        } else {
            helper.setGone(R.id.tbv_agree, false)
        }

        //提交做一些控制
        if (item.isCan_submit_approve) {
            helper.setGone(R.id.tbv_submit, true)
        } else {
            helper.setGone(R.id.tbv_submit, false)
        }


        //拒绝做一些控制
        if (item.isCan_reject) {
            helper.setGone(R.id.tbv_refuse, true)
        } else {
            helper.setGone(R.id.tbv_refuse, false)
        }


        // Drafts open the create screen. Every other status opens the detail screen with only the
        // id.
        if ("draft" == item.status) {
            //草稿跳转到提交的界面
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(view: View) {
                    VdsAgent.onClick(this,view)
                    val intent = Intent(mContext, ApprovalCreateNewActivity::class.java)
                    intent.putExtra("id", item.id)
                    // Order type and expected amount come only from the first item. With no items,
                    // orderType falls back to "interim_car" and no orderPrice is put.
                    if (item.items.isNotEmpty()) {
                        val itemBean = item.items[0]
                        intent.putExtra("orderType", itemBean.itemable_type)
                        intent.putExtra("orderPrice", itemBean.expect_amount)
                    } else {
                        intent.putExtra("orderType", "interim_car")
                    }
                    mContext.startActivity(intent)
                }
            })
        } else {
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(view: View) {
                    VdsAgent.onClick(this,view)
                    val intent = Intent(mContext, ApprovalDetailActivity::class.java)
                    intent.putExtra("id", item.id)
                    mContext.startActivity(intent)
                }

            })
        }

        if ("draft" == item.status) {
            // Draft and approved share the same color.
            helper.setTextColor(R.id.tv_approval_state, mContext.resources.getColor(R.color.approval_ok))

        } else if ("applying" == item.status) {
            helper.setTextColor(R.id.tv_approval_state, mContext.resources.getColor(R.color.approval_wait))
        } else if ("withdraw" == item.status) {
            helper.setTextColor(R.id.tv_approval_state, mContext.resources.getColor(R.color.text_minor_dark_gray))
        } else if ("rejected" == item.status) {
            helper.setTextColor(R.id.tv_approval_state, mContext.resources.getColor(R.color.text_red))
        } else if ("approved" == item.status) {
            helper.setTextColor(R.id.tv_approval_state, mContext.resources.getColor(R.color.approval_ok))
        }

        //同意的点击事件
        helper.getView<View>(R.id.tbv_agree).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this,view)
                ApprovalActions.startAgreeComment(item.id, mContext, 100)
            }

        })

        //拒绝的点击事件
        helper.getView<View>(R.id.tbv_refuse).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this,view)
                ApprovalActions.startRejectComment(item.id, mContext, 100)
            }

        })

        //提交事件
        helper.getView<View>(R.id.tbv_submit).setOnClickListener(ApprovalSubmitClickListener(item))


        //提醒做一些处理
        helper.getView<View>(R.id.tbv_reminder_do).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View?) {
                VdsAgent.onClick(this,view)
                ApprovalActions.remind(item.id, mContext)
            }

        })
    }


    fun refresh() {
        refreshLayout.autoRefresh()
    }

    /**
     * Inner so it can use mContext and refresh(). It holds the bean it was bound with.
     */
    inner class ApprovalSubmitClickListener(private val bean: ApprovalListBean.DataBean) : View.OnClickListener{

        @Instrumented
        override fun onClick(view: View?) {
            VdsAgent.onClick(this,view)
            // refresh() is handed to submit as its trailing block.
            ApprovalActions.submit(bean.id, mContext) {
                refresh()
            }
        }

    }

}

/*
 * Binds each ApprovalDetail to an item_approval_detail row and wires the row's clicks to approval
 * screens and actions. getLayoutId gives one layout for every position. bindData fills the avatar,
 * title, wait time, status and the nested list of business items. bindListeners attaches the click
 * handlers. Both bindData and bindListeners read lists[position], so each row's handlers act on
 * the approval that row shows. Most actions go straight to ApprovalActions, while submitting also
 * reports back through the ApprovalCallback passed to the constructor.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.approval.ApprovalActions
import com.elrevex.enterprisehouse100.approval.ApprovalCallback
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDetailActivity
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalDetail
import com.elrevex.enterprisehouse100.util.DateUtil
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.CircleImageView

class ApprovalDetailAdapter(context: Context, lists: List<ApprovalDetail>, val listener: ApprovalCallback) : BaseListAdapter<ApprovalDetail>(context, lists) {

    /**
     * Every position uses the same layout, whatever the item holds.
     */
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_approval_detail
    }

    override fun bindData(viewHolder: ViewHolder, position: Int) {
        val item = lists[position]
        //设置头像
        if (StringUtils.isNotEmpty(item.user_avatar_url)) {
            // With a non-empty URL the image loader fills img_avatar; otherwise the default head
            // is set, which also replaces any image left over from a recycled row.
            ImageLoader.getInstance().displayImage(item.user_avatar_url,
                    viewHolder.getView<ImageView>(R.id.img_avatar))

        } else {
            viewHolder.getView<CircleImageView>(R.id.img_avatar)
                    .setImageResource(R.mipmap.def_head)
        }
        //标题
        viewHolder.getView<TextView>(R.id.tv_username).text = item.title
        //等待时间
        //设置等待时间
        if (StringUtils.isNotEmpty(item.received_at)) {
            // Wait time is now minus received_at, parsed with the pattern below. For example, an
            // approval received 1 h 30 min ago gives timeMillis 5,400,000, which DateUtil splits
            // into the hours and minutes parts of the text.
            val now = System.currentTimeMillis()
            val receivedAt = DateUtil.parseDate(item.received_at, "yyyy-MM-dd HH:mm:ss").time
            val timeMillis = now - receivedAt
            var time: String = DateUtil.getHours(timeMillis, true) + "小时"
            time += DateUtil.getMinutes(timeMillis, false) + "分"
            viewHolder.getView<TextView>(R.id.tv_wait_time).text = "已等待" + time
        } else {
            // The text is cleared rather than left alone, so a recycled row does not show the
            // previous item's wait time.
            viewHolder.getView<TextView>(R.id.tv_wait_time).text = ""
        }

        //审批状态
        viewHolder.getView<TextView>(R.id.tv_approval_state).text = item.status_i18n
        //展示数据
        val itemsLv = viewHolder.getView<ListView>(R.id.recycle_business_type)
        // A new BusinessItemAdapter is built on every bind, so the nested list shows this item's
        // business items.
        itemsLv.adapter = BusinessItemAdapter(context, item.items)
        // Each button is set to VISIBLE or GONE from its own flag on every bind. GONE also removes
        // the button from the layout. Setting both states each time keeps a recycled row from
        // showing another item's buttons.
        viewHolder.setVisibility(R.id.tbv_reminder_do,if (item.can_reminder) View.VISIBLE else View.GONE)
        viewHolder.setVisibility(R.id.tbv_agree,if (item.can_approve) View.VISIBLE else View.GONE)
        viewHolder.setVisibility(R.id.tbv_submit_approve,if (item.can_submit_approve) View.VISIBLE else View.GONE)
        viewHolder.setVisibility(R.id.tbv_refuse,if (item.can_reject) View.VISIBLE else View.GONE)
        //审批状态
        if ("draft" == item.status){
            // The colour follows the raw status code, not the translated status_i18n text. Draft
            // and approved share the approval_ok colour.
            viewHolder.getView<TextView>(R.id.tv_approval_state).setTextColor(ContextCompat.getColor(context, R.color.approval_ok))
        } else if ("applying" == item.status){
            viewHolder.getView<TextView>(R.id.tv_approval_state).setTextColor(ContextCompat.getColor(context, R.color.approval_wait))
        } else if ("withdraw" == item.status){
            viewHolder.getView<TextView>(R.id.tv_approval_state).setTextColor(ContextCompat.getColor(context, R.color.text_minor_dark_gray))
        } else if ("rejected" == item.status){
            viewHolder.getView<TextView>(R.id.tv_approval_state).setTextColor(ContextCompat.getColor(context, R.color.text_red))
        } else if ("approved" == item.status){
            viewHolder.getView<TextView>(R.id.tv_approval_state).setTextColor(ContextCompat.getColor(context, R.color.approval_ok))
        }

    }

    override fun bindListeners(viewHolder: ViewHolder, position: Int) {
        val item = lists[position]
        // The handlers close over the item read at bind time, so a click acts on the approval this
        // row shows.
        viewHolder.getItemView().setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                // Each handler first reports the click to the GrowingIO agent, then does its own
                // work.
                VdsAgent.onClick(this, view)
                if ("draft" == item.status){
                    val intent = Intent(context, ApprovalCreateNewActivity::class.java)
                    intent.putExtra("id", item.id)
                    // A draft reopens the create screen. Its order type and expected amount come
                    // from the first business item only.
                    if (item.items.isNotEmpty()){
                        val origin = item.items[0]
                        intent.putExtra("orderType", origin.itemable_type)
                        intent.putExtra("orderPrice", origin.expect_amount)
                    } else {
                        // With no business items, the order type falls back to interim_car and no
                        // orderPrice extra is added.
                        intent.putExtra("orderType", "interim_car")
                    }
                    context.startActivity(intent)
                } else {
                    // Any status other than draft opens ApprovalDetailActivity with only the id as
                    // an extra.
                    val intent = Intent(context, ApprovalDetailActivity::class.java)
                    intent.putExtra("id", item.id)
                    context.startActivity(intent)
                }
            }
        })
        viewHolder.getView<View>(R.id.tbv_agree).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                // Agree and refuse both pass 100 to ApprovalActions, together with the item id and
                // the context.
                ApprovalActions.startAgreeComment(item.id, context, 100)
            }
        })
        viewHolder.getView<View>(R.id.tbv_refuse).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                ApprovalActions.startRejectComment(item.id, context, 100)
            }
        })
        // Submit is the only action wired to the ApprovalCallback, through
        // ApprovalSubmitClickListener.
        viewHolder.getView<View>(R.id.tbv_submit_approve).setOnClickListener(ApprovalSubmitClickListener(item))
        viewHolder.getView<View>(R.id.tbv_reminder_do).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                // Reminding takes only the id and the context and reports nothing back to the
                // listener.
                ApprovalActions.remind(item.id, context)
            }
        })
    }

    /**
     * Holds its own detail, so the submit uses the approval of the row it was bound to, and
     * listener.onComplete runs from the submit callback.
     */
    private inner class ApprovalSubmitClickListener(private val detail: ApprovalDetail) : View.OnClickListener {
        @Instrumented
        override fun onClick(v: View?) {
            VdsAgent.onClick(this, v)
            ApprovalActions.submit(detail.id, context) {
                listener.onComplete()
            }
        }
    }
}

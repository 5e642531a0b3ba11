/*
 * Draws the approval process as a vertical timeline, one row per ApprovalProcesses entry, with the
 * approver's name or phone, a status, an optional comment and an avatar. The time column shows
 * when the step was acted on. If the step is still pending, it shows how long it has waited since
 * received_at, computed at bind time, so the value only changes when the row rebinds. Connector
 * lines are trimmed at both ends of the list.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalProcesses
import com.elrevex.enterprisehouse100.util.DateUtil
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.CircleImageView

class ApprovalDetailApprovalAdapter(@LayoutRes layoutResId: Int, list: List<ApprovalProcesses>?) : BaseQuickAdapter<ApprovalProcesses, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: ApprovalProcesses) {

        if (StringUtils.isNotEmpty(item.user_name)) {
            helper.setText(R.id.tv_name, item.user_name)
        } else {
            helper.setText(R.id.tv_name, item.user_phone)
        }
        helper.setText(R.id.tv_status, item.action_i18n)

        if (StringUtils.isNotEmpty(item.operate_at)) {
            // For a value laid out as yyyy-MM-dd HH:mm:ss, characters 5 to 15 give MM-dd HH:mm,
            // dropping the year and seconds. The string needs at least 16 characters.
            val time = item.operate_at.substring(5, 16)
            helper.setText(R.id.tv_time, time)
        } else {
            if (StringUtils.isNotEmpty(item.received_at)) {
                val now = System.currentTimeMillis()
                val startDate = DateUtil.parseDate(item.received_at, "yyyy-MM-dd HH:mm:ss")
                val diff = now - startDate.time
                // Hours and minutes of the elapsed milliseconds come from DateUtil and fill the
                // waiting-time label.
                val hour = DateUtil.getHours(diff, true)
                val min = DateUtil.getMinutes(diff, false)
                helper.setText(R.id.tv_time, "已等待${hour}小时${min}分")
            } else {
                helper.setText(R.id.tv_time, "")
            }
        }


        if (StringUtils.isNotEmpty(item.content)) {
            helper.setText(R.id.tv_comment, item.content)
            helper.setGone(R.id.tv_comment, true)
        } else {
            helper.setGone(R.id.tv_comment, false)
        }
        val avatar = helper.getView<CircleImageView>(R.id.img_avatar)
        if (StringUtils.isNotEmpty(item.user_avatar_url)) {
            ImageLoader.getInstance().displayImage(item.user_avatar_url, avatar)
        } else {
            avatar.setImageResource(R.mipmap.def_head)
        }
        // With three rows, the first hides its top line, the last hides its bottom line and the
        // middle row shows both. A single row takes the first branch and keeps its bottom line.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.line_bottom, true)
            helper.setGone(R.id.line_top, false)
        } else if (helper.layoutPosition == mData.size - 1) {
            helper.setGone(R.id.line_bottom, false)
            helper.setGone(R.id.line_top, true)
        } else {
            helper.setGone(R.id.line_bottom, true)
            helper.setGone(R.id.line_top, true)
        }
    }

}

/*
 * Shows an approval's attachments read-only. Every non-empty file_url loads through ImageLoader
 * with display options built from the gray logo, and the gray logo alone is used when the URL is
 * empty.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalAttachment
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig
import com.elrevex.enterprisehouse100.util.StringUtils

class ApprovalDetailAttachmentAdapter(private val context: Context, layoutResId: Int) : BaseQuickAdapter<ApprovalAttachment, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ApprovalAttachment) {
        val attIvIcon = helper.getView<ImageView>(R.id.approval_detail_attachment_iv_icon)
        // The tag holds the bound item, so a view already showing an equal item is not reloaded
        // when it rebinds.
        if (attIvIcon.tag == null || attIvIcon.tag != item) {
            if (StringUtils.isNotEmpty(item.file_url)) {
                ImageLoader.getInstance().displayImage(item.file_url, attIvIcon, ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.gray_logo, R.mipmap.gray_logo))
            } else {
                attIvIcon.setImageResource(R.mipmap.gray_logo)
            }
            attIvIcon.tag = item
        }

        // The empty listener means icon taps have no effect in this grid.
        helper.getView<ImageView>(R.id.approval_detail_attachment_iv_icon).setOnClickListener({ })
    }
}

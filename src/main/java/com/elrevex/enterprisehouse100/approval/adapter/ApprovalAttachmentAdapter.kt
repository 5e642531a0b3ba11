/*
 * Backs the attachment grid of the approval-creation screen. The grid holds at most eight entries.
 * While there is room, a trailing placeholder with id -1 and an android.resource URI stands in for
 * the add button. addData and setNewData remove or append that placeholder around the real items,
 * and the delete button in convert puts it back when a full list drops to seven. convert picks how
 * to load each icon from the form of file_url. The placeholder's click calls addAttachment on the
 * context, so the context must be an ApprovalCreateNewActivity.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalAttachment
import com.elrevex.enterprisehouse100.util.FileUtils
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig
import com.elrevex.enterprisehouse100.util.StringUtils
import java.io.File

class ApprovalAttachmentAdapter(private val context: Context, layoutResId: Int) : BaseQuickAdapter<ApprovalAttachment, BaseViewHolder>(layoutResId) {

    // Appends the placeholder entry (id -1) that opens the attachment picker
    fun addAddItem() {
        // This URI string is what convert later recognises by its android.resource: prefix, both
        // to load the icon and to treat a tap as an add request.
        val addUrl = getResourceUri(R.mipmap.approval_icon_attachment_add)
        mData.add(ApprovalAttachment(-1, addUrl))
        notifyDataSetChanged()
    }

    /**
     * Expects mData to be non-empty with the placeholder last; the last entry is removed
     * unconditionally so the placeholder can be re-appended after super.addData.
     */
    override fun addData(data: ApprovalAttachment) {
        mData.removeAt(mData.size - 1)
        super.addData(data)
        // Example: six real items plus the placeholder lose the placeholder, gain one item to
        // reach seven, and get the placeholder back, giving eight entries. Seven real items become
        // eight with no placeholder.
        if (mData.size < 8) {
            addAddItem()
        }
        notifyDataSetChanged()
    }

    override fun setNewData(list: List<ApprovalAttachment>?) {
        super.setNewData(list)

        if (mData != null) {
            // Three incoming items end as four entries, and eight incoming items get no
            // placeholder.
            if (mData.size < 8) {
                addAddItem()
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ApprovalAttachment) {
        val attIvIcon = helper.getView<ImageView>(R.id.approval_attachment_iv_icon)
        if (StringUtils.isNotEmpty(item.file_url)) {
            // Kotlin != compares with equals, so a view already showing an equal item skips
            // reloading when rows rebind.
            if (attIvIcon.tag == null || attIvIcon.tag != item) {
                if (StringUtils.isNotEmpty(item.file_url)) {
                    if (item.file_url.contains("android.resource:")) {
                        attIvIcon.setImageURI(Uri.parse(item.file_url))
                    } else if (item.file_url.contains(FileUtils.ROOTPATH)) {
                        attIvIcon.setImageURI(Uri.fromFile(File(item.file_url)))
                    } else if (item.file_url.startsWith("http")) {
                        ImageLoader.getInstance().displayImage(item.file_url, attIvIcon, ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.gray_logo, R.mipmap.gray_logo))
                    } else {
                        attIvIcon.setImageResource(R.mipmap.gray_logo)
                    }
                } else {
                    attIvIcon.setImageResource(R.mipmap.gray_logo)
                }
                attIvIcon.tag = item
            }
        }
        // A tap only acts on entries whose URL is an android.resource URI, such as the
        // placeholder. Tapping any other icon does nothing.
        helper.getView<ImageView>(R.id.approval_attachment_iv_icon).setOnClickListener({
            if (StringUtils.isNotEmpty(item.file_url)) {
                if (item.file_url.contains("android.resource:")) {
                    (context as ApprovalCreateNewActivity).addAttachment()
                    return@setOnClickListener
                }
            }
        })
        // The placeholder has no delete icon. The else branch makes the icon visible again on
        // views recycled from the placeholder.
        if (item.id == -1) {
            helper.getView<ImageView>(R.id.approval_attachment_iv_del).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.approval_attachment_iv_del).visibility = View.VISIBLE
        }

        helper.getView<ImageView>(R.id.approval_attachment_iv_del).setOnClickListener({
            mData.remove(item)
            // Only a full list (no placeholder at the end) needs the placeholder back
            if (mData.size == 7 && mData[mData.size - 1].id != -1) {
                addAddItem()
            }
            notifyDataSetChanged()
        })
    }
    fun getContext(): Context {
        return context
    }

    private fun getResourceUri(resId: Int): String {
        val r = context.resources
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + r.getResourcePackageName(resId) + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId)).toString()
    }


}

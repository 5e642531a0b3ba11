/*
 * Binds the approver list of ApprovalCreateNewActivity. Every real approver shows an avatar, a
 * name or split cell number, and either a delete button or the final marker, while the last slot
 * acts as the add button that calls the activity's addApprover. Avatars load through ImageLoader,
 * and the view tag guards against late results landing on a reused row. Deleting edits mData
 * directly and redraws, so position-based layout decisions are recomputed for every row.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.graphics.Bitmap
import android.support.annotation.LayoutRes
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.CircleImageView

/**
 * Adapter for the approver row. The last position is always drawn as the "add" entry, so the list
 * passed in must end with a placeholder item.
 */
class ApprovalPersonAdapter(@LayoutRes layoutId: Int, mData: List<ApprovalPerson>)
    : BaseQuickAdapter<ApprovalPerson, BaseViewHolder>(layoutId, mData) {

    /**
     * Holders are reused, so each branch sets all four visibility flags and the row listener, and
     * leaves nothing from the previous bind.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: ApprovalPerson) {
        // the last item is the "add" entry
        if (baseViewHolder.layoutPosition == mData.size -1) {
            // The tap casts mContext, so the adapter must be built with an
            // ApprovalCreateNewActivity context.
            baseViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(v: View?) {
                    VdsAgent.onClick(this, v)
                    (mContext as ApprovalCreateNewActivity).addApprover()
                }
            })
            // The placeholder item's own fields are never read; only its position makes it the add
            // entry.
            baseViewHolder.setImageResource(R.id.img_avatar, R.mipmap.approval_add_grey)
            // setGone with false hides the view, so the add entry shows the add icon alone.
            baseViewHolder.setGone(R.id.img_delete_person, false)
            baseViewHolder.setGone(R.id.txt_name, false)
            baseViewHolder.setGone(R.id.img_arrow, false)
            baseViewHolder.setGone(R.id.img_final_person, false)
        } else {
            // Holders are recycled, so the add-entry click listener is replaced here.
            baseViewHolder.itemView.setOnClickListener(NoOpClickListener)
            // Default approvers get the final marker and cannot be deleted.
            if (item.isDefault) {
                baseViewHolder.setGone(R.id.img_delete_person, false)
                baseViewHolder.setGone(R.id.img_final_person, true)
            } else {
                baseViewHolder.setGone(R.id.img_delete_person, true)
                baseViewHolder.setGone(R.id.img_final_person, false)
            }
            // Name and arrow are shown again because this holder may last have drawn the add
            // entry.
            baseViewHolder.setGone(R.id.txt_name, true)
            baseViewHolder.setGone(R.id.img_arrow, true)
            val tvName = baseViewHolder.getView<TextView>(R.id.txt_name)
            if (StringUtils.isNotEmpty(item.name)) {
                // The size is set on every branch, because a reused view may still carry 10sp from
                // a cell-number row.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                baseViewHolder.setText(R.id.txt_name, item.name)
            } else if (StringUtils.isNotEmpty(item.cell)){
                // A cell number is split after its fourth character and drawn at 10sp, for example
                // "12345678901" becomes "1234" over "5678901".
                baseViewHolder.setText(R.id.txt_name, item.cell.substring(0, 4) +
                        "\n" + item.cell.substring(4, item.cell.length))
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            } else {
                // With neither name nor cell, the text is blanked so no earlier person's label
                // remains.
                baseViewHolder.setText(R.id.txt_name, "")
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            val ivAvatar = baseViewHolder.getView<CircleImageView>(R.id.img_avatar)
            // The tag holds the URL this view was bound for. onLoadingComplete compares it with
            // the loaded URI, so a recycled view that now belongs to another person shows the
            // default head, not an old bitmap.
            ivAvatar.tag = item.avatar
            // The default head is set before loading, so a recycled row never keeps the previous
            // avatar while the load runs or after a failure.
            ivAvatar.setImageResource(R.mipmap.def_head)
            // An empty avatar skips loading and keeps the default head set just above.
            if (StringUtils.isNotEmpty(item.avatar) && ivAvatar.tag != null) {
                ImageLoader.getInstance().displayImage(item.avatar, ivAvatar, object : ImageLoadingListener {
                    override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {
                        if (null != view.tag && view.tag == s){
                            (view as ImageView).setImageBitmap(bitmap)
                        } else {
                            (view as ImageView).setImageResource(R.mipmap.def_head)
                        }
                    }

                    override fun onLoadingStarted(s: String, view: View) {}

                    override fun onLoadingFailed(s: String, view: View, failReason: FailReason) {}

                    override fun onLoadingCancelled(s: String, view: View) {}
                })
            }
            // The listener captures this item, not its position, so remove takes out the right
            // approver even after earlier rows shift.
            baseViewHolder.getView<View>(R.id.img_delete_person).setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(v: View) {
                    VdsAgent.onClick(this, v)
                    // Redraws the whole list, so the last-position check moves the add entry to
                    // the new end.
                    mData.remove(item)
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * One shared, stateless instance serves every person row, and it only reports the click to
     * VdsAgent.
     */
    private object NoOpClickListener : View.OnClickListener {
        @Instrumented
        override fun onClick(v: View?) {
            VdsAgent.onClick(this, v)
        }
    }
}

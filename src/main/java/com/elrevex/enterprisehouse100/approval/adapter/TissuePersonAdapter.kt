package com.elrevex.enterprisehouse100.approval.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.BaseListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.approval.activity.TissueStructureActivity
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.bean.user.UserInfo
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig
import com.elrevex.enterprisehouse100.util.StringUtils

/**
 * level is handed back to onPersonSelected together with the row position, so the activity can
 * locate the person inside the right department.
 */
class TissuePersonAdapter(context: Context, val level: Int, lists: List<ApprovalPerson>) : BaseListAdapter<ApprovalPerson>(context, lists) {

    val currentUser: UserInfo = UserInfo.getUserInfo(context)

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_lv_tissue_person
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = lists[position]
        val image = holder.getView<ImageView>(R.id.tissue_person_civ_head)
        if (StringUtils.isNotEmpty(item.avatar)) {
            // The tag holds the avatar URL of the last load that completed, and is cleared when a
            // load starts. A load is skipped only when the view already shows this URL. The tag is
            // set only on success, so a failed load is retried on the next bind. An empty avatar
            // starts no load: a pending one is cancelled and the default head is shown.
            if (image.tag == null || image.tag != item.avatar) {
                ImageLoader.getInstance().displayImage(item.avatar, image, ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.def_head, R.mipmap.def_head), TissuePersonImageListener(image, item))
            }
        } else {
            ImageLoader.getInstance().cancelDisplayTask(image)
            image.tag = null
            image.setImageResource(R.mipmap.def_head)
        }
        // Falls back to the phone number when the person has no name.
        if (StringUtils.isEmpty(item.name)) {
            holder.getView<TextView>(R.id.tissue_person_tv_name).text = item.cell
        } else {
            holder.getView<TextView>(R.id.tissue_person_tv_name).text = item.name
        }
        // The current user is matched by name only. A matching row shows the self label in place
        // of the selection icon.
        if (currentUser.name == item.name) {
            holder.getView<TextView>(R.id.tissue_person_tv_self).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.tissue_person_iv_select).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tissue_person_tv_self).visibility = View.GONE
            holder.getView<ImageView>(R.id.tissue_person_iv_select).visibility = View.VISIBLE
        }
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.tissue_person_iv_select).setImageResource(R.mipmap.icon_select_select)
        } else {
            holder.getView<ImageView>(R.id.tissue_person_iv_select).setImageResource(R.mipmap.icon_select_normal)
        }
    }

    override fun setListener(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                // The same name check keeps the user's own row from being selected. context must
                // be a TissueStructureActivity, or the cast throws ClassCastException.
                if (currentUser.name != lists[position].name) {
                    (context as TissueStructureActivity).onPersonSelected(level, position)
                }
            }
        })
    }

    /**
     * Only a successful load writes the URL into the tag; a load that starts clears it. Failure or
     * cancellation leaves it cleared, so the URL is requested again on the next bind.
     */
    internal class TissuePersonImageListener(private val image: ImageView, private val person: ApprovalPerson) : ImageLoadingListener {

        override fun onLoadingStarted(imageUri: String, view: View) {
            image.tag = null
        }

        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {

        }

        override fun onLoadingComplete(imageUri: String, view: View, bitmap: Bitmap) {
            image.tag = person.avatar
        }

        override fun onLoadingCancelled(imageUri: String, view: View) {

        }
    }
}

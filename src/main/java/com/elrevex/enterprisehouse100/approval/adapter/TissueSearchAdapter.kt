/*
 * Shows search results as rows holding a person's name, department and avatar, and hands the
 * tapped ApprovalPerson to the hosting TissueSearchActivity. Avatars load through the shared
 * ImageLoader. The nested listener writes the URL into the ImageView's tag after a successful
 * load, and bindData reads that tag to skip reloading an image the view already shows. A blank
 * avatar cancels any pending load on the view and clears the tag, so a request made for an earlier
 * item does not later replace the default head.
 */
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
import com.elrevex.enterprisehouse100.approval.activity.TissueSearchActivity
import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig
import com.elrevex.enterprisehouse100.util.StringUtils

class TissueSearchAdapter(context: Context, lists: List<ApprovalPerson>) : BaseListAdapter<ApprovalPerson>(context, lists) {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_lv_tissue_search
    }

    override fun bindData(holder: ViewHolder, position: Int) {

        val item = lists[position]

        holder.getView<TextView>(R.id.tissue_search_tv_name).text = item.name

        // An empty department writes an empty string instead of leaving the old text, so the field
        // always reflects the current item.
        if (StringUtils.isEmpty(item.dept_name)) {

            holder.getView<TextView>(R.id.tissue_search_tv_part).text = ""

        } else {

            holder.getView<TextView>(R.id.tissue_search_tv_part).text = item.dept_name

        }

        val image = holder.getView<ImageView>(R.id.tissue_search_civ_head)

        if (StringUtils.isNotEmpty(item.avatar)) {

            // Skips the load when the tag already holds this avatar URL. The tag is written only
            // after a successful load and cleared when a load starts, so failed loads are retried
            // on the next bind.
            if (image.tag == null || image.tag != item.avatar) {

                // A new listener is made for each load and holds this item, so the tag it writes
                // on success is this person's avatar URL.
                ImageLoader.getInstance().displayImage(item.avatar, image, ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.def_head, R.mipmap.def_head), TissueSearchImageListener(image, item))

            }
        } else {

            ImageLoader.getInstance().cancelDisplayTask(image)
            // With the tag cleared, a later bind with a non-empty avatar always starts a load,
            // even for a URL this view showed before.
            image.tag = null
            image.setImageResource(R.mipmap.def_head)
        }
    }

    override fun setListener(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                // The person is read from lists at click time, using the position captured when
                // this listener was set.
                VdsAgent.onClick(this, view)
                (context as TissueSearchActivity).onSearchPersonSelected(lists[position])
            }
        })
    }

    /**
     * Stores the loaded URL in the view tag, and only when loading completes; clears it when
     * loading starts.
     */
    internal class TissueSearchImageListener(private val imageView: ImageView, private val person: ApprovalPerson) : ImageLoadingListener {

        override fun onLoadingStarted(imageUri: String, view: View) {

            imageView.tag = null
        }

        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {

        }

        override fun onLoadingComplete(imageUri: String, view: View, bitmap: Bitmap) {

            imageView.tag = person.avatar
        }

        override fun onLoadingCancelled(imageUri: String, view: View) {

        }
    }
}

/*
 * Shows one icon per bb_services entry. The entry's resource field decides whether the icon is
 * loaded from the thumb value or set from a bundled drawable.
 */
package com.elrevex.enterprisehouse100.adapter

import android.content.Context
import android.widget.ImageView

import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.bean.AppSkin.bb_services
import com.elrevex.enterprisehouse100.util.ImageLoaderConfig

class ServiceBbAdapter(context: Context, lists: List<bb_services>) : BaseListAdapter<bb_services>(context, lists) {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_service_bb
    }

    override fun convert(holder: ViewHolder, position: Int) {
        // A resource of -1 sends thumb through the Universal Image Loader singleton.
        // server_icon_banner_default and ic_default are passed to ImageLoaderConfig to build the
        // display options for that load.
        if (lists[position].resource == -1) {
            ImageLoader.getInstance().displayImage(
                lists[position].thumb,
                holder.getView<ImageView>(R.id.service_bb_iv_icon),
                ImageLoaderConfig.createDisplayOptionsWithError(R.mipmap.server_icon_banner_default, R.mipmap.ic_default)
            )
        } else {
            // Any value other than -1 is used directly as a drawable resource id, and thumb is
            // ignored for that entry.
            holder.getView<ImageView>(R.id.service_bb_iv_icon).setImageResource(lists[position].resource)
        }
    }

    override fun bindListener(holder: ViewHolder, position: Int) {
    }
}

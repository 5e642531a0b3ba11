/*
 * Lists the people an approval is copied to, showing each person's name, or phone when the name is
 * empty, beside an avatar loaded through ImageLoader. The default head image is used when no
 * avatar URL is set.
 */
package com.elrevex.enterprisehouse100.approval.adapter

import android.support.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.approval.bean.approval.ApprovalCopyUser
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.CircleImageView

class ApprovalDetailCopyPersonAdapter(@LayoutRes layoutResId: Int, list: List<ApprovalCopyUser>?) : BaseQuickAdapter<ApprovalCopyUser, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: ApprovalCopyUser) {

        if (StringUtils.isNotEmpty(item.user_name)) {
            helper.setText(R.id.tv_name, item.user_name)
        } else {
            helper.setText(R.id.tv_name, item.user_phone)
        }

        // The else branch matters for recycled rows, which would otherwise keep the previous
        // person's avatar.
        val avatar = helper.getView<CircleImageView>(R.id.img_avatar)
        if (StringUtils.isNotEmpty(item.user_avatar_url)) {
            ImageLoader.getInstance().displayImage(item.user_avatar_url, avatar)
        } else {
            avatar.setImageResource(R.mipmap.def_head)
        }

    }

}

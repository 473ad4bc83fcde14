/*
 * Renders credit-authorization rows, each with an icon loaded through ImageLoaderUtil, a name, an
 * optional info line and one of two status layouts chosen from the item's status code.
 */
package com.welravio.lotgold.ui.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welravio.common.utils.image.ImageLoaderUtil
import com.welravio.common.utils.image.ImageUriUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.AuthItem

/**
 * @Description: 信息认证页面 适配器
 */
class AuthItemAdapter :
    BaseQuickAdapter<AuthItem, BaseViewHolder>(R.layout.recycle_item_creditauth, null) {

    /**
     * It is reassigned from the row's view at the start of every convert call and read only inside
     * that call, so it is set before each use.
     */
    private lateinit var context: Context
    override fun convert(helper: BaseViewHolder, item: AuthItem?) {
        context = helper.itemView.context

        val icon = item?.icon
        val name = item?.name
        val info = item?.info
        val statusStr = item?.statusStr
        val status = item?.status

        ImageLoaderUtil.setImage(context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(icon))

        helper.setText(R.id.tvName, name ?: "")
        helper.setText(R.id.tvInfo, info ?: "")
        // BRVAH's setGone shows the view when the flag is true, so the info line appears only when
        // info is non-empty.
        helper.setGone(R.id.tvInfo, !TextUtils.isEmpty(info))

        // Only a status of exactly 40 takes the success branch; null or any other value shows the
        // "立即认证" prompt. Both branches set all four views, so a recycled row never keeps the other
        // state.
        if (status == null || status != 40) { // 认证未成功
            helper.setGone(R.id.tvSuccess, false)
            helper.setGone(R.id.ivSucces, false)
            helper.setGone(R.id.ivGoNext, true)
            helper.setGone(R.id.tvState, true)
            helper.setText(R.id.tvState, "立即认证")
        } else {
            helper.setGone(R.id.tvSuccess, true)
            helper.setGone(R.id.ivSucces, true)
            helper.setGone(R.id.ivGoNext, false)
            helper.setGone(R.id.tvState, false)
            helper.setText(R.id.tvSuccess, statusStr ?: "提交成功")
        }
    }

}

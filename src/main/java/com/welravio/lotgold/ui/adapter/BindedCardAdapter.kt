/*
 * Binds each saved bank card into a management row with bank logo, bank name, card type and
 * number. It marks the default card and exposes a settings icon whose click goes to the owner's
 * item-child click listener.
 */
package com.welravio.lotgold.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welravio.common.utils.image.ImageLoaderUtil
import com.welravio.common.utils.image.ImageUriUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.UploadEntity

/**
 * @Description: 银行卡管理列表适配器
 */
class BindedCardAdapter : BaseQuickAdapter<UploadEntity, BaseViewHolder>(R.layout.recycle_item_binded_bankcard,null) {


    override fun convert(helper: BaseViewHolder, item: UploadEntity?) {

        //银行标识
        val logoUrl = item?.logoUrl
        val bankName = item?.bankName
        val bankCardNumber = item?.bankCardNumber
        val bankCardTypeStr = item?.bankCardTypeStr
        // Only a value of exactly 1 shows the default badge below; null or any other value hides
        // it, which also resets recycled rows.
        val defaultCard = item?.defaultCard


        //显示银行卡标识
        ImageLoaderUtil.setImage(helper.itemView.context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(logoUrl))
        //银行名称
        helper.setText(R.id.tvName, bankName ?: "")
        //银行卡类型
        helper.setText(R.id.tvCardType, bankCardTypeStr ?: "")
        //卡号
        helper.setText(R.id.tvCardNumber, bankCardNumber ?: "")

        //显示默认标识
        helper.setGone(R.id.tvDefault, defaultCard == 1)

        //设置
        helper.addOnClickListener(R.id.ivSetting)


    }

}

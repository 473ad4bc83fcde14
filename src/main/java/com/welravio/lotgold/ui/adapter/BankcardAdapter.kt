/*
 * Drives a bank-card capture list with three row kinds, each mapped to its own layout in init: an
 * empty capture prompt, a filled card showing the photo, bank logo, number and bank name, and a
 * row carrying a bank-info button. The adapter does not handle taps itself. It only registers
 * child views, whose clicks go to the owner's item-child click listener.
 */
package com.welravio.lotgold.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welravio.common.utils.image.ImageLoaderUtil
import com.welravio.common.utils.image.ImageUriUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.Bankcard

/**
 * @Description: 银行卡列表适配器
 */
class BankcardAdapter(data: List<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * These are the item-type codes each item returns as itemType, and each must match a layout
     * registered in init.
     */
    companion object {
        val TYPE_UNBINDED = 1
        val TYPE_BINDED = 2
        val TYPE_BANKCARD = 3
    }

    init {
        addItemType(TYPE_UNBINDED, R.layout.recycle_item_identity_id1)
        addItemType(TYPE_BINDED, R.layout.recycle_item_identity_id2)
        addItemType(TYPE_BANKCARD, R.layout.recycle_item_bandcardno)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be a Bankcard; any other MultiItemEntity makes this cast throw.
        val bindedCard = item as Bankcard
        val itemType = bindedCard.itemType

        // The bank-card row binds no data and only exposes its button.
        if (itemType == TYPE_BANKCARD) {
            helper.addOnClickListener(R.id.button_bankinfo)
        } else if (itemType == TYPE_UNBINDED) {
            helper.setGone(R.id.tvTitle, true)
            helper.setText(R.id.tvTitle, "拍摄银行卡正面照片")
            helper.setText(R.id.tvLabel, "+ 银行卡卡号")
            helper.setGone(R.id.ivIcon, true)
            helper.setImageResource(R.id.ivIcon, R.drawable.photo_card)
            helper.setGone(R.id.ivIconLarge, false)
            helper.addOnClickListener(R.id.identityRoot1)
        } else if (itemType == TYPE_BINDED) {
            // When the upload entity or any of its fields is null, the card number and bank name
            // fall back to empty strings.
            val uploadEntity = bindedCard.uploadEntity

            val url = uploadEntity?.url
            val logoUrl = uploadEntity?.logoUrl
            val bankCardNumber = uploadEntity?.bankCardNumber
            val bankName = uploadEntity?.bankName

            //显示银行卡正确面照片url
            ImageLoaderUtil.setImage(helper.itemView.context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(url))

            //显示银行卡标识图片
            helper.setGone(R.id.tvText1, true)
            helper.setGone(R.id.ivBank, true)
            ImageLoaderUtil.setImage(
                helper.itemView.context,
                helper.getView(R.id.ivBank),
                ImageUriUtil.getImageUri(logoUrl)
            )
            helper.setGone(R.id.tvText2, true)

            //银行卡号
            helper.setText(R.id.tvText1, bankCardNumber ?: "")
            //银行名称
            helper.setText(R.id.tvText2, bankName ?: "")

            helper.addOnClickListener(R.id.reTakeView)


        }

    }


}

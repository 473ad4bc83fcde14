/*
 * Drives the identity-document capture list through three fixed slots, chosen by each item's own
 * position field: 0 is the portrait side of the ID card, 1 the emblem side, and 2 a photo of the
 * holder with the card. The slot picks which helper binds the row. The item's type then picks
 * between an empty capture prompt and a filled row showing the uploaded image and its fields. The
 * two layouts are the same ones the bank-card adapter uses, so both adapters depend on the same
 * view ids.
 */
package com.welravio.lotgold.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welravio.common.utils.image.ImageLoaderUtil
import com.welravio.common.utils.image.ImageUriUtil
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.IdentityItem

class IndentityItemAdapter(data: List<MultiItemEntity>?) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * These type codes are what each item reports as itemType; they map to the prompt and filled
     * layouts registered in init.
     */
    companion object {
        val TYPE_UNANALYSE = 1
        val TYPE_ANALYSEED = 2
    }

    init {
        addItemType(TYPE_UNANALYSE, R.layout.recycle_item_identity_id1)
        addItemType(TYPE_ANALYSEED, R.layout.recycle_item_identity_id2)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be an IdentityItem, or this cast throws.
        val identityItem = item as IdentityItem

        // Dispatch uses the item's position field, not its adapter position. A value outside 0 to
        // 2 binds nothing, so a recycled row keeps its old content.
        when (item.position) {
            0 -> updateIdFront(helper, identityItem)
            1 -> updateIdBack(helper, identityItem)
            2 -> updateIdPerson(helper, identityItem)
        }

    }

    private fun updateIdFront(helper: BaseViewHolder, identityItem: IdentityItem) {
        val itemType = identityItem.itemType
        if (itemType == TYPE_UNANALYSE) {
            helper.setGone(R.id.tvTitle, true)
            helper.setText(R.id.tvTitle, "拍摄身份证照片")
            helper.setText(R.id.tvLabel, "+ 身份证人像面")
            helper.setGone(R.id.ivIcon, true)
            helper.setImageResource(R.id.ivIcon, R.drawable.photo_idf)
            helper.setGone(R.id.ivIconLarge, false)
            helper.addOnClickListener(R.id.identityRoot1)

        } else if (itemType == TYPE_ANALYSEED) {
            val uploadEntity = identityItem.uploadEntity

            val url = uploadEntity?.url
            val name = uploadEntity?.name
            val idNumber = uploadEntity?.idNumber

            ImageLoaderUtil.setImage(helper.itemView.context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(url))
            helper.setGone(R.id.tvText1, true)
            helper.setGone(R.id.tvText2, true)
            helper.setText(R.id.tvText1, name ?: "")
            helper.setText(R.id.tvText2, idNumber ?: "")

            helper.addOnClickListener(R.id.reTakeView)

        }
    }

    private fun updateIdBack(helper: BaseViewHolder, identityItem: IdentityItem) {
        val itemType = identityItem.itemType
        if (itemType == TYPE_UNANALYSE) {

            // The emblem-side prompt hides the title instead of setting its text, unlike the other
            // two slots.
            helper.setGone(R.id.tvTitle, false)
            helper.setGone(R.id.ivIcon, true)
            helper.setText(R.id.tvLabel, "+ 身份证国徽面")
            helper.setImageResource(R.id.ivIcon, R.drawable.photo_idb)
            helper.setGone(R.id.ivIconLarge, false)
            helper.addOnClickListener(R.id.identityRoot1)

        } else if (itemType == TYPE_ANALYSEED) {
            val uploadEntity = identityItem.uploadEntity

            val url = uploadEntity?.url
            //发证机构
            val qfjg = uploadEntity?.qfjg
            //发证日期
            val qfrq = uploadEntity?.qfrq
            //身份证过期日期
            val sxrq = uploadEntity?.sxrq

            ImageLoaderUtil.setImage(helper.itemView.context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(url))
            helper.setGone(R.id.tvText1, true)
            helper.setGone(R.id.tvText2, true)

            helper.setText(R.id.tvText1, qfjg ?: "")
            // Joins the issue and expiry dates with a hyphen and turns each null part into an
            // empty string, so with both null the line reads just "-".
            helper.setText(R.id.tvText2, "${qfrq ?: ""}-${sxrq ?: ""}")

            helper.addOnClickListener(R.id.reTakeView)

        }


    }

    private fun updateIdPerson(helper: BaseViewHolder, identityItem: IdentityItem) {
        val itemType = identityItem.itemType
        if (itemType == TYPE_UNANALYSE) {

            helper.setGone(R.id.tvTitle, true)
            helper.setText(R.id.tvTitle, "拍摄本人与身份证合影照片")
            helper.setText(R.id.tvLabel, "+ 拍摄合影")
            // The holder-photo prompt swaps the small icon for the large one. Slots of the same
            // type reuse each other's holders, so every branch sets the visibility of all three
            // views.
            helper.setGone(R.id.ivIcon, false)
            helper.setImageResource(R.id.ivIconLarge, R.drawable.photo_idp)
            helper.setGone(R.id.ivIconLarge, true)
            helper.addOnClickListener(R.id.identityRoot1)

        } else if (itemType == TYPE_ANALYSEED) {
            val uploadEntity = identityItem.uploadEntity

            val url = uploadEntity?.url


            ImageLoaderUtil.setImage(helper.itemView.context, helper.getView(R.id.ivIcon), ImageUriUtil.getImageUri(url))
            // The holder photo has no fields to show, so both text lines are hidden, while the
            // other filled slots show them.
            helper.setGone(R.id.tvText1, false)
            helper.setGone(R.id.tvText2, false)

            helper.addOnClickListener(R.id.reTakeView)
        }
    }
}

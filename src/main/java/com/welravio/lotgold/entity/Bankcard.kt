package com.welravio.lotgold.entity

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welravio.lotgold.ui.adapter.BankcardAdapter

class Bankcard : MultiItemEntity {
    var uploadEntity: UploadEntity? = null

    // No upload entity: plain bank card row; otherwise bound only when both card number and url are set
    override fun getItemType(): Int {
            // Copied into a local because a mutable property cannot be smart cast after the null
            // check.
            val uploadEntity = uploadEntity
            return if (uploadEntity == null) BankcardAdapter.TYPE_BANKCARD else
                if (TextUtils.isEmpty(uploadEntity.bankCardNumber) || TextUtils.isEmpty(uploadEntity.url)) BankcardAdapter.TYPE_UNBINDED else BankcardAdapter.TYPE_BINDED
        }
}

/*
 * Binds each Contact into a recycle_item_addresslist row by putting its name and phone into two
 * text views; a null item or field is shown as an empty string.
 */
package com.welravio.lotgold.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welravio.lotgold.R
import com.welravio.lotgold.entity.Contact

/**
 * @Description: 通讯录列表适配器
 */
class AdressListAdapter(data: List<Contact>?) :
    BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.recycle_item_addresslist, data) {


    override fun convert(helper: BaseViewHolder?, item: Contact?) {
        helper?.setText(R.id.tvName, item?.name ?: "")
        helper?.setText(R.id.tvPhone, item?.phone ?: "")

    }

}

/*
 * Multi-type adapter item whose state value is returned as its view type.
 */
package com.welravio.lotgold.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class IdentityItem(var position:Int,var state:Int): MultiItemEntity {
    var uploadEntity:UploadEntity?=null
    override fun getItemType(): Int {
        return state
    }


}

/*
 * Serializable record combining bank card, identity and phone fields, all nullable so that Gson
 * leaves any absent key as null.
 */
package com.welravio.lotgold.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 姓名 身份证号码 手机号码
 */
class UploadEntity : Serializable {
    var defaultCard:Int?=null
    var id: Long? = null
    var userId: Long? = null
    /**
     * Gson reads either bankCardNumber or cardNo into this field and writes it as bankCardNumber.
     */
    @SerializedName(value = "bankCardNumber", alternate = arrayOf("cardNo")) var bankCardNumber: String? = null
    @SerializedName(value = "bankCardType", alternate = arrayOf("cardType")) var bankCardType: String? = null
    var bankName: String? = null
    var logoUrl: String? = null
    var bankCardTypeStr:String?=null

    var name: String? = null
    var idNumber: String? = null
    var phone: String? = null

    var sxrq: String? = null
    var qfrq: String? = null
    var qfjg: String? = null

    var url: String? = null


}

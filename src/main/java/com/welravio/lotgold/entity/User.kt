/*
 * Holds user session data; only sessionId and userId are constructor properties, so data-class
 * equals, hashCode and copy ignore the other fields.
 */
package com.welravio.lotgold.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户
 */
data class User(var sessionId: String?, var userId: Long?) {

    var cardInfo: CardInfo? = null
    /**
     * 姓名
     * */
    var name: String? = null
    /**
     * 身份证号码
     * */
    var idCard: String? = null
    /**
     * 手机号码
     * */
    @SerializedName(value = "userPhone",
            alternate = arrayOf("phone")
    ) var userPhone: String? = null
}

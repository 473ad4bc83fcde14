/*
 * Serializable loan submission result holding money values as nullable Longs, the cycle as an Int,
 * the end date as a string, card info and a nested report.
 */
package com.welravio.lotgold.entity

import java.io.Serializable

/**
 * 提交借款返回结果的封装
 */
class LoanInfo : Serializable{

    var cardInfo: CardInfo? = null
    /**
     * 代收电信费
     */
    var advanceCharge: Long? = null
    /**
     * 服务费
     */
    var serviceAmount: Long? = null
    /**
     * 最后一期还款金额
     */
    var finalPayment: Long? = null
    /**
     * 支付定金
     */
    var earnest: Long? = null
    /**
     * 申请借款总额
     */
    var applyAmount: Long? = null
    /**
     * 实际到账
     */
    var realAmount: Long? = null
    /**
     * 借款结束日期
     */
    var lendEndDate: String? = null
    /**
     * 需还款金额
     */
    var needRepayAmount: Long? = null
    /**
     * 借款周期
     */
    var cycle: Int? = null
    var report: Report? = null


    /**
     * Must stay Serializable because LoanInfo, which is Serializable, holds it in a field.
     */
    class Report : Serializable {
        var alt: String? = null
        var href: String? = null
    }
}

package com.welravio.lotgold.entity.order

/**
 * An order's detail (bill/billDetail); amounts in fen. payUrl is the page that pays the penalty,
 * absent when there is nothing to pay.
 */
class OrderDetailBean {
    var lendAmount: Long = 0
    var overdueAmount: Long? = null
    var advanceCharge: Long? = null
    var finalPayment: Long = 0
    var lendEndDate: String? = null
    var payUrl: String? = null
}

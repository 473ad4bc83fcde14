package com.welravio.lotgold.entity.order

/**
 * One order of the list (bill/billList); amounts in fen.
 */
class OrderBean {
    var id: Int = 0
    var lendAmount: Long = 0
    var lendTime: String? = null
    var statusStr: String? = null
}

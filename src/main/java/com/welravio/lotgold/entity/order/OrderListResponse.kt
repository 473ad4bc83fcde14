/*
 * The bill/billList envelope; data holds the orders, or null when none are sent.
 */
package com.welravio.lotgold.entity.order

import com.welravio.common.utils.network.Response

class OrderListResponse : Response() {
    var data: List<OrderBean>? = null
}

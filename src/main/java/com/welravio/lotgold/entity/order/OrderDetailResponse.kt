/*
 * The bill/billDetail envelope; data holds the order's detail, or null when absent.
 */
package com.welravio.lotgold.entity.order

import com.welravio.common.utils.network.Response

class OrderDetailResponse : Response() {
    var data: OrderDetailBean? = null
}

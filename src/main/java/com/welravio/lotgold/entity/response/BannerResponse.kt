/*
 * The banner/get envelope; data lists the Banner items, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.Banner

class BannerResponse : Response() {
    var data: List<Banner>? = null
}

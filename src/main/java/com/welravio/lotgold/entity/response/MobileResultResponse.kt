/*
 * The carrier51gjjQuery envelope; data holds a MobileResult, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.MobileResult

class MobileResultResponse : Response() {
    var data: MobileResult? = null
}

/*
 * An envelope whose data is one string; bindClient, nextAuthItem and authZhimaAuthurl answer with
 * it.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response

class StringResponse : Response() {
    var data: String? = null
}

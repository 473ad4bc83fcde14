/*
 * The authItemList envelope; data lists the AuthItem entries, or is null.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.AuthItem

class AuthItemResponse : Response() {
    var data: List<AuthItem>? = null
}

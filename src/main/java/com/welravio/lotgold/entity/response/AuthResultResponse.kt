/*
 * The identifyInfoAuth envelope; data holds an AuthResult, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.AuthResult

class AuthResultResponse : Response() {
    var data: AuthResult? = null
}

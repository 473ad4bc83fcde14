/*
 * The loanInfo envelope; data holds the LoanInfo, or null when omitted.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.LoanInfo

class LoanInfoResponse : Response() {
    var data: LoanInfo? = null
}

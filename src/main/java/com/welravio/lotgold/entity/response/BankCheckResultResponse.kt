/*
 * The envelope shared by bindCardInAuth and authCardChange; data holds the BankCheckResult.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.BankCheckResult

class BankCheckResultResponse : Response() {
    var data: BankCheckResult? = null
}

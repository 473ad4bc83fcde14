/*
 * The authGetBankName envelope; data is the bank name text, or null.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response

class BankNameResponse : Response() {
    var data: String? = null
}

/*
 * Serializable card record with a nullable id, bank and bank name.
 */
package com.welravio.lotgold.entity

import java.io.Serializable

class CardInfo : Serializable {

    var id: Long? = null
    var bank: String? = null
    var bankName: String? = null
}

/*
 * Holds one nullable confirmed extension amount, null until set.
 */
package com.welravio.lotgold.entity

class ExtendAmount {
    var confirmExtendAmount: Long? = null
}

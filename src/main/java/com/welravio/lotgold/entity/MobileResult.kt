/*
 * Holds nullable orderSn and url strings from a result.
 */
package com.welravio.lotgold.entity

class MobileResult(var orderSn: String?, var url: String?) {
}

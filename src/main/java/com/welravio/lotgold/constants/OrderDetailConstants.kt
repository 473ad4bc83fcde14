package com.welravio.lotgold.constants

object OrderDetailConstants {
    /** the pay page ends by going to this url, with status=success when paid */
    const val DO_PAY = "anniuhuishoubao://dopay"
}

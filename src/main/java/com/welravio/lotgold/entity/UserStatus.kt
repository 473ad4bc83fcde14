package com.welravio.lotgold.entity

/**
 * Values of AppConfigData.loanStatus.
 */
object UserStatus {
    /** the loan is approved and being paid out */
    const val LOAN_SUCCESS = 2
}

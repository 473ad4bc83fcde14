package com.welravio.lotgold.entity

/**
 * 借款记录
 */
data class LoanRecord(var applyAmounts: List<Long>?, var days: Int, var checkMsg: String?, var nextLoanTime: Long?)

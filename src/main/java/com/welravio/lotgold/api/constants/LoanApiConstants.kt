/*
 * Paths for the loan calls, each routed by a branch of LoanRequest.post.
 */
package com.welravio.lotgold.api.constants

class LoanApiConstants {
    companion object {
        const val LOAN_APPLY = "loan/apply"
        const val LOAN_INFO = "loan/info"
    }
}

/*
 * Mutable holder of app configuration and loan and auth status; every field is nullable.
 */
package com.welravio.lotgold.entity

data class AppConfigData(
    var authStatus: Int?,
    var isSupportDevice: Int?,// 是否支持设备认证
    var loanRecord: LoanRecord?,// 贷款信息
    var loanStatus: Int?,
    var authProgress: AuthProgress?,
    var lendStatus: Int?)

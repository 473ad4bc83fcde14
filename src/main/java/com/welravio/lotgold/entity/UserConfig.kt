package com.welravio.lotgold.entity

/**
 * The app's settings from the server (user/config), cached as JSON under SPConstants.USERCONFIG.
 */
data class UserConfig(var appCompanyName: String?, var appEmail: String?)

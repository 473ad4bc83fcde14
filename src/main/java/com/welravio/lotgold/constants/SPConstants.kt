package com.welravio.lotgold.constants

/**
 * SharedPreferences keys.
 */
object SPConstants {
    /** UserConfig as JSON */
    const val USERCONFIG = "userConfig"
    const val CAPTCHAID = "captchaId"
    /** the logged-in User as JSON */
    const val USER_INFO = "userInfo"
    /** the logged-in user's phone: set means logged in */
    const val PHONE = "phone"
}

/*
 * User path strings, kept as constants in an object instead of a companion.
 */
package com.welravio.lotgold.api.constants

object UserConstants {
    const val USER_INFO = "user/userInfo"
    const val USER_CONTACT_INFO = "user/contactInfo"
    const val USER_STATUS = "user/userStatus"
}

/*
 * The user/config envelope; data is the UserConfig, or null when not sent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.UserConfig

class UserConfigResponse : Response() {
    var data: UserConfig? = null
}

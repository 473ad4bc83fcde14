/*
 * The envelope shared by user/login and userInfo; data is the User, possibly null.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.User

class UserResponse : Response() {
    var data: User? = null
}

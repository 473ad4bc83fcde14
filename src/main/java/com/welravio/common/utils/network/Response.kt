package com.welravio.common.utils.network

/**
 * The server's envelope: every answer carries a code (200 is success) and a message; the answers
 * that carry data extend it with a data field of their own type.
 */
open class Response {
    var code: Int = 0
    var message: String? = null

    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}

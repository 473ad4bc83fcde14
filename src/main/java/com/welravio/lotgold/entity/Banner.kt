/*
 * Mutable banner record with a nullable id, image and jump urls, title, status, position and time
 * fields.
 */
package com.welravio.lotgold.entity

class Banner{
    var bannerId: Int? = null
    var createAt: Long? = null
    var endTime: Long? = null
    var imageUrl: String? = null
    var jumpUrl: String? = null
    var position: Int? = null
    var startTime: Long? = null
    var status: String? = null
    var title: String? = null
}

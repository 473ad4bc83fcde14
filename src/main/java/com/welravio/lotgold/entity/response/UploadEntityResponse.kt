/*
 * The upload envelope; data holds an UploadEntity, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.UploadEntity

class UploadEntityResponse : Response() {
    var data: UploadEntity? = null
}

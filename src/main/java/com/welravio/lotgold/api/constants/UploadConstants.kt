/*
 * Upload path strings, held as compile-time constants in a companion object.
 */
package com.welravio.lotgold.api.constants

class UploadConstants {
    companion object {
        const val UPLOAD = "upload/upload"
        const val UPLOAD_CONTACT = "upload/contact"
    }
}

/*
 * The contactInfo envelope; data holds a ContactInfo, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.ContactInfo

class ContactInfoResponse : Response() {
    var data: ContactInfo? = null
}

/*
 * The appConfigData envelope; data holds the app's config, or null when absent.
 */
package com.welravio.lotgold.entity.response

import com.welravio.common.utils.network.Response
import com.welravio.lotgold.entity.AppConfigData

class AppConfigDataResponse : Response() {
    var data: AppConfigData? = null
}

/*
 * Single-method callback an implementer overrides to begin the mobile check.
 */
package com.welravio.lotgold.utils.callbacks

interface MobileCallback {
    fun startMobileCheck()
}

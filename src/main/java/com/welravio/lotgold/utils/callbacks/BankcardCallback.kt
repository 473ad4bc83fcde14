/*
 * Single-method callback an implementer overrides to begin bank card authentication.
 */
package com.welravio.lotgold.utils.callbacks

interface BankcardCallback {
    fun startBankcardAuth()
}

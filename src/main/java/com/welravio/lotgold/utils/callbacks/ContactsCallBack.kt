/*
 * Single-method callback an implementer overrides to begin contact authentication.
 */
package com.welravio.lotgold.utils.callbacks

interface ContactsCallBack {
    fun startContactAuth()
}

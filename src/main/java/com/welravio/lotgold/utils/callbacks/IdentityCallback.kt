/*
 * Single-method callback an implementer overrides to begin identity authentication.
 */
package com.welravio.lotgold.utils.callbacks

interface IdentityCallback {
    fun startIdentityAauth()
}

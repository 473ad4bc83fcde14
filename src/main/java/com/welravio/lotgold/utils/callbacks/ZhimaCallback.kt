/*
 * Single-method callback; implementers start their Zhima step when startZhima runs.
 */
package com.welravio.lotgold.utils.callbacks

interface ZhimaCallback {
    fun startZhima()
}

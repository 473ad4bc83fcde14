/*
 * Callback fired when an OrderDetailItem's right label is tapped, with no arguments.
 */
package com.welravio.lotgold.widget

interface OnOrderDetailItemClickListener {
    fun onOrderDetailItemClick()
}

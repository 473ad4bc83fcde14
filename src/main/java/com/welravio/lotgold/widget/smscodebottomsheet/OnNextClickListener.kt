/*
 * Receives the trimmed code typed into the sheet when its confirm button is tapped.
 */
package com.welravio.lotgold.widget.smscodebottomsheet

interface OnNextClickListener {
    fun onNextClick(smsCode:String)
}

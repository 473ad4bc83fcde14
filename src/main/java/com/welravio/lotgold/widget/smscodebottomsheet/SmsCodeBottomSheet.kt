/*
 * Bottom-sheet dialog for entering an SMS verification code, created only through its nested
 * Builder because every constructor is private. The Builder inflates the layout once, caches the
 * input and get-code views and handles their clicks; its fluent setters wire the confirm button
 * and a masked phone prompt, and build returns that same dialog. Tapping get-code starts a
 * 60-second countdown that keeps the button disabled and grey until it ends.
 */
package com.welravio.lotgold.widget.smscodebottomsheet

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.R
import javax.inject.Inject

class SmsCodeBottomSheet : BottomSheetDialog {
    private constructor(context: Context) : super(context)
    private constructor(context: Context, theme: Int) : super(context, theme)
    private constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    /**
     * Serves as click listener for the close and get-code views; the confirm button gets its own
     * lambda.
     */
    class Builder(private val context: Context) : View.OnClickListener {

        private var SMS_TYPE: String? = null

        @Inject
        lateinit var requestManager: IRequestManager
        // Countdown length and tick in milliseconds: 60 one-second ticks.
        private val COUNT_DOWN_TIME = 60000
        private val COUNT_DOWN_INTERVAL = 1000
        private var timer: CountDownTimer? = null
        private val smsCodeBottomSheet: SmsCodeBottomSheet
        private val window: Window?
        private var etSmsCode: EditText? = null
        private var tvGetSmsCode: TextView? = null


        init {
            smsCodeBottomSheet = SmsCodeBottomSheet(context)
            smsCodeBottomSheet.setContentView(View.inflate(context, R.layout.recycle_dialog_sms_code, null))
            window = smsCodeBottomSheet.window
            // Views are looked up and click handlers attached only when the dialog has a window.
            if (window != null) {
                etSmsCode = window.findViewById(R.id.etSmsCode)
                tvGetSmsCode = window.findViewById(R.id.tvGetSmsCode)
                tvGetSmsCode!!.setOnClickListener(this)
                window.findViewById<View>(R.id.ivClose).setOnClickListener(this)
            }
        }

        fun setOnNextClickListener(listener: OnNextClickListener): Builder {
            // Dismisses before calling back, so the listener runs with the sheet already closed;
            // surrounding spaces in the code are trimmed.
            window!!.findViewById<View>(R.id.tvSure).setOnClickListener { smsCodeBottomSheet.dismiss();listener.onNextClick(etSmsCode!!.text.toString().trim()) }
            return this
        }

        fun setSmsCodeType(type: String): Builder {
            this.SMS_TYPE = type
            return this
        }

        fun setPhoneNum(phoneNum: String): Builder {
            // An empty number leaves the prompt text as the layout set it.
            if (!TextUtils.isEmpty(phoneNum)) {
                val newPhoneNum = StringBuilder()
                try {
                    // Masks characters 4 to 7: 13812345678 becomes 138****5678. A number shorter
                    // than 7 characters makes substring throw, and the catch shows it unmasked.
                    newPhoneNum.append(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7))
                } catch (e: Exception) {
                    newPhoneNum.append(phoneNum)
                }
                val tvPhoneNum = window!!.findViewById<TextView>(R.id.tvPhoneNum)
                tvPhoneNum.text = "请输入" + newPhoneNum + "收到的验证码"
            }
            return this
        }

        fun build(): SmsCodeBottomSheet {
            // Returns the single dialog created in init; repeated calls give the same instance.
            return smsCodeBottomSheet

        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.ivClose -> {
                    smsCodeBottomSheet.dismiss()
                }
                R.id.tvGetSmsCode -> {
                    // Disabling clicks first keeps repeated taps from restarting the countdown
                    // while it runs.
                    tvGetSmsCode!!.isClickable = false
                    tvGetSmsCode!!.setTextColor(ContextCompat.getColor(context, R.color.black038))
                    // The timer is created on the first tap and reused afterwards; start runs it
                    // again from 60 seconds.
                    if (timer == null) {
                        timer = object : CountDownTimer(COUNT_DOWN_TIME.toLong(), COUNT_DOWN_INTERVAL.toLong()) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division floors the seconds: 59500 ms left shows 59.
                                tvGetSmsCode!!.text = (millisUntilFinished / 1000).toString() + "秒后可重新获取"
                            }

                            override fun onFinish() {
                                tvGetSmsCode!!.text = "获取验证码"
                                // Restores the text, clickability and colour that were changed
                                // when the countdown began.
                                tvGetSmsCode!!.isClickable = true
                                tvGetSmsCode!!.setTextColor(ContextCompat.getColor(context, R.color.blue2979ff))
                            }
                        }
                    }
                    timer!!.start()
                }
                else -> {
                }
            }
        }

    }


}

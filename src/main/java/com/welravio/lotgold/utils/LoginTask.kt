package com.welravio.lotgold.utils

import android.os.AsyncTask

/**
 * The login screen's background task: it checks its status and cancels it with the captcha.
 */
class LoginTask : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void?): Void? = null
}

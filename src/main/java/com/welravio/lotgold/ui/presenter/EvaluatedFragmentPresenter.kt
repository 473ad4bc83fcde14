/*
 * Declares an injected request manager and a context and nothing else: it has no restartables and
 * no requests, and its view type is Any.
 */
package com.welravio.lotgold.ui.presenter

import android.content.Context
import com.welravio.common.base.BasePresenter
import com.welravio.common.utils.network.IRequestManager
import javax.inject.Inject

/**
 * Injected by RecyclerFragmentComponent; no screen shows it yet.
 */
class EvaluatedFragmentPresenter : BasePresenter<Any>() {
    @Inject
    lateinit var requestManager: IRequestManager
    @Inject
    lateinit var context: Context
}

package com.welravio.lotgold.ui.presenter

import com.welravio.common.base.BasePresenter
import com.welravio.lotgold.ui.activity.MobileAuthActivity

/**
 * The carrier page does its work itself: no requests here.
 */
class MobileAuthActivityPresenter : BasePresenter<MobileAuthActivity>()

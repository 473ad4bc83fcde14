/*
 * Hub screen. Five buttons lead to credit auth, loan apply, review progress, bank cards and about
 * us, and an OrderFragment fills the flOrder area. Clicks go through ClickUtils to onNoFastClick.
 * For every button but about us, a user who is not logged in is sent to LoginActivity instead.
 * Apply and progress ask MainActivityPresenter for data first, and their screen opens from the
 * onGetLoanInfo or onGetAppConfig callback.
 */
package com.welravio.lotgold.ui.activity

import android.content.Intent
import android.view.View
import com.umeng.analytics.MobclickAgent
import com.welravio.common.utils.ClickUtils
import com.welravio.common.utils.network.IRequestManager
import com.welravio.lotgold.R
import com.welravio.lotgold.base.RecycleBaseActivity
import com.welravio.lotgold.entity.AppConfigData
import com.welravio.lotgold.entity.LoanInfo
import com.welravio.lotgold.ui.fragment.OrderFragment
import com.welravio.lotgold.ui.presenter.MainActivityPresenter
import com.welravio.lotgold.utils.UserUtil
import nucleus5.factory.RequiresPresenter
import javax.inject.Inject

/**
 * The hub: the entries to the app's screens, and the orders below them.
 */
@RequiresPresenter(MainActivityPresenter::class)
class MainActivity : RecycleBaseActivity<MainActivityPresenter>(), ClickUtils.NoFastClickListener {
    @Inject
    lateinit var requestManager: IRequestManager

    override fun getLayoutId(): Int = R.layout.recycle_activity_main

    override fun initInject() {
        super.initInject()
        activityComponent.inject(this)
        activityComponent.inject(presenter)
    }

    override fun initViews() {
        super.initViews()
        // After the activity is recreated, the fragment manager has already restored the old
        // OrderFragment. A new one is added only when flOrder holds none, so two never stack up.
        if (supportFragmentManager.findFragmentById(R.id.flOrder) == null) {
            supportFragmentManager.beginTransaction().add(R.id.flOrder, OrderFragment()).commit()
        }
    }

    override fun setListeners() {
        super.setListeners()
        for (id in intArrayOf(R.id.btCreditAuth, R.id.btApply, R.id.btProgress, R.id.btBankCards, R.id.btAboutUs)) {
            ClickUtils.setNoFastClickListener(findViewById(id), this)
        }
    }

    override fun loadData() {
        super.loadData()
        // When no user is logged in, LoginActivity opens on top and this screen stays beneath it.
        if (!UserUtil.isLogin(this)) startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onNoFastClick(v: View) {
        // every entry but about us needs a logged-in user
        if (v.id != R.id.btAboutUs && !UserUtil.isLogin(this)) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        when (v.id) {
            R.id.btCreditAuth -> startActivity(Intent(this, CreditAuthActivity::class.java))
            // These two entries open no screen here. The presenter's reply calls onGetLoanInfo or
            // onGetAppConfig, and that method opens the screen.
            R.id.btApply -> presenter.loanInfo()
            R.id.btProgress -> presenter.appConfigData()
            R.id.btBankCards -> startActivity(Intent(this, BankCardsActivity::class.java))
            R.id.btAboutUs -> startActivity(Intent(this, AboutUsActivity::class.java))
        }
    }

    fun onGetLoanInfo(loanInfo: LoanInfo) {
        startActivity(Intent(this, ConfirmOrderActivity::class.java).putExtra("loanInfo", loanInfo))
    }

    /** The review step is the config's lendStatus. */
    fun onGetAppConfig(data: AppConfigData) {
        // A missing status is sent as 0. For example, a null lendStatus gives step 0.
        startActivity(Intent(this, ReviewprogressActivity::class.java)
                .putExtra("step", data.lendStatus ?: 0)
                .putExtra("loanStatus", data.loanStatus ?: 0))
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}

/*
 * Gives each screen three things: an activity component built on demand from ActivityModule and
 * the application's recyclerAppComponent, a fixed onCreate run of overridable hooks, and one
 * progress dialog that is reused between calls.
 */
package com.welravio.lotgold.base

import android.app.ProgressDialog
import android.os.Bundle
import com.welravio.common.base.BasePresenter
import com.welravio.common.dagger.module.ActivityModule
import com.welravio.lotgold.RecycleApplication
import com.welravio.lotgold.dagger.component.DaggerRecyclerActivityComponent
import com.welravio.lotgold.dagger.component.RecyclerActivityComponent
import nucleus5.view.NucleusAppCompatActivity

/**
 * The screens' base: sets the content view from getLayoutId(), then runs the hooks in this order:
 * initWindow, initInject, initToolBar, initViews, setListeners, loadData.
 */
abstract class RecycleBaseActivity<P : BasePresenter<*>> : NucleusAppCompatActivity<P>() {
    /**
     * Built on first access, not at construction, so the application is attached by then. The cast
     * fails unless the app is a RecycleApplication.
     */
    val activityComponent: RecyclerActivityComponent by lazy {
        DaggerRecyclerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .recyclerAppComponent((application as RecycleApplication).recyclerAppComponent)
                .build()
    }
    private var progressDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, while window features can still be requested.
        initWindow()
        setContentView(getLayoutId())
        // Injection comes after the content view exists and before the view and data hooks, so
        // those hooks can use injected fields.
        initInject()
        initToolBar()
        initViews()
        setListeners()
        loadData()
    }

    open fun initWindow() {}
    open fun initInject() {}
    open fun initToolBar() {}
    open fun initViews() {}
    open fun setListeners() {}
    open fun loadData() {}

    fun showProgressDialog(show: Boolean, msg: String, cancelable: Boolean, cancelOnTouchOutside: Boolean) {
        if (show) {
            // Creates the dialog once and reuses it; each show resets its message and cancel
            // flags.
            val dialog = progressDialog ?: ProgressDialog(this).also { progressDialog = it }
            dialog.setMessage(msg)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
            dialog.show()
        } else {
            // Hiding before any show does nothing, since no dialog exists yet.
            progressDialog?.dismiss()
        }
    }

    /** The title bar's back arrow: closes the screen. */
    open fun onBackPressedSupport() {
        finish()
    }
}

/*
 * Dagger component for fragment-lifetime objects, drawing on RecyclerAppComponent's exposed
 * bindings and FragmentModule. Its inject methods fill the @Inject fields of one fragment and
 * three presenters.
 */
package com.welravio.lotgold.dagger.component

import android.app.Activity
import com.welravio.common.dagger.annotation.PerFragment
import com.welravio.common.dagger.module.FragmentModule
import com.welravio.lotgold.ui.fragment.OrderFragment
import com.welravio.lotgold.ui.presenter.EvaluatedFragmentPresenter
import com.welravio.lotgold.ui.presenter.EvaluatingFragmentPresenter
import com.welravio.lotgold.ui.presenter.OrderFragmentPresenter
import dagger.Component

@PerFragment
@Component(dependencies = [RecyclerAppComponent::class], modules = [FragmentModule::class])
interface RecyclerFragmentComponent {
    /**
     * Exposes an Activity binding; it is typed nullable, so callers must handle a missing value.
     */
    val activity: Activity?

    fun inject(presenter: EvaluatingFragmentPresenter)
    fun inject(presenter: EvaluatedFragmentPresenter)

    fun inject(fragment: OrderFragment)
    fun inject(presenter: OrderFragmentPresenter)
}

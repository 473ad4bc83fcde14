/*
 * Dagger component for activity-lifetime objects. It builds on the bindings RecyclerAppComponent
 * exposes plus ActivityModule. Its inject overloads fill the @Inject fields of screens, their
 * presenters and an SMS-code sheet builder. One component instance holds one set of @PerActivity
 * objects, so everything injected through the same instance shares them. Call inject before any
 * injected field is read.
 */
package com.welravio.lotgold.dagger.component

import com.welravio.common.dagger.annotation.PerActivity
import com.welravio.common.dagger.module.ActivityModule
import com.welravio.lotgold.ui.activity.BankCardsActivity
import com.welravio.lotgold.ui.activity.BankcardActivity
import com.welravio.lotgold.ui.activity.ConfirmOrderActivity
import com.welravio.lotgold.ui.activity.CreditAuthActivity
import com.welravio.lotgold.ui.activity.IdentityActivity
import com.welravio.lotgold.ui.activity.LoginActivity
import com.welravio.lotgold.ui.activity.MainActivity
import com.welravio.lotgold.ui.activity.OrderDetailActivity
import com.welravio.lotgold.ui.presenter.BankCardsActivityPresenter
import com.welravio.lotgold.ui.presenter.BankcardActivityPresenter
import com.welravio.lotgold.ui.presenter.ConfirmOrderPresenter
import com.welravio.lotgold.ui.presenter.CreditAuthActivityPresenter
import com.welravio.lotgold.ui.presenter.IdentityActivityPresenter
import com.welravio.lotgold.ui.presenter.LoginActivityPresenter
import com.welravio.lotgold.ui.presenter.MainActivityPresenter
import com.welravio.lotgold.ui.presenter.OrderDetailActivityPresenter
import com.welravio.lotgold.ui.presenter.SplashActivityPresenter
import com.welravio.lotgold.widget.smscodebottomsheet.SmsCodeBottomSheet
import dagger.Component

/**
 * Only bindings that RecyclerAppComponent exposes as provision properties reach this component, so
 * a new app-level dependency must be exposed there first.
 */
@PerActivity
@Component(dependencies = [RecyclerAppComponent::class], modules = [ActivityModule::class])
interface RecyclerActivityComponent {
    /**
     * Dagger picks the overload by the argument's static type, so a subclass passed as its parent
     * gets only the parent's fields injected.
     */
    fun inject(activity: LoginActivity)
    fun inject(presenter: LoginActivityPresenter)

    fun inject(presenter: SplashActivityPresenter)

    fun inject(presenter: CreditAuthActivityPresenter)
    fun inject(activity: CreditAuthActivity)

    fun inject(activity: IdentityActivity)
    fun inject(activity: MainActivity)

    fun inject(presenter: MainActivityPresenter)

    fun inject(presenter: IdentityActivityPresenter)

    fun inject(presenter: BankcardActivityPresenter)
    fun inject(activity: BankcardActivity)

    fun inject(presenter: ConfirmOrderPresenter)
    fun inject(confirmOrderActivity: ConfirmOrderActivity)
    fun inject(presenter: OrderDetailActivityPresenter)
    fun inject(activity: OrderDetailActivity)
    fun inject(activity: BankCardsActivity)
    fun inject(presenter: BankCardsActivityPresenter)

    /**
     * Injects a builder rather than a screen or presenter; its fields are filled only when this is
     * called on it.
     */
    fun inject(builder: SmsCodeBottomSheet.Builder)
}

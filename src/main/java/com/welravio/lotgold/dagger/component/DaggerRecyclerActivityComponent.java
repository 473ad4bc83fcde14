/*
 * Wires activity-level dependency injection: a Builder collects an ActivityModule and a
 * RecyclerAppComponent, build() checks that both are present, and initialize() turns them into
 * providers plus one members injector per injectable type. The IRequestManager, Context and
 * LayoutInflater providers forward every get() to the app component. The Activity provider is
 * wrapped in DoubleCheck, so the module's Activity is fetched once and then shared. Each inject
 * overload hands its argument to the matching injector, which fills that object's injected fields
 * from those providers; two overloads use a no-op injector and change nothing.
 */
package com.welravio.lotgold.dagger.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.welravio.common.dagger.module.ActivityModule;
import com.welravio.common.dagger.module.ActivityModule_ProvidersActivity$common_releaseFactory;
import com.welravio.common.utils.network.IRequestManager;
import com.welravio.lotgold.ui.activity.BankCardsActivity;
import com.welravio.lotgold.ui.activity.BankCardsActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.BankcardActivity;
import com.welravio.lotgold.ui.activity.BankcardActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.ConfirmOrderActivity;
import com.welravio.lotgold.ui.activity.CreditAuthActivity;
import com.welravio.lotgold.ui.activity.CreditAuthActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.IdentityActivity;
import com.welravio.lotgold.ui.activity.IdentityActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.LoginActivity;
import com.welravio.lotgold.ui.activity.LoginActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.MainActivity;
import com.welravio.lotgold.ui.activity.MainActivity_MembersInjector;
import com.welravio.lotgold.ui.activity.OrderDetailActivity;
import com.welravio.lotgold.ui.presenter.BankCardsActivityPresenter;
import com.welravio.lotgold.ui.presenter.BankCardsActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.BankcardActivityPresenter;
import com.welravio.lotgold.ui.presenter.BankcardActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.ConfirmOrderPresenter;
import com.welravio.lotgold.ui.presenter.ConfirmOrderPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.CreditAuthActivityPresenter;
import com.welravio.lotgold.ui.presenter.CreditAuthActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.IdentityActivityPresenter;
import com.welravio.lotgold.ui.presenter.IdentityActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.LoginActivityPresenter;
import com.welravio.lotgold.ui.presenter.LoginActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.MainActivityPresenter;
import com.welravio.lotgold.ui.presenter.MainActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.OrderDetailActivityPresenter;
import com.welravio.lotgold.ui.presenter.OrderDetailActivityPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.SplashActivityPresenter;
import com.welravio.lotgold.ui.presenter.SplashActivityPresenter_MembersInjector;
import com.welravio.lotgold.widget.smscodebottomsheet.SmsCodeBottomSheet;
import com.welravio.lotgold.widget.smscodebottomsheet.SmsCodeBottomSheet_Builder_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned only in initialize(), which runs once from the private constructor, so a
 * component is fully wired as soon as build() returns and its injectors are never replaced
 * afterwards.
 */
public final class DaggerRecyclerActivityComponent implements RecyclerActivityComponent {
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;

  /**
   * Feeds every injector except the LoginActivity and BankCardsActivity ones; it forwards to the
   * app component on each call and keeps nothing itself.
   */
  private Provider<IRequestManager> getIRequestManagerProvider;

  private Provider<Context> getContextProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * This is the only provider here backed by ActivityModule rather than the app component, and the
   * only one that caches its value.
   */
  private Provider<Activity> providersActivity$common_releaseProvider;

  private MembersInjector<LoginActivityPresenter> loginActivityPresenterMembersInjector;

  private MembersInjector<CreditAuthActivity> creditAuthActivityMembersInjector;

  private Provider<LayoutInflater> getLayoutInflaterProvider;

  private MembersInjector<CreditAuthActivityPresenter> creditAuthActivityPresenterMembersInjector;

  private MembersInjector<OrderDetailActivityPresenter> orderDetailActivityPresenterMembersInjector;

  private MembersInjector<IdentityActivity> identityActivityMembersInjector;

  private MembersInjector<IdentityActivityPresenter> identityActivityPresenterMembersInjector;

  private MembersInjector<SmsCodeBottomSheet.Builder> builderMembersInjector;

  private MembersInjector<BankcardActivity> bankcardActivityMembersInjector;

  private MembersInjector<BankcardActivityPresenter> bankcardActivityPresenterMembersInjector;

  private MembersInjector<BankCardsActivity> bankCardsActivityMembersInjector;

  private MembersInjector<BankCardsActivityPresenter> bankCardsActivityPresenterMembersInjector;

  private MembersInjector<ConfirmOrderPresenter> confirmOrderPresenterMembersInjector;

  private MembersInjector<SplashActivityPresenter> splashActivityPresenterMembersInjector;

  /**
   * Private, so instances come only through Builder.build(), which has already rejected a missing
   * module or app component; the assert is checked only when JVM assertions are enabled.
   */
  private DaggerRecyclerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() receives the provider field as it stands at that moment, so
   * a provider must be assigned before the first injector that takes it. Moving an injector above
   * that assignment would hand it null, which is why the Context, Activity and LayoutInflater
   * providers are each set just before their first user.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copies builder.recyclerAppComponent into its own final field when created, so later builder
    // changes do not reach it. get() calls the app component again on every use and turns a null
    // result into a NullPointerException carrying the message below.
    this.getIRequestManagerProvider =
        new Factory<IRequestManager>() {
          private final RecyclerAppComponent recyclerAppComponent =
              builder.recyclerAppComponent;

          @Override
          public IRequestManager get() {
            return Preconditions.checkNotNull(
                recyclerAppComponent.getIRequestManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(getIRequestManagerProvider);
    this.getContextProvider =
        new Factory<Context>() {
          private final RecyclerAppComponent recyclerAppComponent =
              builder.recyclerAppComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                recyclerAppComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.mainActivityPresenterMembersInjector =
        MainActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    // DoubleCheck makes the first get() call the module factory and every later get() return that
    // same Activity, with locking for concurrent first calls. As a result, the five injectors for
    // LoginActivity, CreditAuthActivity, IdentityActivity, BankcardActivity and BankCardsActivity
    // all receive one shared instance per component.
    this.providersActivity$common_releaseProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidersActivity$common_releaseFactory.create(builder.activityModule));
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(providersActivity$common_releaseProvider);
    this.loginActivityPresenterMembersInjector =
        LoginActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    // Set only now because CreditAuthActivity's injector, built next, is the first to need a
    // LayoutInflater; IdentityActivity's injector is the only other user.
    this.getLayoutInflaterProvider =
        new Factory<LayoutInflater>() {
          private final RecyclerAppComponent recyclerAppComponent =
              builder.recyclerAppComponent;

          @Override
          public LayoutInflater get() {
            return Preconditions.checkNotNull(
                recyclerAppComponent.getLayoutInflater(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The argument order follows this injector's create() parameters (inflater, activity, request
    // manager), which differ from IdentityActivity's order (activity, inflater, request manager).
    this.creditAuthActivityMembersInjector =
        CreditAuthActivity_MembersInjector.create(
            getLayoutInflaterProvider, providersActivity$common_releaseProvider, getIRequestManagerProvider);
    this.creditAuthActivityPresenterMembersInjector =
        CreditAuthActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.orderDetailActivityPresenterMembersInjector =
        OrderDetailActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.identityActivityMembersInjector =
        IdentityActivity_MembersInjector.create(
            providersActivity$common_releaseProvider, getLayoutInflaterProvider, getIRequestManagerProvider);
    this.identityActivityPresenterMembersInjector =
        IdentityActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    // The target is SmsCodeBottomSheet.Builder, not this component's Builder; it receives only the
    // request manager.
    this.builderMembersInjector = SmsCodeBottomSheet_Builder_MembersInjector.create(getIRequestManagerProvider);
    this.bankcardActivityMembersInjector =
        BankcardActivity_MembersInjector.create(providersActivity$common_releaseProvider, getIRequestManagerProvider);
    this.bankcardActivityPresenterMembersInjector =
        BankcardActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.bankCardsActivityMembersInjector = BankCardsActivity_MembersInjector.create(providersActivity$common_releaseProvider);
    // Unlike the other presenter injectors, this one takes Context before IRequestManager.
    this.bankCardsActivityPresenterMembersInjector =
        BankCardsActivityPresenter_MembersInjector.create(getContextProvider, getIRequestManagerProvider);
    this.confirmOrderPresenterMembersInjector =
        ConfirmOrderPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.splashActivityPresenterMembersInjector =
        SplashActivityPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
  }

  /**
   * Each overload is chosen by the argument's declared type at compile time and delegates to the
   * injector prepared in initialize(). The injected object's fields are overwritten with values
   * fetched from the providers at this call.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivityPresenter mainActivityPresenter) {
    mainActivityPresenterMembersInjector.injectMembers(mainActivityPresenter);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(LoginActivityPresenter loginActivityPresenter) {
    loginActivityPresenterMembersInjector.injectMembers(loginActivityPresenter);
  }

  @Override
  public void inject(CreditAuthActivity creditAuthActivity) {
    creditAuthActivityMembersInjector.injectMembers(creditAuthActivity);
  }

  @Override
  public void inject(CreditAuthActivityPresenter creditAuthActivityPresenter) {
    creditAuthActivityPresenterMembersInjector.injectMembers(creditAuthActivityPresenter);
  }

  /**
   * No injector is kept for OrderDetailActivity, so the no-op injector leaves every field of the
   * activity as it was, while its presenter is still injected below.
   */
  @Override
  public void inject(OrderDetailActivity orderDetailActivity) {
    MembersInjectors.<OrderDetailActivity>noOp().injectMembers(orderDetailActivity);
  }

  @Override
  public void inject(OrderDetailActivityPresenter orderDetailActivityPresenter) {
    orderDetailActivityPresenterMembersInjector.injectMembers(orderDetailActivityPresenter);
  }

  @Override
  public void inject(IdentityActivity identityActivity) {
    identityActivityMembersInjector.injectMembers(identityActivity);
  }

  @Override
  public void inject(IdentityActivityPresenter identityActivityPresenter) {
    identityActivityPresenterMembersInjector.injectMembers(identityActivityPresenter);
  }

  /**
   * The parameter is named builder_ to avoid a clash with this component's Builder type.
   */
  @Override
  public void inject(SmsCodeBottomSheet.Builder builder_) {
    builderMembersInjector.injectMembers(builder_);
  }

  @Override
  public void inject(BankcardActivity bankcardActivity) {
    bankcardActivityMembersInjector.injectMembers(bankcardActivity);
  }

  @Override
  public void inject(BankcardActivityPresenter bankcardActivityPresenter) {
    bankcardActivityPresenterMembersInjector.injectMembers(bankcardActivityPresenter);
  }

  @Override
  public void inject(BankCardsActivity bankCardsActivity) {
    bankCardsActivityMembersInjector.injectMembers(bankCardsActivity);
  }

  @Override
  public void inject(BankCardsActivityPresenter bankCardsActivityPresenter) {
    bankCardsActivityPresenterMembersInjector.injectMembers(bankCardsActivityPresenter);
  }

  /**
   * Like OrderDetailActivity, this activity gets nothing injected, although ConfirmOrderPresenter
   * does.
   */
  @Override
  public void inject(ConfirmOrderActivity confirmOrderActivity) {
    MembersInjectors.<ConfirmOrderActivity>noOp().injectMembers(confirmOrderActivity);
  }

  @Override
  public void inject(ConfirmOrderPresenter confirmOrderPresenter) {
    confirmOrderPresenterMembersInjector.injectMembers(confirmOrderPresenter);
  }

  @Override
  public void inject(SplashActivityPresenter splashActivityPresenter) {
    splashActivityPresenterMembersInjector.injectMembers(splashActivityPresenter);
  }

  /**
   * Setters reject null at once with NullPointerException, and build() rejects an unset value with
   * an IllegalStateException naming the missing type. Setting a value twice keeps the last one.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private RecyclerAppComponent recyclerAppComponent;

    private Builder() {}

    /**
     * Each call constructs a new component with its own DoubleCheck, so two components built from
     * one builder hold separate cached Activities.
     */
    public RecyclerActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (recyclerAppComponent == null) {
        throw new IllegalStateException(RecyclerAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecyclerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder recyclerAppComponent(RecyclerAppComponent recyclerAppComponent) {
      this.recyclerAppComponent = Preconditions.checkNotNull(recyclerAppComponent);
      return this;
    }
  }
}

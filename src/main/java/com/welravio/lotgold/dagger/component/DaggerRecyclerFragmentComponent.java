/*
 * Provides fragment-level injection: a Builder takes a FragmentModule and a RecyclerAppComponent,
 * and initialize() derives providers from them. It builds an Activity provider from the module,
 * plus IRequestManager and Context providers that forward to the app component. Three presenter
 * injectors are built from those last two providers. getActivity() exposes the cached Activity,
 * and inject(OrderFragment) changes nothing. Providers are assigned before the injectors that read
 * them, because each injector captures the provider field's value at creation.
 */
package com.welravio.lotgold.dagger.component;

import android.app.Activity;
import android.content.Context;

import com.welravio.common.dagger.module.FragmentModule;
import com.welravio.common.dagger.module.FragmentModule_ProvidersActivity$common_releaseFactory;
import com.welravio.common.utils.network.IRequestManager;
import com.welravio.lotgold.ui.fragment.OrderFragment;
import com.welravio.lotgold.ui.presenter.EvaluatedFragmentPresenter;
import com.welravio.lotgold.ui.presenter.EvaluatedFragmentPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.EvaluatingFragmentPresenter;
import com.welravio.lotgold.ui.presenter.EvaluatingFragmentPresenter_MembersInjector;
import com.welravio.lotgold.ui.presenter.OrderFragmentPresenter;
import com.welravio.lotgold.ui.presenter.OrderFragmentPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecyclerFragmentComponent implements RecyclerFragmentComponent {
  private Provider<Activity> providersActivity$common_releaseProvider;

  private Provider<IRequestManager> getIRequestManagerProvider;

  private Provider<Context> getContextProvider;

  private MembersInjector<EvaluatingFragmentPresenter> evaluatingFragmentPresenterMembersInjector;

  private MembersInjector<EvaluatedFragmentPresenter> evaluatedFragmentPresenterMembersInjector;

  private MembersInjector<OrderFragmentPresenter> orderFragmentPresenterMembersInjector;

  private DaggerRecyclerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The module's Activity is fetched on the first getActivity() call and returned unchanged on
    // later calls for the life of this component. Within this class, getActivity() is its only
    // use; none of the presenter injectors take it.
    this.providersActivity$common_releaseProvider =
        DoubleCheck.provider(
            FragmentModule_ProvidersActivity$common_releaseFactory.create(builder.fragmentModule));
    // Forwards each get() to the app component with no caching; a null result becomes a
    // NullPointerException when an injector asks for it.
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
    // All three presenter injectors take the request manager, then the context. They must come
    // after both assignments above, or they would receive null providers.
    this.evaluatingFragmentPresenterMembersInjector =
        EvaluatingFragmentPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.evaluatedFragmentPresenterMembersInjector =
        EvaluatedFragmentPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
    this.orderFragmentPresenterMembersInjector =
        OrderFragmentPresenter_MembersInjector.create(getIRequestManagerProvider, getContextProvider);
  }

  /**
   * Repeated calls return the same Activity object because of the DoubleCheck wrapper set up in
   * initialize().
   */
  @Override
  public Activity getActivity() {
    return providersActivity$common_releaseProvider.get();
  }

  @Override
  public void inject(EvaluatingFragmentPresenter presenter) {
    evaluatingFragmentPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(EvaluatedFragmentPresenter presenter) {
    evaluatedFragmentPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(OrderFragment orderFragment) {
    // No injector is kept for OrderFragment, so this leaves all of its fields as they were.
    MembersInjectors.<OrderFragment>noOp().injectMembers(orderFragment);
  }

  @Override
  public void inject(OrderFragmentPresenter orderFragmentPresenter) {
    orderFragmentPresenterMembersInjector.injectMembers(orderFragmentPresenter);
  }

  /**
   * Setters reject null at once with NullPointerException, and build() rejects either value left
   * unset with an IllegalStateException naming the missing type.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private RecyclerAppComponent recyclerAppComponent;

    private Builder() {}

    /**
     * Each call makes a new component with its own cached Activity, so components built from one
     * builder do not share it.
     */
    public RecyclerFragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (recyclerAppComponent == null) {
        throw new IllegalStateException(RecyclerAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecyclerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder recyclerAppComponent(RecyclerAppComponent recyclerAppComponent) {
      this.recyclerAppComponent = Preconditions.checkNotNull(recyclerAppComponent);
      return this;
    }
  }
}

/*
 * Exposes Context, LayoutInflater and IRequestManager by forwarding each request to a wrapped
 * AppComponent, without caching anything of its own. Builder.appComponent() supplies that
 * component, build() refuses to proceed without it, and initialize() creates three factories that
 * each capture it. Every getter calls its factory, which asks the AppComponent and throws
 * NullPointerException on a null result.
 */
package com.welravio.lotgold.dagger.component;

import android.content.Context;
import android.view.LayoutInflater;

import com.welravio.common.dagger.component.AppComponent;
import com.welravio.common.utils.network.IRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecyclerAppComponent implements RecyclerAppComponent {
  private Provider<Context> getContextProvider;

  private Provider<LayoutInflater> getLayoutInflaterProvider;

  private Provider<IRequestManager> getIRequestManagerProvider;

  private DaggerRecyclerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each factory copies builder.appComponent into a final field when created, so a later change
    // to the builder does not affect this component.
    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getLayoutInflaterProvider =
        new Factory<LayoutInflater>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LayoutInflater get() {
            return Preconditions.checkNotNull(
                appComponent.getLayoutInflater(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getIRequestManagerProvider =
        new Factory<IRequestManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IRequestManager get() {
            return Preconditions.checkNotNull(
                appComponent.getIRequestManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  /**
   * Returns whatever the AppComponent returns at this call; whether repeated calls yield the same
   * Context depends on that component.
   */
  @Override
  public Context getContext() {
    return getContextProvider.get();
  }

  @Override
  public LayoutInflater getLayoutInflater() {
    return getLayoutInflaterProvider.get();
  }

  @Override
  public IRequestManager getIRequestManager() {
    return getIRequestManagerProvider.get();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if appComponent() was never called; a null argument to
     * appComponent() fails earlier, with NullPointerException.
     */
    public RecyclerAppComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecyclerAppComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

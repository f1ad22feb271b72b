/*
 * Prepares UserFragment with a UserAdapter, a UserPresenter and an FRefreshManager taken from a
 * UserModule. Callers set the module on the Builder, then build(); initialize creates each
 * provider once, in dependency order, wrapped in DoubleCheck so each object exists at most once
 * per component. The refresh manager is built from the same cached presenter and adapter that the
 * fragment receives, and inject passes the fragment to a members injector over all three.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.UserModule;
import com.example.feng.mybabyonline.mvp.module.UserModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.UserModule_ProvideUserAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.UserModule_ProvideUserPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.UserPresenter;
import com.example.feng.mybabyonline.support.adapter.UserAdapter;
import com.example.feng.mybabyonline.ui.user.UserFragment;
import com.example.feng.mybabyonline.ui.user.UserFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserComponent implements UserComponent {
  private Provider<UserAdapter> provideUserAdapterProvider;

  private Provider<UserPresenter> provideUserPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<UserFragment> userFragmentMembersInjector;

  private DaggerUserComponent(Builder builder) {
    // Guard for a null Builder; build() always supplies one, so normal use never reaches it.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The adapter provider comes first because the refresh manager factory below consumes it.
    this.provideUserAdapterProvider =
        DoubleCheck.provider(UserModule_ProvideUserAdapterFactory.create(builder.userModule));

    this.provideUserPresenterProvider =
        DoubleCheck.provider(UserModule_ProvideUserPresenterFactory.create(builder.userModule));

    // Reads the presenter and adapter fields assigned above; if this were moved earlier it would
    // capture nulls. Because both inputs are DoubleCheck-wrapped, the manager and the fragment
    // share the same presenter and adapter.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            UserModule_ProvideFRefreshManagerFactory.create(
                builder.userModule, provideUserPresenterProvider, provideUserAdapterProvider));

    // Order is adapter, presenter, refresh manager, matching the injector factory's parameters.
    this.userFragmentMembersInjector =
        UserFragment_MembersInjector.create(
            provideUserAdapterProvider, provideUserPresenterProvider, provideFRefreshManagerProvider);
  }

  @Override
  public void inject(UserFragment fragment) {
    userFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private UserModule userModule;

    private Builder() {}

    public UserComponent build() {
      if (userModule == null) {
        // Missing module means IllegalStateException here, naming UserModule.
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      // Null is rejected at once with NullPointerException; calling twice keeps the second module.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}

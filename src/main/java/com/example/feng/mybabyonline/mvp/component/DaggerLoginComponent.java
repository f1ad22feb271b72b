/*
 * Connects LoginModule's presenter to LoginActivity. The Builder takes the module and build checks
 * that it was set. initialize wraps the module's factory in a caching provider and hands it to the
 * activity's members injector, and inject runs that injector. Every inject through one instance
 * receives the same presenter.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.LoginModule;
import com.example.feng.mybabyonline.mvp.module.LoginModule_ProvideLoginPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.LoginPresenter;
import com.example.feng.mybabyonline.ui.init.LoginActivity;
import com.example.feng.mybabyonline.ui.init.LoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a LoginActivity with the presenter from a LoginModule.
 */
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginPresenter> provideLoginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get call the module and caches the result. Later gets return
    // that same presenter instead of calling the module again.
    this.provideLoginPresenterProvider =
        DoubleCheck.provider(LoginModule_ProvideLoginPresenterFactory.create(builder.loginModule));

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(provideLoginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private Builder() {}

    public LoginComponent build() {
      // Example: builder().build() with no loginModule call throws IllegalStateException naming
      // LoginModule.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      // A null module fails here with NullPointerException, so build's check only catches a module
      // that was never set.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}

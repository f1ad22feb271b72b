/*
 * Connects SplashModule's presenter to SplashActivity. A Builder collects the module, and build
 * refuses to go on without it. initialize puts the module's factory behind a caching provider and
 * passes that to the activity's members injector, and inject applies the injector.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SplashModule;
import com.example.feng.mybabyonline.mvp.module.SplashModule_ProvideSplashPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SplashPresenter;
import com.example.feng.mybabyonline.ui.init.SplashActivity;
import com.example.feng.mybabyonline.ui.init.SplashActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a SplashActivity with the presenter from a SplashModule.
 */
public final class DaggerSplashComponent implements SplashComponent {
  private Provider<SplashPresenter> provideSplashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The DoubleCheck provider calls the module once and keeps the presenter, so repeat injections
    // through this instance reuse it.
    this.provideSplashPresenterProvider =
        DoubleCheck.provider(SplashModule_ProvideSplashPresenterFactory.create(builder.splashModule));

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(provideSplashPresenterProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SplashModule splashModule;

    private Builder() {}

    public SplashComponent build() {
      // Example: builder().build() without a splashModule(...) call throws IllegalStateException
      // with the module's class name.
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder splashModule(SplashModule splashModule) {
      // checkNotNull rejects null here, so build's null check only covers a module that was never
      // given.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }
  }
}

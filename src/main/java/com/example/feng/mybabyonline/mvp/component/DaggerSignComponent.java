/*
 * Supplies SignActivity with a SignPresenter produced by a SignModule. The Builder must receive
 * the module before build(), after which initialize caches the presenter provider with DoubleCheck
 * and builds the members injector on top of it, which inject then uses.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.SignModule;
import com.example.feng.mybabyonline.mvp.module.SignModule_ProvideSignPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.SignPresenter;
import com.example.feng.mybabyonline.ui.init.SignActivity;
import com.example.feng.mybabyonline.ui.init.SignActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignComponent implements SignComponent {
  private Provider<SignPresenter> provideSignPresenterProvider;

  private MembersInjector<SignActivity> signActivityMembersInjector;

  private DaggerSignComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck means this component creates at most one presenter, on the first request.
    this.provideSignPresenterProvider =
        DoubleCheck.provider(SignModule_ProvideSignPresenterFactory.create(builder.signModule));

    // Reads the provider assigned just above, so the presenter line has to run first.
    this.signActivityMembersInjector =
        SignActivity_MembersInjector.create(provideSignPresenterProvider);
  }

  @Override
  public void inject(SignActivity activity) {
    signActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SignModule signModule;

    private Builder() {}

    public SignComponent build() {
      // build() refuses to continue without a module, throwing IllegalStateException with the
      // module class name.
      if (signModule == null) {
        throw new IllegalStateException(SignModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignComponent(this);
    }

    public Builder signModule(SignModule signModule) {
      // Null is rejected immediately with NullPointerException; a repeat call keeps only the
      // newest module.
      this.signModule = Preconditions.checkNotNull(signModule);
      return this;
    }
  }
}

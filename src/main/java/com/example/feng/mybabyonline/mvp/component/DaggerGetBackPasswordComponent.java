/*
 * Injects a GetBackPasswordActivity with a presenter obtained from a GetBackPasswordModule. The
 * Builder must receive the module before build(); initialize() then wraps the module's presenter
 * factory in a memoizing provider and hands it to the activity's members injector, so every
 * activity injected through one component receives the same presenter.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.GetBackPasswordModule;
import com.example.feng.mybabyonline.mvp.module.GetBackPasswordModule_ProvideGetBackPasswordPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.GetBackPasswordPresenter;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGetBackPasswordComponent implements GetBackPasswordComponent {
  private Provider<GetBackPasswordPresenter> provideGetBackPasswordPresenterProvider;

  private MembersInjector<GetBackPasswordActivity> getBackPasswordActivityMembersInjector;

  private DaggerGetBackPasswordComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck makes the first get() call the module and later ones return that object, so the
    // presenter lives as long as this component does.
    this.provideGetBackPasswordPresenterProvider =
        DoubleCheck.provider(
            GetBackPasswordModule_ProvideGetBackPasswordPresenterFactory.create(
                builder.getBackPasswordModule));

    this.getBackPasswordActivityMembersInjector =
        GetBackPasswordActivity_MembersInjector.create(provideGetBackPasswordPresenterProvider);
  }

  @Override
  public void inject(GetBackPasswordActivity activity) {
    getBackPasswordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GetBackPasswordModule getBackPasswordModule;

    private Builder() {}

    /**
     * An unset module is only detected here, since the setter is the sole way to fill the field
     * and it rejects null at once.
     */
    public GetBackPasswordComponent build() {
      if (getBackPasswordModule == null) {
        throw new IllegalStateException(
            GetBackPasswordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGetBackPasswordComponent(this);
    }

    public Builder getBackPasswordModule(GetBackPasswordModule getBackPasswordModule) {
      this.getBackPasswordModule = Preconditions.checkNotNull(getBackPasswordModule);
      return this;
    }
  }
}

/*
 * Injects a JoinClassActivity with a JoinClassPresenter from a JoinClassModule: the Builder stores
 * the module, build() rejects a missing one with IllegalStateException, and initialize() feeds a
 * memoizing presenter provider into the activity's members injector.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.JoinClassModule;
import com.example.feng.mybabyonline.mvp.module.JoinClassModule_ProvideJoinClassPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.JoinClassPresenter;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerJoinClassComponent implements JoinClassComponent {
  private Provider<JoinClassPresenter> provideJoinClassPresenterProvider;

  private MembersInjector<JoinClassActivity> joinClassActivityMembersInjector;

  private DaggerJoinClassComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Memoized per component, so two activities injected through the same instance share one
    // presenter while separately built components each create their own.
    this.provideJoinClassPresenterProvider =
        DoubleCheck.provider(
            JoinClassModule_ProvideJoinClassPresenterFactory.create(builder.joinClassModule));

    this.joinClassActivityMembersInjector =
        JoinClassActivity_MembersInjector.create(provideJoinClassPresenterProvider);
  }

  @Override
  public void inject(JoinClassActivity activity) {
    // Delegates entirely to the injector set up in initialize(), so it can only be called on a
    // component obtained from build().
    joinClassActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private JoinClassModule joinClassModule;

    private Builder() {}

    public JoinClassComponent build() {
      if (joinClassModule == null) {
        throw new IllegalStateException(JoinClassModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerJoinClassComponent(this);
    }

    /**
     * Returns the Builder so the call can be chained with build(); a null argument throws
     * NullPointerException immediately.
     */
    public Builder joinClassModule(JoinClassModule joinClassModule) {
      this.joinClassModule = Preconditions.checkNotNull(joinClassModule);
      return this;
    }
  }
}

/*
 * Supplies a MessageSendActivity with a MessageSendPresenter made by a MessageSendModule. The
 * module is set on the Builder, and build() refuses to continue without it. initialize then wraps
 * the module's presenter factory in a caching provider, which the activity's members injector
 * reads on each inject call.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageSendModule;
import com.example.feng.mybabyonline.mvp.module.MessageSendModule_ProvideMessageSendPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.MessageSendPresenter;
import com.example.feng.mybabyonline.ui.user.MessageSendActivity;
import com.example.feng.mybabyonline.ui.user.MessageSendActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageSendComponent implements MessageSendComponent {
  private Provider<MessageSendPresenter> provideMessageSendPresenterProvider;

  private MembersInjector<MessageSendActivity> messageSendActivityMembersInjector;

  private DaggerMessageSendComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Because of DoubleCheck, every activity injected through this component gets the same
    // presenter; building a second component creates a separate one.
    this.provideMessageSendPresenterProvider =
        DoubleCheck.provider(
            MessageSendModule_ProvideMessageSendPresenterFactory.create(
                builder.messageSendModule));

    // Created after the provider field is set, since it keeps the reference passed here.
    this.messageSendActivityMembersInjector =
        MessageSendActivity_MembersInjector.create(provideMessageSendPresenterProvider);
  }

  @Override
  public void inject(MessageSendActivity messageSendActivity) {
    messageSendActivityMembersInjector.injectMembers(messageSendActivity);
  }

  public static final class Builder {
    private MessageSendModule messageSendModule;

    private Builder() {}

    public MessageSendComponent build() {
      if (messageSendModule == null) {
        throw new IllegalStateException(
            MessageSendModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageSendComponent(this);
    }

    public Builder messageSendModule(MessageSendModule messageSendModule) {
      // checkNotNull throws NullPointerException on null, so build() only has to catch the case
      // where this setter was never called.
      this.messageSendModule = Preconditions.checkNotNull(messageSendModule);
      return this;
    }
  }
}

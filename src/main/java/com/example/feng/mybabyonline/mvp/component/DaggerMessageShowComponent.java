/*
 * Fills a MessageShowActivity with a MessageShowPresenter, a MessageShowAdapter and an
 * FRefreshManager built from one MessageShowModule. The Builder must be given the module before
 * build(). initialize then turns each module factory into a caching provider, feeding the
 * presenter and adapter providers into the refresh manager factory and all three into the
 * activity's members injector. The order of assignments in initialize follows those dependencies.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.MessageShowModule;
import com.example.feng.mybabyonline.mvp.module.MessageShowModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.MessageShowModule_ProvideMessageShowAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.MessageShowModule_ProvideMessageShowPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.MessageShowPresenter;
import com.example.feng.mybabyonline.support.adapter.MessageShowAdapter;
import com.example.feng.mybabyonline.ui.user.MessageShowActivity;
import com.example.feng.mybabyonline.ui.user.MessageShowActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageShowComponent implements MessageShowComponent {
  private Provider<MessageShowPresenter> provideMessageShowPresenterProvider;

  private Provider<MessageShowAdapter> provideMessageShowAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<MessageShowActivity> messageShowActivityMembersInjector;

  private DaggerMessageShowComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Cached per component: the first get runs the module factory, and every later get, whether
    // from the injector or from the refresh manager factory, returns that result.
    this.provideMessageShowPresenterProvider =
        DoubleCheck.provider(
            MessageShowModule_ProvideMessageShowPresenterFactory.create(
                builder.messageShowModule));

    this.provideMessageShowAdapterProvider =
        DoubleCheck.provider(
            MessageShowModule_ProvideMessageShowAdapterFactory.create(builder.messageShowModule));

    // Depends on the two providers above being assigned already; moving it earlier would pass null
    // fields. The refresh manager and the activity end up with the same presenter and adapter
    // instances.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            MessageShowModule_ProvideFRefreshManagerFactory.create(
                builder.messageShowModule,
                provideMessageShowPresenterProvider,
                provideMessageShowAdapterProvider));

    this.messageShowActivityMembersInjector =
        MessageShowActivity_MembersInjector.create(
            provideMessageShowPresenterProvider,
            provideMessageShowAdapterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(MessageShowActivity messageShowActivity) {
    messageShowActivityMembersInjector.injectMembers(messageShowActivity);
  }

  public static final class Builder {
    private MessageShowModule messageShowModule;

    private Builder() {}

    public MessageShowComponent build() {
      // The IllegalStateException names the module class when messageShowModule(...) was skipped.
      if (messageShowModule == null) {
        throw new IllegalStateException(
            MessageShowModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageShowComponent(this);
    }

    public Builder messageShowModule(MessageShowModule messageShowModule) {
      this.messageShowModule = Preconditions.checkNotNull(messageShowModule);
      return this;
    }
  }
}

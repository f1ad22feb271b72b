/*
 * Wires a MessageSendBoxFragment with a MessageContract.Presenter, a MessageAdapter and an
 * FRefreshManager, all produced by one MessageSendBoxModule. Callers go through builder(), set the
 * module, then call build(). The constructor runs initialize, which wraps each module factory in a
 * caching provider and hands those providers to the fragment's members injector. Each inject call
 * then fills the fragment's fields. Because the providers cache their first result, every fragment
 * injected through one component shares the same three objects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule;
import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule_ProvideMessageAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.MessageSendBoxModule_ProvideMessagePresenterFactory;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.feng.mybabyonline.ui.user.MessageSendBoxFragment;
import com.example.feng.mybabyonline.ui.user.MessageSendBoxFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageSendBoxComponent implements MessageSendBoxComponent {
  private Provider<MessageContract.Presenter> provideMessagePresenterProvider;

  private Provider<MessageAdapter> provideMessageAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<MessageSendBoxFragment> messageSendBoxFragmentMembersInjector;

  private DaggerMessageSendBoxComponent(Builder builder) {
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter the module factory returns, so later gets on this
    // provider return that instance for as long as this component lives.
    this.provideMessagePresenterProvider =
        DoubleCheck.provider(
            MessageSendBoxModule_ProvideMessagePresenterFactory.create(builder.messageSendBoxModule));

    this.provideMessageAdapterProvider =
        DoubleCheck.provider(
            MessageSendBoxModule_ProvideMessageAdapterFactory.create(builder.messageSendBoxModule));

    // Assigned after the presenter and adapter providers because it captures their current values;
    // the refresh manager is thus made from the same cached presenter and adapter that the
    // fragment receives.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            MessageSendBoxModule_ProvideFRefreshManagerFactory.create(
                builder.messageSendBoxModule,
                provideMessagePresenterProvider,
                provideMessageAdapterProvider));

    this.messageSendBoxFragmentMembersInjector =
        MessageSendBoxFragment_MembersInjector.create(
            provideMessagePresenterProvider,
            provideMessageAdapterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(MessageSendBoxFragment messageSendBoxFragment) {
    messageSendBoxFragmentMembersInjector.injectMembers(messageSendBoxFragment);
  }

  public static final class Builder {
    private MessageSendBoxModule messageSendBoxModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when messageSendBoxModule(...) was never called; the setter
     * already rejects null, so this is the only way the module can be missing.
     */
    public MessageSendBoxComponent build() {
      if (messageSendBoxModule == null) {
        throw new IllegalStateException(
            MessageSendBoxModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageSendBoxComponent(this);
    }

    public Builder messageSendBoxModule(MessageSendBoxModule messageSendBoxModule) {
      this.messageSendBoxModule = Preconditions.checkNotNull(messageSendBoxModule);
      return this;
    }
  }
}

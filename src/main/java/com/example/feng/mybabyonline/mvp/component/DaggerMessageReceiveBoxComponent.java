/*
 * Wires a MessageReceiveBoxFragment to a message presenter, message adapter and refresh manager
 * drawn from one MessageReceiveBoxModule. The Builder requires the module, and initialize()
 * creates memoizing providers for the presenter and adapter, then a refresh-manager provider built
 * on both. The members injector receives all three. Each dependency is therefore created at most
 * once per component instance.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule;
import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule_ProvideMessageAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.MessageReceiveBoxModule_ProvideMessagePresenterFactory;
import com.example.feng.mybabyonline.support.adapter.MessageAdapter;
import com.example.feng.mybabyonline.ui.user.MessageReceiveBoxFragment;
import com.example.feng.mybabyonline.ui.user.MessageReceiveBoxFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageReceiveBoxComponent implements MessageReceiveBoxComponent {
  /**
   * Typed as the nested MessageContract.Presenter rather than a concrete presenter class as the
   * other components use, so the fragment and refresh manager receive it under that type.
   */
  private Provider<MessageContract.Presenter> provideMessagePresenterProvider;

  private Provider<MessageAdapter> provideMessageAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<MessageReceiveBoxFragment> messageReceiveBoxFragmentMembersInjector;

  private DaggerMessageReceiveBoxComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideMessagePresenterProvider =
        DoubleCheck.provider(
            MessageReceiveBoxModule_ProvideMessagePresenterFactory.create(
                builder.messageReceiveBoxModule));

    this.provideMessageAdapterProvider =
        DoubleCheck.provider(
            MessageReceiveBoxModule_ProvideMessageAdapterFactory.create(
                builder.messageReceiveBoxModule));

    // Reads the presenter and adapter provider fields, so it has to stay after their assignments;
    // with the order reversed the factory would be handed null providers.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            MessageReceiveBoxModule_ProvideFRefreshManagerFactory.create(
                builder.messageReceiveBoxModule,
                provideMessagePresenterProvider,
                provideMessageAdapterProvider));

    this.messageReceiveBoxFragmentMembersInjector =
        MessageReceiveBoxFragment_MembersInjector.create(
            provideMessagePresenterProvider,
            provideMessageAdapterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(MessageReceiveBoxFragment fragment) {
    messageReceiveBoxFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MessageReceiveBoxModule messageReceiveBoxModule;

    private Builder() {}

    public MessageReceiveBoxComponent build() {
      // Rejects a Builder whose module setter was never called, so initialize() never passes a
      // null module to the factories.
      if (messageReceiveBoxModule == null) {
        throw new IllegalStateException(
            MessageReceiveBoxModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageReceiveBoxComponent(this);
    }

    /**
     * Replaces any module set earlier and rejects null with NullPointerException before anything
     * is stored.
     */
    public Builder messageReceiveBoxModule(MessageReceiveBoxModule messageReceiveBoxModule) {
      this.messageReceiveBoxModule = Preconditions.checkNotNull(messageReceiveBoxModule);
      return this;
    }
  }
}

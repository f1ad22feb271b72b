/*
 * Fills MessageShowActivity's presenter, adapter and fRefreshManager fields from three Providers
 * when the component injects the activity in setupInjector. The constructor checks each provider
 * in turn and throws AssertionError on the first null one, so no injector exists with a missing
 * provider. injectMembers rejects a null activity with NullPointerException and then asks each
 * provider once, in the order presenter, adapter, refresh manager. The static inject methods each
 * set a single field and skip the null check on the activity.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.MessageShowPresenter;
import com.example.feng.mybabyonline.support.adapter.MessageShowAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageShowActivity_MembersInjector implements MembersInjector<MessageShowActivity> {
  private final Provider<MessageShowPresenter> presenterProvider;

  private final Provider<MessageShowAdapter> adapterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  public MessageShowActivity_MembersInjector(
      Provider<MessageShowPresenter> presenterProvider,
      Provider<MessageShowAdapter> adapterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
    if (fRefreshManagerProvider == null) {
      throw new AssertionError();
    }
    this.fRefreshManagerProvider = fRefreshManagerProvider;
  }

  public static MembersInjector<MessageShowActivity> create(
      Provider<MessageShowPresenter> presenterProvider,
      Provider<MessageShowAdapter> adapterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new MessageShowActivity_MembersInjector(
        presenterProvider, adapterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(MessageShowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call may return a new or a shared object, as the provider's binding decides.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectPresenter(
      MessageShowActivity instance, Provider<MessageShowPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      MessageShowActivity instance, Provider<MessageShowAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectFRefreshManager(
      MessageShowActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}

/*
 * Sets MessageSendActivity's presenter field from a Provider when the component's inject is called
 * in setupInjector. The constructor rejects a null provider with AssertionError, injectMembers
 * rejects a null activity with NullPointerException, and the static injectPresenter assigns the
 * field without that check. Each injection asks the provider again for a presenter.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.MessageSendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendActivity_MembersInjector implements MembersInjector<MessageSendActivity> {
  private final Provider<MessageSendPresenter> presenterProvider;

  public MessageSendActivity_MembersInjector(Provider<MessageSendPresenter> presenterProvider) {
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageSendActivity> create(
      Provider<MessageSendPresenter> presenterProvider) {
    return new MessageSendActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageSendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MessageSendActivity instance, Provider<MessageSendPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

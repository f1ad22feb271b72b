/*
 * Sets the presenter field of a JoinClassActivity from a provider. The constructor rejects a null
 * provider, and injectMembers rejects a null activity.
 */
package com.example.feng.mybabyonline.ui.user;

import com.example.feng.mybabyonline.mvp.presenter.JoinClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinClassActivity_MembersInjector implements MembersInjector<JoinClassActivity> {
  private final Provider<JoinClassPresenter> presenterProvider;

  public JoinClassActivity_MembersInjector(Provider<JoinClassPresenter> presenterProvider) {  
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JoinClassActivity> create(Provider<JoinClassPresenter> presenterProvider) {  
      return new JoinClassActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JoinClassActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider's get again; whether that yields a new or a shared
    // presenter depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check the activity for null.
   */
  public static void injectPresenter(
      JoinClassActivity instance, Provider<JoinClassPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

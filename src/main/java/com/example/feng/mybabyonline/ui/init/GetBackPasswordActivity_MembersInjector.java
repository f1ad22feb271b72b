/*
 * Sets the getBackPasswordPresenter field of GetBackPasswordActivity from a Dagger provider. A
 * null provider is rejected at construction with AssertionError, and a null activity in
 * injectMembers with NullPointerException. Each injection takes a fresh get() from the provider,
 * and the static helper makes the same assignment without the null check on the activity.
 */
package com.example.feng.mybabyonline.ui.init;

import com.example.feng.mybabyonline.mvp.presenter.GetBackPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetBackPasswordActivity_MembersInjector
    implements MembersInjector<GetBackPasswordActivity> {
  private final Provider<GetBackPasswordPresenter> getBackPasswordPresenterProvider;

  public GetBackPasswordActivity_MembersInjector(
      Provider<GetBackPasswordPresenter> getBackPasswordPresenterProvider) {
    if (getBackPasswordPresenterProvider == null) {
      throw new AssertionError();
    }
    this.getBackPasswordPresenterProvider = getBackPasswordPresenterProvider;
  }

  public static MembersInjector<GetBackPasswordActivity> create(
      Provider<GetBackPasswordPresenter> getBackPasswordPresenterProvider) {
    return new GetBackPasswordActivity_MembersInjector(getBackPasswordPresenterProvider);
  }

  @Override
  public void injectMembers(GetBackPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getBackPasswordPresenter = getBackPasswordPresenterProvider.get();
  }

  public static void injectGetBackPasswordPresenter(
      GetBackPasswordActivity instance,
      Provider<GetBackPasswordPresenter> getBackPasswordPresenterProvider) {
    instance.getBackPasswordPresenter = getBackPasswordPresenterProvider.get();
  }
}

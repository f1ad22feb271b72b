/*
 * Sets SignActivity's signPresenter from a Dagger Provider. A null provider is refused with
 * AssertionError at construction. injectMembers throws NullPointerException for a null activity
 * and otherwise calls get() at each injection. The static injectSignPresenter does the same
 * assignment without the null check. The direct write relies on signPresenter being
 * package-private in this same package.
 */
package com.example.feng.mybabyonline.ui.init;

import com.example.feng.mybabyonline.mvp.presenter.SignPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignActivity_MembersInjector implements MembersInjector<SignActivity> {
  private final Provider<SignPresenter> signPresenterProvider;

  public SignActivity_MembersInjector(Provider<SignPresenter> signPresenterProvider) {
    if (signPresenterProvider == null) {
      throw new AssertionError();
    }
    this.signPresenterProvider = signPresenterProvider;
  }

  public static MembersInjector<SignActivity> create(Provider<SignPresenter> signPresenterProvider) {
    return new SignActivity_MembersInjector(signPresenterProvider);
  }

  @Override
  public void injectMembers(SignActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() at each injection, so injecting twice may give the activity a different
    // presenter if the binding is unscoped.
    instance.signPresenter = signPresenterProvider.get();
  }

  public static void injectSignPresenter(
      SignActivity instance, Provider<SignPresenter> signPresenterProvider) {
    instance.signPresenter = signPresenterProvider.get();
  }
}

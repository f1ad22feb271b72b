/*
 * Fills the presenter field of AddAlbumActivity from a provider, through injectMembers or the
 * static injectPresenter. The field is assigned directly, so it must not be private in the
 * activity.
 */
package com.example.feng.mybabyonline.ui.album;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAlbumActivity_MembersInjector implements MembersInjector<AddAlbumActivity> {
  private final Provider<AddAlbumPresenter> presenterProvider;

  public AddAlbumActivity_MembersInjector(Provider<AddAlbumPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAlbumActivity> create(
      Provider<AddAlbumPresenter> presenterProvider) {
    return new AddAlbumActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAlbumActivity instance) {
    // Rejects a null activity before calling the provider; the static injectPresenter below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on each injection, so whether the same presenter is reused depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AddAlbumActivity instance, Provider<AddAlbumPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

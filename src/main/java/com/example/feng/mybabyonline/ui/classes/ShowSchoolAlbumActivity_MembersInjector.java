/*
 * Assigns the injected adapter field of ShowSchoolAlbumActivity from a Dagger provider, the only
 * field it sets. A null provider fails in the constructor with an AssertionError, and a null
 * activity fails in injectMembers with a NullPointerException. The static injectAdapter sets the
 * same field without that null check.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.support.adapter.ShowSchoolAlbumAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowSchoolAlbumActivity_MembersInjector implements MembersInjector<ShowSchoolAlbumActivity> {
  private final Provider<ShowSchoolAlbumAdapter> adapterProvider;

  public ShowSchoolAlbumActivity_MembersInjector(Provider<ShowSchoolAlbumAdapter> adapterProvider) {
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ShowSchoolAlbumActivity> create(
      Provider<ShowSchoolAlbumAdapter> adapterProvider) {
    return new ShowSchoolAlbumActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ShowSchoolAlbumActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from get(), so the provider's scope decides whether activities share
    // one adapter.
    instance.adapter = adapterProvider.get();
  }

  public static void injectAdapter(
      ShowSchoolAlbumActivity instance, Provider<ShowSchoolAlbumAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}

/*
 * A Dagger members injector that sets a VideoPlayActivity's presenter field from a presenter
 * provider. create builds the injector, injectMembers fills the field, and the static
 * injectPresenter sets it directly.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.VideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills presenter on a VideoPlayActivity from its provider.
 */
public final class VideoPlayActivity_MembersInjector implements MembersInjector<VideoPlayActivity> {
  private final Provider<VideoPlayPresenter> presenterProvider;

  public VideoPlayActivity_MembersInjector(Provider<VideoPlayPresenter> presenterProvider) {
    // A null provider fails at construction, not later at injection time.
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoPlayActivity> create(Provider<VideoPlayPresenter> presenterProvider) {
    return new VideoPlayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoPlayActivity instance) {
    // A null activity is rejected before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether that yields a new presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      VideoPlayActivity instance, Provider<VideoPlayPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

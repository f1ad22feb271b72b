/*
 * Dagger members injector that sets the activity's presenter field from a provider. injectMembers
 * and the static injectPresenter do the same assignment, but only injectMembers rejects a null
 * activity.
 */
package com.example.feng.mybabyonline.ui.videoground;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoGroundPlayActivity_MembersInjector implements MembersInjector<VideoGroundPlayActivity> {
  private final Provider<VideoGroundPlayPresenter> presenterProvider;

  public VideoGroundPlayActivity_MembersInjector(Provider<VideoGroundPlayPresenter> presenterProvider) {
    // A null provider is rejected at construction with AssertionError.
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoGroundPlayActivity> create(Provider<VideoGroundPlayPresenter> presenterProvider) {
    return new VideoGroundPlayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoGroundPlayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection; whether that returns a shared presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(VideoGroundPlayActivity instance, Provider<VideoGroundPlayPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

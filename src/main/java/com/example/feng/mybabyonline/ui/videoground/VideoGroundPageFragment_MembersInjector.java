/*
 * Fills the presenter field of a VideoGroundPageFragment from a single provider, either through
 * injectMembers or through the static injectPresenter.
 */
package com.example.feng.mybabyonline.ui.videoground;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoGroundPageFragment_MembersInjector implements MembersInjector<VideoGroundPageFragment> {
  private final Provider<VideoGroundPagePresenter> presenterProvider;

  public VideoGroundPageFragment_MembersInjector(
      Provider<VideoGroundPagePresenter> presenterProvider) {
    // A null provider fails at construction with AssertionError rather than later during
    // injection.
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoGroundPageFragment> create(
      Provider<VideoGroundPagePresenter> presenterProvider) {
    return new VideoGroundPageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoGroundPageFragment instance) {
    // A null target throws NullPointerException before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * No null checks here; the field takes a fresh get() from the provider passed in.
   */
  public static void injectPresenter(
      VideoGroundPageFragment instance, Provider<VideoGroundPagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

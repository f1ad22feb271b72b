/*
 * Fills the presenter, adapter and fRefreshManager fields of a VideoGroundFragment from three
 * providers held since construction. injectMembers sets all three at once, while each static
 * inject method sets one field from a provider passed in.
 */
package com.example.feng.mybabyonline.ui.videoground;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;
import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoGroundFragment_MembersInjector implements MembersInjector<VideoGroundFragment> {
  private final Provider<VideoGroundPresenter> presenterProvider;
  private final Provider<VideoGroundAdapter> adapterProvider;
  private final Provider<FRefreshManager> fRefreshManagerProvider;

  /**
   * Each provider is checked in turn and the first null one throws AssertionError, so a built
   * injector always holds three providers.
   */
  public VideoGroundFragment_MembersInjector(
      Provider<VideoGroundPresenter> presenterProvider,
      Provider<VideoGroundAdapter> adapterProvider,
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

  /**
   * Only forwards to the constructor, with the same null checks.
   */
  public static MembersInjector<VideoGroundFragment> create(
      Provider<VideoGroundPresenter> presenterProvider,
      Provider<VideoGroundAdapter> adapterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider) {
    return new VideoGroundFragment_MembersInjector(
        presenterProvider, adapterProvider, fRefreshManagerProvider);
  }

  @Override
  public void injectMembers(VideoGroundFragment instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a fresh get() from its provider; whether that yields a shared or new object
    // depends on the provider.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  /**
   * No null check on instance or provider, so a null either way throws NullPointerException.
   */
  public static void injectPresenter(
      VideoGroundFragment instance, Provider<VideoGroundPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAdapter(
      VideoGroundFragment instance, Provider<VideoGroundAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectFRefreshManager(
      VideoGroundFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }
}

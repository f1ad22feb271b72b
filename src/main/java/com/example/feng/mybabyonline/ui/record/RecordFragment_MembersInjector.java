/*
 * Dagger members injector for RecordFragment that holds four providers. The constructor stores
 * each one after rejecting null, create is a plain factory over it, and injectMembers rejects a
 * null fragment and then writes adapter, presenter, fRefreshManager and imagePicker in that order,
 * one get() call each. The static helpers write a single field from a provider the caller passes
 * in. Whether repeated injection yields new objects depends on each provider's scope.
 */
package com.example.feng.mybabyonline.ui.record;

import com.example.feng.mybabyonline.mvp.presenter.RecordPresenter;
import com.example.feng.mybabyonline.support.adapter.RecordAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected adapter, presenter, refresh manager and image picker of a RecordFragment.
 */
public final class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {
  /**
   * These providers are kept rather than their values, so each injectMembers call asks them again.
   */
  private final Provider<RecordAdapter> adapterProvider;

  private final Provider<RecordPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  public RecordFragment_MembersInjector(
      Provider<RecordAdapter> adapterProvider,
      Provider<RecordPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    // A null provider fails at construction time rather than later when members are injected.
    if (adapterProvider == null) {
      throw new AssertionError();
    }
    this.adapterProvider = adapterProvider;
    if (presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (fRefreshManagerProvider == null) {
      throw new AssertionError();
    }
    this.fRefreshManagerProvider = fRefreshManagerProvider;
    if (imagePickerProvider == null) {
      throw new AssertionError();
    }
    this.imagePickerProvider = imagePickerProvider;
  }

  /**
   * Factory that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<RecordFragment> create(
      Provider<RecordAdapter> adapterProvider,
      Provider<RecordPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new RecordFragment_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If one get() throws, the fields after it keep whatever they held before.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  /**
   * Each static helper sets one field from its provider and leaves the other fields untouched.
   */
  public static void injectAdapter(
      RecordFragment instance, Provider<RecordAdapter> adapterProvider) {
    // There is no null check on instance here, so a null fragment fails with NullPointerException
    // at the assignment.
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      RecordFragment instance, Provider<RecordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      RecordFragment instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectImagePicker(
      RecordFragment instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}

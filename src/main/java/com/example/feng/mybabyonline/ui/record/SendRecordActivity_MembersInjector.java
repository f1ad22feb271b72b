/*
 * Fills the four injected fields of SendRecordActivity from providers given at construction. The
 * constructor (also reached through create) only stores the providers. It throws AssertionError
 * for any null one, so a missing binding fails when the injector is built, not later.
 * injectMembers calls get once on each provider per injection and assigns the results. The static
 * inject methods set a single field from a given provider, and unlike injectMembers they do not
 * check the target for null.
 */
package com.example.feng.mybabyonline.ui.record;

import com.example.feng.mybabyonline.mvp.presenter.SendRecordPresenter;
import com.example.feng.mybabyonline.support.adapter.SendRecordAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendRecordActivity_MembersInjector implements MembersInjector<SendRecordActivity> {
  private final Provider<SendRecordAdapter> adapterProvider;

  private final Provider<SendRecordPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  public SendRecordActivity_MembersInjector(
      Provider<SendRecordAdapter> adapterProvider,
      Provider<SendRecordPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    // Each provider is checked right before it is stored. The first null one stops construction,
    // and the later ones are never looked at.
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

  public static MembersInjector<SendRecordActivity> create(
      Provider<SendRecordAdapter> adapterProvider,
      Provider<SendRecordPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new SendRecordActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(SendRecordActivity instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order: adapter, presenter, refresh manager, picker. If a provider
    // throws partway, the fields after it stay unset.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  /**
   * Sets only the adapter. It is useful when one field has to be filled again without asking the
   * other providers.
   */
  public static void injectAdapter(
      SendRecordActivity instance, Provider<SendRecordAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      SendRecordActivity instance, Provider<SendRecordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      SendRecordActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectImagePicker(
      SendRecordActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}

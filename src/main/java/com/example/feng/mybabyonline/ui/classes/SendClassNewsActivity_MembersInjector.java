/*
 * Fills the four @Inject fields of SendClassNewsActivity (adapter, presenter, refresh manager and
 * image picker) from Dagger providers. The constructor rejects any null provider with an
 * AssertionError, and injectMembers rejects a null activity with a NullPointerException. Each
 * injection calls get() on every provider, so scoping decides whether a shared or a new object is
 * assigned. The static injectX helpers set one field at a time from a given provider.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendClassNewsActivity_MembersInjector implements MembersInjector<SendClassNewsActivity> {
  private final Provider<SendClassNewsAdapter> adapterProvider;

  private final Provider<SendClassNewsPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  /**
   * All four providers are checked before use, so a partly built injector cannot exist.
   */
  public SendClassNewsActivity_MembersInjector(
      Provider<SendClassNewsAdapter> adapterProvider,
      Provider<SendClassNewsPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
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
   * Factory used by the component; equivalent to calling the constructor directly.
   */
  public static MembersInjector<SendClassNewsActivity> create(
      Provider<SendClassNewsAdapter> adapterProvider,
      Provider<SendClassNewsPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new SendClassNewsActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(SendClassNewsActivity instance) {
    // Checked first, so no field is touched when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; a provider that throws leaves the later fields
    // unset.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  /**
   * Sets only the adapter field, without the null check that injectMembers performs.
   */
  public static void injectAdapter(
      SendClassNewsActivity instance, Provider<SendClassNewsAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      SendClassNewsActivity instance, Provider<SendClassNewsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      SendClassNewsActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectImagePicker(
      SendClassNewsActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}

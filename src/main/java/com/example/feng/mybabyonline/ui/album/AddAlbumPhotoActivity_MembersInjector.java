/*
 * Sets the four injected fields of AddAlbumPhotoActivity (adapter, presenter, refresh manager and
 * image picker) from providers. injectMembers fills all of them in one call after rejecting a null
 * activity. Each static inject method fills one field and has no null check. create only calls the
 * constructor. The fields are assigned directly, so they must not be private in the activity.
 */
package com.example.feng.mybabyonline.ui.album;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPhotoPresenter;
import com.example.feng.mybabyonline.support.adapter.AddAlbumPhotoAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAlbumPhotoActivity_MembersInjector
    implements MembersInjector<AddAlbumPhotoActivity> {
  private final Provider<AddAlbumPhotoAdapter> adapterProvider;

  private final Provider<AddAlbumPhotoPresenter> presenterProvider;

  private final Provider<FRefreshManager> fRefreshManagerProvider;

  private final Provider<ImagePicker> imagePickerProvider;

  /**
   * Each provider must be non-null. The asserts check this only when assertions are enabled;
   * otherwise a null provider fails later at get().
   */
  public AddAlbumPhotoActivity_MembersInjector(
      Provider<AddAlbumPhotoAdapter> adapterProvider,
      Provider<AddAlbumPhotoPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert fRefreshManagerProvider != null;
    this.fRefreshManagerProvider = fRefreshManagerProvider;
    assert imagePickerProvider != null;
    this.imagePickerProvider = imagePickerProvider;
  }

  public static MembersInjector<AddAlbumPhotoActivity> create(
      Provider<AddAlbumPhotoAdapter> adapterProvider,
      Provider<AddAlbumPhotoPresenter> presenterProvider,
      Provider<FRefreshManager> fRefreshManagerProvider,
      Provider<ImagePicker> imagePickerProvider) {
    return new AddAlbumPhotoActivity_MembersInjector(
        adapterProvider, presenterProvider, fRefreshManagerProvider, imagePickerProvider);
  }

  @Override
  public void injectMembers(AddAlbumPhotoActivity instance) {
    // A null activity fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection; whether it returns a new or a shared object is
    // up to the provider.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.fRefreshManager = fRefreshManagerProvider.get();
    instance.imagePicker = imagePickerProvider.get();
  }

  /**
   * Fills only the adapter field. With a null instance the provider is still called before the
   * NullPointerException from the assignment.
   */
  public static void injectAdapter(
      AddAlbumPhotoActivity instance, Provider<AddAlbumPhotoAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectPresenter(
      AddAlbumPhotoActivity instance, Provider<AddAlbumPhotoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFRefreshManager(
      AddAlbumPhotoActivity instance, Provider<FRefreshManager> fRefreshManagerProvider) {
    instance.fRefreshManager = fRefreshManagerProvider.get();
  }

  public static void injectImagePicker(
      AddAlbumPhotoActivity instance, Provider<ImagePicker> imagePickerProvider) {
    instance.imagePicker = imagePickerProvider.get();
  }
}

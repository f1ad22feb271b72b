/*
 * Builds the four objects AddAlbumPhotoActivity needs from one AddAlbumPhotoModule: an adapter, a
 * presenter, an FRefreshManager and an ImagePicker. The Builder collects the module and build()
 * insists it was set. initialize() then turns each module factory into a caching provider and
 * hands all four to the members injector. Within one component instance each object is made at
 * most once and shared by every activity it injects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule;
import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule_ProvideAddAlbumPhotoAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule_ProvideAddAlbumPhotoPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule_ProvideImagePickerFactory;
import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPhotoPresenter;
import com.example.feng.mybabyonline.support.adapter.AddAlbumPhotoAdapter;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.lzy.imagepicker.ImagePicker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddAlbumPhotoComponent implements AddAlbumPhotoComponent {
  private Provider<AddAlbumPhotoAdapter> provideAddAlbumPhotoAdapterProvider;

  private Provider<AddAlbumPhotoPresenter> provideAddAlbumPhotoPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private Provider<ImagePicker> provideImagePickerProvider;

  private MembersInjector<AddAlbumPhotoActivity> addAlbumPhotoActivityMembersInjector;

  private DaggerAddAlbumPhotoComponent(Builder builder) {
    // This is checked only when JVM assertions are on, and build() always passes its own builder
    // here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck providers are lazy, so no module method runs here. The first get() result is
    // cached and returned on every later call.
    this.provideAddAlbumPhotoAdapterProvider =
        DoubleCheck.provider(
            AddAlbumPhotoModule_ProvideAddAlbumPhotoAdapterFactory.create(
                builder.addAlbumPhotoModule));
    this.provideAddAlbumPhotoPresenterProvider =
        DoubleCheck.provider(
            AddAlbumPhotoModule_ProvideAddAlbumPhotoPresenterFactory.create(
                builder.addAlbumPhotoModule));
    // This takes the presenter and adapter providers rather than instances, so the refresh manager
    // gets the same cached presenter and adapter the activity receives. Both must be assigned
    // above first, or null providers would be passed in.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            AddAlbumPhotoModule_ProvideFRefreshManagerFactory.create(
                builder.addAlbumPhotoModule,
                provideAddAlbumPhotoPresenterProvider,
                provideAddAlbumPhotoAdapterProvider));
    this.provideImagePickerProvider =
        DoubleCheck.provider(
            AddAlbumPhotoModule_ProvideImagePickerFactory.create(builder.addAlbumPhotoModule));
    this.addAlbumPhotoActivityMembersInjector =
        AddAlbumPhotoActivity_MembersInjector.create(
            provideAddAlbumPhotoAdapterProvider,
            provideAddAlbumPhotoPresenterProvider,
            provideFRefreshManagerProvider,
            provideImagePickerProvider);
  }

  @Override
  public void inject(AddAlbumPhotoActivity activity) {
    // A second activity injected through this component receives the same four cached objects, not
    // new ones.
    addAlbumPhotoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddAlbumPhotoModule addAlbumPhotoModule;

    private Builder() {}

    public AddAlbumPhotoComponent build() {
      // This guards against calling build() without a module, which every factory above needs.
      if (addAlbumPhotoModule == null) {
        throw new IllegalStateException(
            AddAlbumPhotoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddAlbumPhotoComponent(this);
    }

    public Builder addAlbumPhotoModule(AddAlbumPhotoModule addAlbumPhotoModule) {
      this.addAlbumPhotoModule = Preconditions.checkNotNull(addAlbumPhotoModule);
      return this;
    }
  }
}

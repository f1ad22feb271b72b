/*
 * Supplies AlbumListActivity with an adapter, a presenter and an FRefreshManager built from one
 * AlbumListModule. The Builder keeps the module until build(), which refuses a null one.
 * initialize() then makes lazy caching providers, chains the presenter and adapter providers into
 * the refresh manager factory, and gives all three to the members injector. One component instance
 * therefore yields one object of each kind.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AlbumListModule;
import com.example.feng.mybabyonline.mvp.module.AlbumListModule_ProvideAlbumListAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.AlbumListModule_ProvideAlbumListPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.AlbumListModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumListComponent implements AlbumListComponent {
  private Provider<AlbumListPresenter> provideAlbumListPresenterProvider;

  private Provider<AlbumListAdapter> provideAlbumListAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<AlbumListActivity> albumListActivityMembersInjector;

  private DaggerAlbumListComponent(Builder builder) {
    // This runs only with JVM assertions enabled. builder() and build() are the sole route to this
    // private constructor.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck defers creation to the first get().
    this.provideAlbumListAdapterProvider =
        DoubleCheck.provider(
            AlbumListModule_ProvideAlbumListAdapterFactory.create(builder.albumListModule));
    this.provideAlbumListPresenterProvider =
        DoubleCheck.provider(
            AlbumListModule_ProvideAlbumListPresenterFactory.create(builder.albumListModule));
    // This needs the presenter and adapter providers already assigned above, so the refresh
    // manager and the activity end up sharing the same cached presenter and adapter.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            AlbumListModule_ProvideFRefreshManagerFactory.create(
                builder.albumListModule,
                provideAlbumListPresenterProvider,
                provideAlbumListAdapterProvider));
    this.albumListActivityMembersInjector =
        AlbumListActivity_MembersInjector.create(
            provideAlbumListAdapterProvider,
            provideAlbumListPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(AlbumListActivity activity) {
    // Repeated calls reuse the objects cached by the first one.
    albumListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AlbumListModule albumListModule;

    private Builder() {}

    public AlbumListComponent build() {
      if (albumListModule == null) {
        // This is raised when albumListModule(...) was never called.
        throw new IllegalStateException(
            AlbumListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumListComponent(this);
    }

    public Builder albumListModule(AlbumListModule albumListModule) {
      // checkNotNull throws NullPointerException for a null module.
      this.albumListModule = Preconditions.checkNotNull(albumListModule);
      return this;
    }
  }
}

/*
 * Supplies AlbumFragment with an adapter, a presenter and an FRefreshManager, all made from one
 * AlbumModule. After build() confirms the module is set, initialize() wraps each module factory in
 * a caching provider. The refresh manager's factory receives the presenter and adapter providers,
 * so it works with the same instances injected into the fragment.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AlbumModule;
import com.example.feng.mybabyonline.mvp.module.AlbumModule_ProvideAlbumAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.AlbumModule_ProvideAlbumPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.AlbumModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;
import com.example.feng.mybabyonline.ui.album.AlbumFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlbumComponent implements AlbumComponent {
  private Provider<AlbumAdapter> provideAlbumAdapterProvider;

  private Provider<AlbumPresenter> provideAlbumPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<AlbumFragment> albumFragmentMembersInjector;

  private DaggerAlbumComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Adapter and presenter come first because the refresh manager provider below takes both.
    // Their order relative to each other does not matter.
    this.provideAlbumAdapterProvider =
        DoubleCheck.provider(AlbumModule_ProvideAlbumAdapterFactory.create(builder.albumModule));
    this.provideAlbumPresenterProvider =
        DoubleCheck.provider(AlbumModule_ProvideAlbumPresenterFactory.create(builder.albumModule));
    // Because of the caching, the refresh manager is built once per component, on the first get().
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            AlbumModule_ProvideFRefreshManagerFactory.create(
                builder.albumModule, provideAlbumPresenterProvider, provideAlbumAdapterProvider));
    this.albumFragmentMembersInjector =
        AlbumFragment_MembersInjector.create(
            provideAlbumAdapterProvider, provideAlbumPresenterProvider, provideFRefreshManagerProvider);
  }

  @Override
  public void inject(AlbumFragment fragment) {
    // This injects a fragment rather than an activity. Reusing this component for several
    // fragments hands them all the same cached objects.
    albumFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AlbumModule albumModule;

    private Builder() {}

    public AlbumComponent build() {
      // Calling build() without albumModule(...) fails here, with the module's class name in the
      // message.
      if (albumModule == null) {
        throw new IllegalStateException(AlbumModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumComponent(this);
    }

    public Builder albumModule(AlbumModule albumModule) {
      this.albumModule = Preconditions.checkNotNull(albumModule);
      return this;
    }
  }
}

/*
 * Builds the object graph for ShowAlbumActivity from one ShowAlbumModule and fills that activity's
 * injected members with an album adapter, a presenter and an FRefreshManager. Callers go through
 * builder(), set the module, then call build(), which passes the Builder to the private
 * constructor so initialize wires every provider exactly once. Each binding is wrapped in
 * DoubleCheck, so one component instance hands out a single adapter, presenter and refresh manager
 * no matter how often they are requested.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule;
import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule_ProvideShowAlbumAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule_ProvideShowAlbumPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShowAlbumComponent implements ShowAlbumComponent {
  private Provider<ShowAlbumAdapter> provideShowAlbumAdapterProvider;

  private Provider<ShowAlbumPresenter> provideShowAlbumPresenterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<ShowAlbumActivity> showAlbumActivityMembersInjector;

  private DaggerShowAlbumComponent(Builder builder) {
    // Unreachable through build(), which always passes itself; this only trips if the constructor
    // is reached some other way with null.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck remembers the first object the module factory returns, so every later get() on
    // this component yields that same adapter.
    this.provideShowAlbumAdapterProvider =
        DoubleCheck.provider(ShowAlbumModule_ProvideShowAlbumAdapterFactory.create(builder.showAlbumModule));

    this.provideShowAlbumPresenterProvider =
        DoubleCheck.provider(
            ShowAlbumModule_ProvideShowAlbumPresenterFactory.create(builder.showAlbumModule));

    // Must stay after the presenter and adapter assignments, because it reads those fields as
    // arguments; moved earlier, it would receive null providers. The refresh manager is therefore
    // built around the same cached presenter and adapter that the activity gets.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            ShowAlbumModule_ProvideFRefreshManagerFactory.create(
                builder.showAlbumModule, provideShowAlbumPresenterProvider, provideShowAlbumAdapterProvider));

    // The injector is handed the three cached providers, so the activity's fields and its refresh
    // manager share one adapter and one presenter.
    this.showAlbumActivityMembersInjector =
        ShowAlbumActivity_MembersInjector.create(
            provideShowAlbumAdapterProvider,
            provideShowAlbumPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(ShowAlbumActivity activity) {
    showAlbumActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShowAlbumModule showAlbumModule;

    private Builder() {}

    public ShowAlbumComponent build() {
      // There is no default module, so build() without a prior showAlbumModule(...) call fails
      // here with IllegalStateException naming the module class.
      if (showAlbumModule == null) {
        throw new IllegalStateException(ShowAlbumModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerShowAlbumComponent(this);
    }

    public Builder showAlbumModule(ShowAlbumModule showAlbumModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a bad argument fails at
      // this call rather than at build(); a second call simply replaces the module.
      this.showAlbumModule = Preconditions.checkNotNull(showAlbumModule);
      return this;
    }
  }
}

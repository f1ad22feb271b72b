/*
 * Builds the dependency graph for AddAlbumActivity from one AddAlbumModule and injects it. The
 * Builder takes the module, build() checks that it was set, and initialize() wraps the module's
 * presenter factory in a caching provider that the members injector reads on each inject() call.
 * Every activity injected through one component instance therefore gets the same presenter.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.AddAlbumModule;
import com.example.feng.mybabyonline.mvp.module.AddAlbumModule_ProvideAddAlbumPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPresenter;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddAlbumComponent implements AddAlbumComponent {
  private Provider<AddAlbumPresenter> provideAddAlbumPresenterProvider;

  private MembersInjector<AddAlbumActivity> addAlbumActivityMembersInjector;

  private DaggerAddAlbumComponent(Builder builder) {
    // The constructor is private, so the only way to reach it is builder() followed by build().
    // This assert runs only when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideAddAlbumPresenterProvider =
        DoubleCheck.provider(
            AddAlbumModule_ProvideAddAlbumPresenterFactory.create(builder.addAlbumModule));
    this.addAlbumActivityMembersInjector =
        AddAlbumActivity_MembersInjector.create(provideAddAlbumPresenterProvider);
  }

  @Override
  public void inject(AddAlbumActivity activity) {
    addAlbumActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddAlbumModule addAlbumModule;

    private Builder() {}

    public AddAlbumComponent build() {
      // This fails at build time rather than later inside the presenter factory, so
      // addAlbumModule(...) must be called before build().
      if (addAlbumModule == null) {
        throw new IllegalStateException(AddAlbumModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddAlbumComponent(this);
    }

    public Builder addAlbumModule(AddAlbumModule addAlbumModule) {
      // A null module throws NullPointerException here.
      this.addAlbumModule = Preconditions.checkNotNull(addAlbumModule);
      return this;
    }
  }
}

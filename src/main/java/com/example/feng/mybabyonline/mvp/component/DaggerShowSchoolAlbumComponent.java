/*
 * Wires ShowSchoolAlbumActivity to a single ShowSchoolAlbumAdapter taken from a
 * ShowSchoolAlbumModule. The module must be given to the Builder before build(); the constructor
 * then runs initialize, which wraps the module's adapter factory in DoubleCheck and builds a
 * members injector over it. inject delegates to that injector, so every activity injected through
 * one component instance draws from the same cached provider.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.ShowSchoolAlbumModule;
import com.example.feng.mybabyonline.mvp.module.ShowSchoolAlbumModule_ProvideShowSchoolAlbumAdapterFactory;
import com.example.feng.mybabyonline.support.adapter.ShowSchoolAlbumAdapter;
import com.example.feng.mybabyonline.ui.classes.ShowSchoolAlbumActivity;
import com.example.feng.mybabyonline.ui.classes.ShowSchoolAlbumActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShowSchoolAlbumComponent implements ShowSchoolAlbumComponent {
  private Provider<ShowSchoolAlbumAdapter> provideShowSchoolAlbumAdapterProvider;

  private MembersInjector<ShowSchoolAlbumActivity> showSchoolAlbumActivityMembersInjector;

  private DaggerShowSchoolAlbumComponent(Builder builder) {
    // build() passes its own Builder, so this AssertionError can only fire if the constructor is
    // somehow called with null.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The adapter factory reads the module stored on the Builder; DoubleCheck makes the first
    // adapter created the only one this component returns.
    this.provideShowSchoolAlbumAdapterProvider =
        DoubleCheck.provider(
            ShowSchoolAlbumModule_ProvideShowSchoolAlbumAdapterFactory.create(
                builder.showSchoolAlbumModule));

    // Depends on the adapter provider above already being assigned, so these two steps cannot be
    // swapped.
    this.showSchoolAlbumActivityMembersInjector =
        ShowSchoolAlbumActivity_MembersInjector.create(provideShowSchoolAlbumAdapterProvider);
  }

  @Override
  public void inject(ShowSchoolAlbumActivity activity) {
    showSchoolAlbumActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShowSchoolAlbumModule showSchoolAlbumModule;

    private Builder() {}

    public ShowSchoolAlbumComponent build() {
      // Fails fast with the module's canonical class name when showSchoolAlbumModule(...) was
      // never called.
      if (showSchoolAlbumModule == null) {
        throw new IllegalStateException(
            ShowSchoolAlbumModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerShowSchoolAlbumComponent(this);
    }

    public Builder showSchoolAlbumModule(ShowSchoolAlbumModule showSchoolAlbumModule) {
      // A null module throws NullPointerException here; calling again overwrites the earlier
      // module.
      this.showSchoolAlbumModule = Preconditions.checkNotNull(showSchoolAlbumModule);
      return this;
    }
  }
}

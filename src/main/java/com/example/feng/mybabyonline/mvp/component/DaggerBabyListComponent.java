/*
 * Wires BabyListActivity to an adapter, a presenter and an FRefreshManager, each made from one
 * BabyListModule. Once build() has checked the module, initialize() wraps each module factory in a
 * caching provider. It builds the refresh manager from the presenter and adapter providers and
 * passes all three to the members injector. Every object is created on first use and then shared
 * by anything this component injects.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.BabyListModule;
import com.example.feng.mybabyonline.mvp.module.BabyListModule_ProvideBabyListAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.BabyListModule_ProvideBabyListPresenterFactory;
import com.example.feng.mybabyonline.mvp.module.BabyListModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.presenter.BabyListPresenter;
import com.example.feng.mybabyonline.support.adapter.BabyListAdapter;
import com.example.feng.mybabyonline.ui.user.BabyListActivity;
import com.example.feng.mybabyonline.ui.user.BabyListActivity_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBabyListComponent implements BabyListComponent {
  private Provider<BabyListPresenter> provideBabyListPresenterProvider;

  private Provider<BabyListAdapter> provideBabyListAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<BabyListActivity> babyListActivityMembersInjector;

  private DaggerBabyListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // No module method runs during this assignment. DoubleCheck calls the factory on the first
    // get() and returns that result from then on.
    this.provideBabyListAdapterProvider =
        DoubleCheck.provider(
            BabyListModule_ProvideBabyListAdapterFactory.create(builder.babyListModule));
    this.provideBabyListPresenterProvider =
        DoubleCheck.provider(
            BabyListModule_ProvideBabyListPresenterFactory.create(builder.babyListModule));
    // Order matters here: this factory reads the presenter and adapter providers set above, which
    // would still be null if this ran first.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            BabyListModule_ProvideFRefreshManagerFactory.create(
                builder.babyListModule,
                provideBabyListPresenterProvider,
                provideBabyListAdapterProvider));
    this.babyListActivityMembersInjector =
        BabyListActivity_MembersInjector.create(
            provideBabyListAdapterProvider,
            provideBabyListPresenterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(BabyListActivity activity) {
    // Two activities injected by this one component get the same adapter, presenter and refresh
    // manager.
    babyListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BabyListModule babyListModule;

    private Builder() {}

    public BabyListComponent build() {
      if (babyListModule == null) {
        // This stops build() from passing a null module into every factory.
        throw new IllegalStateException(BabyListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBabyListComponent(this);
    }

    public Builder babyListModule(BabyListModule babyListModule) {
      this.babyListModule = Preconditions.checkNotNull(babyListModule);
      return this;
    }
  }
}

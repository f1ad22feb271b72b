/*
 * Fills VideoGroundFragment with a VideoGroundPresenter, a VideoGroundAdapter and an
 * FRefreshManager, all produced through one VideoGroundModule. The static builder() returns a
 * Builder that needs the module before build(), which calls the private constructor and so
 * initialize. Each provider is cached with DoubleCheck, so a component instance creates each
 * object at most once, and the refresh manager is given the same presenter and adapter providers
 * that the fragment's injector uses.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundModule;
import com.example.feng.mybabyonline.mvp.module.VideoGroundModule_ProvideFRefreshManagerFactory;
import com.example.feng.mybabyonline.mvp.module.VideoGroundModule_ProvideVideoGroundAdapterFactory;
import com.example.feng.mybabyonline.mvp.module.VideoGroundModule_ProvideVideoGroundPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;
import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundFragment;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundFragment_MembersInjector;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoGroundComponent implements VideoGroundComponent {
  private Provider<VideoGroundPresenter> provideVideoGroundPresenterProvider;

  private Provider<VideoGroundAdapter> provideVideoGroundAdapterProvider;

  private Provider<FRefreshManager> provideFRefreshManagerProvider;

  private MembersInjector<VideoGroundFragment> videoGroundFragmentMembersInjector;

  private DaggerVideoGroundComponent(Builder builder) {
    // Only fires if the constructor is reached with null, which build() never does since it passes
    // itself.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Presenter is created lazily on first get() and then reused for the life of this component.
    this.provideVideoGroundPresenterProvider =
        DoubleCheck.provider(
            VideoGroundModule_ProvideVideoGroundPresenterFactory.create(builder.videoGroundModule));

    // Assigned before the refresh manager provider because that factory reads this field.
    this.provideVideoGroundAdapterProvider =
        DoubleCheck.provider(
            VideoGroundModule_ProvideVideoGroundAdapterFactory.create(builder.videoGroundModule));

    // Both input fields must already be set; placed before them, the factory would be handed null
    // providers. The resulting manager works against the same cached presenter and adapter as the
    // fragment.
    this.provideFRefreshManagerProvider =
        DoubleCheck.provider(
            VideoGroundModule_ProvideFRefreshManagerFactory.create(
                builder.videoGroundModule,
                provideVideoGroundPresenterProvider,
                provideVideoGroundAdapterProvider));

    // Parameter order is presenter, adapter, refresh manager; unlike the user component, the
    // presenter comes first here.
    this.videoGroundFragmentMembersInjector =
        VideoGroundFragment_MembersInjector.create(
            provideVideoGroundPresenterProvider,
            provideVideoGroundAdapterProvider,
            provideFRefreshManagerProvider);
  }

  @Override
  public void inject(VideoGroundFragment fragment) {
    videoGroundFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private VideoGroundModule videoGroundModule;

    private Builder() {}

    public VideoGroundComponent build() {
      // No module means no graph, so build() throws IllegalStateException with the module's
      // canonical name.
      if (videoGroundModule == null) {
        throw new IllegalStateException(
            VideoGroundModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoGroundComponent(this);
    }

    public Builder videoGroundModule(VideoGroundModule videoGroundModule) {
      // A null module fails here with NullPointerException; a later call replaces an earlier
      // module.
      this.videoGroundModule = Preconditions.checkNotNull(videoGroundModule);
      return this;
    }
  }
}

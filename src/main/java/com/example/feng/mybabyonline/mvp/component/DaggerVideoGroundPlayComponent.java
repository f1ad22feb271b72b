/*
 * Wires VideoGroundPlayActivity to a VideoGroundPlayPresenter obtained from a
 * VideoGroundPlayModule. Set the module on the Builder, call build(), and the constructor's
 * initialize caches the presenter provider through DoubleCheck and builds a members injector over
 * it. inject passes each activity to that injector, so one component instance never produces more
 * than one presenter.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundPlayModule;
import com.example.feng.mybabyonline.mvp.module.VideoGroundPlayModule_ProvideVideoGroundPlayPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPlayPresenter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPlayActivity;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPlayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoGroundPlayComponent implements VideoGroundPlayComponent {
  private Provider<VideoGroundPlayPresenter> provideVideoGroundPlayPresenterProvider;

  private MembersInjector<VideoGroundPlayActivity> videoGroundPlayActivityMembersInjector;

  private DaggerVideoGroundPlayComponent(Builder builder) {
    // Unreachable from build(), which always hands over a non-null Builder.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module factory runs on first get(); DoubleCheck returns that same presenter afterwards.
    this.provideVideoGroundPlayPresenterProvider =
        DoubleCheck.provider(
            VideoGroundPlayModule_ProvideVideoGroundPlayPresenterFactory.create(
                builder.videoGroundPlayModule));

    // Must run after the presenter provider is assigned, or the injector would be given null.
    this.videoGroundPlayActivityMembersInjector =
        VideoGroundPlayActivity_MembersInjector.create(provideVideoGroundPlayPresenterProvider);
  }

  @Override
  public void inject(VideoGroundPlayActivity activity) {
    // Every activity injected through this component gets the presenter from the one cached
    // provider.
    videoGroundPlayActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VideoGroundPlayModule videoGroundPlayModule;

    private Builder() {}

    public VideoGroundPlayComponent build() {
      // A Builder without a module cannot build, so this throws IllegalStateException with the
      // module's name.
      if (videoGroundPlayModule == null) {
        throw new IllegalStateException(
            VideoGroundPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoGroundPlayComponent(this);
    }

    public Builder videoGroundPlayModule(VideoGroundPlayModule videoGroundPlayModule) {
      // Preconditions.checkNotNull rejects null with NullPointerException; a second call
      // overwrites the first module.
      this.videoGroundPlayModule = Preconditions.checkNotNull(videoGroundPlayModule);
      return this;
    }
  }
}

/*
 * Gives VideoPlayActivity a VideoPlayPresenter built by a VideoPlayModule. The Builder must get
 * the module before build(); initialize then wraps the module's presenter factory in DoubleCheck
 * and builds the members injector from that provider, which inject uses for each activity passed
 * in.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoPlayModule;
import com.example.feng.mybabyonline.mvp.module.VideoPlayModule_ProvideVideoPlayPresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.VideoPlayPresenter;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoPlayComponent implements VideoPlayComponent {
  private Provider<VideoPlayPresenter> provideVideoPlayPresenterProvider;

  private MembersInjector<VideoPlayActivity> videoPlayActivityMembersInjector;

  private DaggerVideoPlayComponent(Builder builder) {
    // Only reachable with null if the constructor is called other than through build().
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter created, so this component never makes a second one.
    this.provideVideoPlayPresenterProvider =
        DoubleCheck.provider(
            VideoPlayModule_ProvideVideoPlayPresenterFactory.create(builder.videoPlayModule));

    // Reads the field assigned above; swapping these two steps would hand the injector a null
    // provider.
    this.videoPlayActivityMembersInjector =
        VideoPlayActivity_MembersInjector.create(provideVideoPlayPresenterProvider);
  }

  @Override
  public void inject(VideoPlayActivity activity) {
    videoPlayActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VideoPlayModule videoPlayModule;

    private Builder() {}

    public VideoPlayComponent build() {
      // Calling build() before videoPlayModule(...) ends here with IllegalStateException.
      if (videoPlayModule == null) {
        throw new IllegalStateException(VideoPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoPlayComponent(this);
    }

    public Builder videoPlayModule(VideoPlayModule videoPlayModule) {
      // Null is refused at once with NullPointerException; repeated calls keep only the last
      // module.
      this.videoPlayModule = Preconditions.checkNotNull(videoPlayModule);
      return this;
    }
  }
}

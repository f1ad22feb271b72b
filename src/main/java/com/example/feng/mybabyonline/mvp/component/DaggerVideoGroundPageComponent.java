/*
 * Connects VideoGroundPageFragment to a single VideoGroundPagePresenter made by a
 * VideoGroundPageModule. The module has to be set on the Builder before build(); initialize then
 * caches the module's presenter factory with DoubleCheck and builds the members injector from it,
 * and inject forwards each fragment to that injector. Fragments injected through one component
 * instance therefore share a presenter, while separate components each create their own.
 */
package com.example.feng.mybabyonline.mvp.component;

import com.example.feng.mybabyonline.mvp.module.VideoGroundPageModule;
import com.example.feng.mybabyonline.mvp.module.VideoGroundPageModule_ProvideVideoGroundPagePresenterFactory;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPagePresenter;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoGroundPageComponent implements VideoGroundPageComponent {
  private Provider<VideoGroundPagePresenter> provideVideoGroundPagePresenterProvider;

  private MembersInjector<VideoGroundPageFragment> videoGroundPageFragmentMembersInjector;

  private DaggerVideoGroundPageComponent(Builder builder) {
    // Defensive check; build() passes its own Builder, so this is never null on that path.
    if (builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module is read from the Builder only here; DoubleCheck makes the first presenter the
    // only one.
    this.provideVideoGroundPagePresenterProvider =
        DoubleCheck.provider(
            VideoGroundPageModule_ProvideVideoGroundPagePresenterFactory.create(
                builder.videoGroundPageModule));

    // Relies on the presenter provider just assigned, so this line must follow it.
    this.videoGroundPageFragmentMembersInjector =
        VideoGroundPageFragment_MembersInjector.create(provideVideoGroundPagePresenterProvider);
  }

  @Override
  public void inject(VideoGroundPageFragment fragment) {
    // Injection draws on the cached provider, so repeated calls do not create a second presenter.
    videoGroundPageFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private VideoGroundPageModule videoGroundPageModule;

    private Builder() {}

    public VideoGroundPageComponent build() {
      // Throws IllegalStateException naming the module class when videoGroundPageModule(...) was
      // skipped.
      if (videoGroundPageModule == null) {
        throw new IllegalStateException(
            VideoGroundPageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoGroundPageComponent(this);
    }

    public Builder videoGroundPageModule(VideoGroundPageModule videoGroundPageModule) {
      // Null throws NullPointerException right away rather than surfacing later in build().
      this.videoGroundPageModule = Preconditions.checkNotNull(videoGroundPageModule);
      return this;
    }
  }
}

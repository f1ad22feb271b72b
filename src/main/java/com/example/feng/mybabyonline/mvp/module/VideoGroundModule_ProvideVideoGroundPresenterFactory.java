/*
 * Supplies a VideoGroundPresenter by forwarding every get() to
 * VideoGroundModule.provideVideoGroundPresenter. The module is its only state and is fixed once
 * the factory is built.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoGroundModule_ProvideVideoGroundPresenterFactory
        implements Factory<VideoGroundPresenter> {
    private final VideoGroundModule module;

    /**
     * A null module is refused with an AssertionError, so get() never dereferences a missing
     * module; create() only wraps this constructor.
     */
    public VideoGroundModule_ProvideVideoGroundPresenterFactory(VideoGroundModule module) {
        if (module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public VideoGroundPresenter get() {
        return Preconditions.checkNotNull(
                module.provideVideoGroundPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoGroundPresenter> create(VideoGroundModule module) {
        return new VideoGroundModule_ProvideVideoGroundPresenterFactory(module);
    }
}

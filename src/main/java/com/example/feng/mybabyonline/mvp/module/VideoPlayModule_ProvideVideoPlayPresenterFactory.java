/*
 * Supplies a VideoPlayPresenter by forwarding every get() to
 * VideoPlayModule.provideVideoPlayPresenter. The module it holds is set once at construction.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoPlayPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayModule_ProvideVideoPlayPresenterFactory
        implements Factory<VideoPlayPresenter> {
    private final VideoPlayModule module;

    /**
     * A null module is refused with an AssertionError so that get() can call it without a check.
     */
    public VideoPlayModule_ProvideVideoPlayPresenterFactory(VideoPlayModule module) {
        if (module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public VideoPlayPresenter get() {
        return Preconditions.checkNotNull(
                module.provideVideoPlayPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoPlayPresenter> create(VideoPlayModule module) {
        return new VideoPlayModule_ProvideVideoPlayPresenterFactory(module);
    }
}

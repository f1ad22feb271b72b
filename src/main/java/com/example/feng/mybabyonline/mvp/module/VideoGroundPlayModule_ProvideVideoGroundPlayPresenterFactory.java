/*
 * Supplies a VideoGroundPlayPresenter from a VideoGroundPlayModule. create() or the constructor
 * stores the module, and each get() asks that module for a presenter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPlayPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoGroundPlayModule_ProvideVideoGroundPlayPresenterFactory
        implements Factory<VideoGroundPlayPresenter> {
    private final VideoGroundPlayModule module;

    /**
     * A null module is rejected with an AssertionError at construction rather than failing later
     * inside get().
     */
    public VideoGroundPlayModule_ProvideVideoGroundPlayPresenterFactory(VideoGroundPlayModule module) {
        if (module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    /**
     * If the module returns null for the presenter, this throws a NullPointerException carrying
     * the given message.
     */
    @Override
    public VideoGroundPlayPresenter get() {
        return Preconditions.checkNotNull(
                module.provideVideoGroundPlayPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoGroundPlayPresenter> create(VideoGroundPlayModule module) {
        return new VideoGroundPlayModule_ProvideVideoGroundPlayPresenterFactory(module);
    }
}

/*
 * Supplies a VideoGroundPagePresenter from a VideoGroundPageModule. create() or the constructor
 * stores the module, and each get() asks that module for a presenter.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoGroundPageModule_ProvideVideoGroundPagePresenterFactory
        implements Factory<VideoGroundPagePresenter> {
    private final VideoGroundPageModule module;

    /**
     * A null module is rejected with an AssertionError at construction rather than failing later
     * inside get().
     */
    public VideoGroundPageModule_ProvideVideoGroundPagePresenterFactory(VideoGroundPageModule module) {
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
    public VideoGroundPagePresenter get() {
        return Preconditions.checkNotNull(
                module.provideVideoGroundPagePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoGroundPagePresenter> create(VideoGroundPageModule module) {
        return new VideoGroundPageModule_ProvideVideoGroundPagePresenterFactory(module);
    }
}

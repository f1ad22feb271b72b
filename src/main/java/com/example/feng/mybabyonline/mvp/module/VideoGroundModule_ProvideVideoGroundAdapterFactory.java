/*
 * Supplies a VideoGroundAdapter by passing each get() call on to
 * VideoGroundModule.provideVideoGroundAdapter. The only state it holds is the module it was
 * created with.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoGroundModule_ProvideVideoGroundAdapterFactory
        implements Factory<VideoGroundAdapter> {
    private final VideoGroundModule module;

    public VideoGroundModule_ProvideVideoGroundAdapterFactory(VideoGroundModule module) {
        if (module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    /**
     * The module's result is returned unchanged, except that null becomes a NullPointerException
     * with the message shown.
     */
    @Override
    public VideoGroundAdapter get() {
        return Preconditions.checkNotNull(
                module.provideVideoGroundAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoGroundAdapter> create(VideoGroundModule module) {
        return new VideoGroundModule_ProvideVideoGroundAdapterFactory(module);
    }
}

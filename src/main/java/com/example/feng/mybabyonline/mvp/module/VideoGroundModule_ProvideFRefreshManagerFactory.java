/*
 * Builds an FRefreshManager on demand by asking VideoGroundModule for one and feeding it a
 * VideoGroundPresenter and a VideoGroundAdapter taken from two providers. The module and both
 * providers are fixed at construction. get() resolves both providers again on every call and keeps
 * no result.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;
import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoGroundModule_ProvideFRefreshManagerFactory
        implements Factory<FRefreshManager> {
    private final VideoGroundModule module;

    private final Provider<VideoGroundPresenter> presenterProvider;

    private final Provider<VideoGroundAdapter> adapterProvider;

    /**
     * A null argument fails at once with an AssertionError, so get() can rely on all three fields
     * being set.
     */
    public VideoGroundModule_ProvideFRefreshManagerFactory(
            VideoGroundModule module,
            Provider<VideoGroundPresenter> presenterProvider,
            Provider<VideoGroundAdapter> adapterProvider) {
        if (module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
        if (adapterProvider == null) {
            throw new AssertionError();
        }
        this.adapterProvider = adapterProvider;
    }

    /**
     * Java evaluates arguments left to right, so the presenter is resolved before the adapter. If
     * the module returns null, checkNotNull throws a NullPointerException carrying the message
     * shown.
     */
    @Override
    public FRefreshManager get() {
        return Preconditions.checkNotNull(
                module.provideFRefreshManager(presenterProvider.get(), adapterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FRefreshManager> create(
            VideoGroundModule module,
            Provider<VideoGroundPresenter> presenterProvider,
            Provider<VideoGroundAdapter> adapterProvider) {
        return new VideoGroundModule_ProvideFRefreshManagerFactory(module, presenterProvider, adapterProvider);
    }
}

/*
 * Supplies the parts of the class news posting screen: an adapter and a presenter built on the
 * activity, a grid manager over that adapter inside the given refresh layout, and an image picker
 * set for multi-select. Each provider is marked @Singleton, so a component with that scope builds
 * each one once. The nested loader is how the picker draws thumbnails of local files, through
 * Glide.
 */
package com.example.feng.mybabyonline.mvp.module;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the picked-image adapter, the presenter, the image grid manager and the configured
 * image picker of a SendClassNewsActivity.
 */
@Module
public class SendClassNewsModule {
    private SendClassNewsActivity activity;
    private FRefreshLayout frefreshLayout;

    public SendClassNewsModule(SendClassNewsActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    SendClassNewsAdapter provideSendClassNewsAdapter() {
        return new SendClassNewsAdapter(activity);
    }

    @Provides
    @Singleton
    SendClassNewsPresenter provideSendClassNewsPresenter() {
        return new SendClassNewsPresenter(activity);
    }

    /**
     * 已选图片的四列网格，不能下拉刷新，没有数据时也不显示空视图。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(SendClassNewsPresenter presenter, SendClassNewsAdapter adapter) {
        // With four columns, the nine-image limit set on the picker fills at most three rows: 4, 4
        // and 1.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(activity, 4))
                .spaceDecoration(5)
                .setIsShowEmptyEnable(false)
                .build();
    }

    /**
     * 多选，一次最多9张，不裁剪。
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        // The settings below are written onto the object getInstance returns, so any other code
        // holding that same picker sees this loader and these limits.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        return imagePicker;
    }

    /**
     * 图片选择器用 Glide 显示本地图片。
     */
    static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // Both sizes must be positive to resize. A zero on either side, for example 200 by 0,
            // takes the branch that loads without override.
            if (width > 0 && height > 0) {
                Glide.with(activity).load(new File(path)).override(width, height).centerCrop().into(imageView);
            } else {
                Glide.with(activity).load(new File(path)).centerCrop().into(imageView);
            }
        }

        @Override
        public void clearMemoryCache() {
            // Uses the application context from Fapp, since this method is given no activity.
            Glide.get(Fapp.getContext()).clearMemory();
        }
    }
}

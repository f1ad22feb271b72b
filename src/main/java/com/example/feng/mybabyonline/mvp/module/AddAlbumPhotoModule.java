/*
 * Dagger module that builds the photo picking screen's adapter, presenter, grid and image picker
 * from the activity and refresh layout passed to the constructor. The refresh manager is built
 * from the provided adapter, so under the component's @Singleton scope the grid uses the same
 * adapter as any other injection point.
 */
package com.example.feng.mybabyonline.mvp.module;

import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPhotoPresenter;
import com.example.feng.mybabyonline.support.adapter.AddAlbumPhotoAdapter;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.imagepicker.ImagePicker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the adapter, presenter, picked-image grid and image picker of an AddAlbumPhotoActivity.
 */
@Module
public class AddAlbumPhotoModule {
    private AddAlbumPhotoActivity activity;
    private FRefreshLayout frefreshLayout;

    public AddAlbumPhotoModule(AddAlbumPhotoActivity activity, FRefreshLayout frefreshLayout) {
        this.activity = activity;
        this.frefreshLayout = frefreshLayout;
    }

    @Provides
    @Singleton
    AddAlbumPhotoAdapter provideAddAlbumPhotoAdapter() {
        return new AddAlbumPhotoAdapter(activity);
    }

    @Provides
    @Singleton
    AddAlbumPhotoPresenter provideAddAlbumPhotoPresenter() {
        return new AddAlbumPhotoPresenter(activity);
    }

    /**
     * 所选图片的四列网格，不能下拉刷新、没有加载更多。
     */
    @Provides
    @Singleton
    FRefreshManager provideFRefreshManager(AddAlbumPhotoPresenter presenter, AddAlbumPhotoAdapter adapter) {
        // Built with the activity as context and the layout from the constructor; build() is
        // called last, after the layout manager and spacing are set.
        return new FRefreshManager(activity, adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(activity, 4))
                .spaceDecoration(6)
                .build();
    }

    /**
     * 多选，最多 9 张。
     */
    @Provides
    @Singleton
    ImagePicker provideImagePicker() {
        // getInstance returns the library's shared picker, so these settings stay on it for later
        // users; AddBabyModule sets the same three values differently, so each provider sets all
        // three.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        return imagePicker;
    }
}

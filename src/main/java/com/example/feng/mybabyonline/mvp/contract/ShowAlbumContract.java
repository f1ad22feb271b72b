/*
 * Pairs the album photo view with a presenter that opens adding photos and saves the album; the
 * view receives a whole AlbumInfo on load and after a save, never a list.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.AlbumInfo;

/**
 * 查看相册中的照片（ShowAlbumActivity、ShowSchoolAlbumActivity）与 ShowAlbumPresenter。
 */
public interface ShowAlbumContract {
    interface View extends BaseView {
        void refreshSuccess(AlbumInfo albumInfo);

        void refreshFaild(String error);

        void updateAlbumSuccess(AlbumInfo albumInfo);
    }

    interface Presenter extends BasePresenter {
        //打开添加照片的界面
        void loadAddAlbumPhoto(AlbumInfo albumInfo);

        //保存相册的照片（删除照片后）
        void updateAlbumPhoto(AlbumInfo albumInfo);
    }
}

/*
 * Defines the new-album screen's contract: its view adds nothing to BaseView, and its presenter
 * takes just an album name.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;

/**
 * 新建相册（AddAlbumActivity）与其 Presenter。
 */
public interface AddAlbumContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        void addAlbumName(String albumName);
    }
}

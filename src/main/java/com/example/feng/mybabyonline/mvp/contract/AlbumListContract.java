/*
 * Pairs the album picker's view, which gets pages of albums or an error string, with a presenter
 * that fetches pages and acts on a tapped album. First-page and next-page results come through
 * separate success and failure callbacks.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.AlbumInfo;

import java.util.List;

/**
 * 选择相册列表（AlbumListActivity）与其 Presenter。
 */
public interface AlbumListContract {
    interface View extends BaseView {
        void refreshSuccess(List<AlbumInfo> albumInfoList);

        //null 表示没有更多
        void loadMoreSuccess(List<AlbumInfo> albumInfoList);

        void refreshFaild(String error);

        void loadMoreFaild(String error);
    }

    interface Presenter extends BasePresenter {
        void getData(boolean isRefresh);

        //position < 0 为“新建相册”，否则选中该相册并返回
        void loadItemAlbum(AlbumInfo albumInfo, int position);
    }
}

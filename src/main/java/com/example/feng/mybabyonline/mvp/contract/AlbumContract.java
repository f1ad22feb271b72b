/*
 * Pairs the album page's view with a presenter that pages through albums and opens, deletes or
 * renames one. Each presenter call on a single album takes the album plus its list position, and
 * deleteSuccess and editSuccess hand that same pair back so the view can change just that row.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.AlbumInfo;

import java.util.List;

/**
 * 我的相册页（AlbumFragment）与其 Presenter。
 */
public interface AlbumContract {
    interface View extends BaseView {
        void refreshSuccess(List<AlbumInfo> albumInfoList);

        //null 表示没有更多
        void loadMoreSuccess(List<AlbumInfo> albumInfoList);

        void refreshFaild(String error);

        void loadMoreFaild(String error);

        void deleteSuccess(AlbumInfo albumInfo, int position);

        void editSuccess(AlbumInfo albumInfo, int position);
    }

    interface Presenter extends BasePresenter {
        void getData(boolean isRefresh);

        //position < 0 为“新建相册”
        void loadItemAlbum(AlbumInfo albumInfo, int position);

        void deleteAlbum(AlbumInfo albumInfo, int position);

        //albumInfo 已带新名字
        void editAlbumName(AlbumInfo albumInfo, int position);
    }
}

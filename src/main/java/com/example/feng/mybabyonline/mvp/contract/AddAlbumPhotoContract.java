/*
 * Defines the add-photos screen's contract, where uploading and adding are two steps joined by a
 * view callback.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 向相册添加照片（AddAlbumPhotoActivity）与其 Presenter。
 */
public interface AddAlbumPhotoContract {
    interface View extends BaseView {
        //images 为上传后服务器返回的图片名
        void uploadImagesSuccess(String images);
    }

    interface Presenter extends BasePresenter {
        /**
         * Needs the names from uploadImagesSuccess, so call it only after uploadImages has
         * reported back.
         */
        void addAlbumPhoto(AlbumInfo albumInfo, String images);

        /**
         * Returns nothing; the result comes back only through View.uploadImagesSuccess.
         */
        void uploadImages(List<ImageItem> imageItemList);

        //换一个要上传到的相册
        void updateAlbum();
    }
}

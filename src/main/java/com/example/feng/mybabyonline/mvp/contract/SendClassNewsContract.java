/*
 * Pairs the post view, told when images finish uploading, with a presenter that uploads picked
 * images and then sends the text.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 发布班级动态（SendClassNewsActivity）与其 Presenter：先传图片，再发文字和图片地址。
 */
public interface SendClassNewsContract {
    interface View extends BaseView {
        //图片上传完成，grdeImages 为服务器返回的图片地址
        void uploadImagesSuccess(String grdeImages);
    }

    interface Presenter extends BasePresenter {
        /**
         * grdeImages is the string the view received in uploadImagesSuccess.
         */
        void sendClassNews(String info, String grdeImages);

        void uploadImages(List<ImageItem> imageInfoList);
    }
}

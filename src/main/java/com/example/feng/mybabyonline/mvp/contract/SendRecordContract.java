package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 发布成长记录的 Presenter（界面 SendRecordActivity 实现的是 SendClassNewsContract.View）。
 */
public interface SendRecordContract {
    interface Presenter extends BasePresenter {
        //info 文字，images 上传后得到的图片名（没有图片为 null），isOpen 哪些人可见
        void sendRecord(String info, String images, int isOpen);

        //先压缩再上传所选图片，成功后回调 uploadImagesSuccess
        void uploadImages(List<ImageItem> imageItemList);
    }
}

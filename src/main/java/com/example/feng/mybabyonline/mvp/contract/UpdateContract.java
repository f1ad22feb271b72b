/*
 * Pairs the child profile editor with a presenter that loads a child by parent id, uploads a head
 * image and saves the edits.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;

/**
 * 修改宝宝资料（UpdateBabyActivity）与其 Presenter。
 */
public interface UpdateContract {
    interface View extends BaseView {
        //url 为上传后服务器返回的头像文件名
        void uploadSuccess(String url);

        void getBabyInfoSuccess(BabyInfo babyInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes each edited value as its own argument plus the BabyInfo being edited; several
         * Strings sit in a row, so argument order matters.
         */
        void updateBaby(String userIcon, String babyName, int babySex, String height, String weight,
                        String birthDate, int type, String createDate, int id, BabyInfo babyInfo);

        void uploadBabyHeadImage(String path);

        void getBabyInfo(long parentsId);
    }
}

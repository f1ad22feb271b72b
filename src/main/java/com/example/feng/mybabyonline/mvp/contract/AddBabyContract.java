/*
 * Defines the add-baby screen's contract: upload the head image, get its url back, then add the
 * baby.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;

/**
 * View and Presenter of the add-baby screen.
 */
public interface AddBabyContract {
    interface View extends BaseView {
        void uploadSuccess(String url);
    }

    interface Presenter extends BasePresenter {
        /**
         * height, weight and birthDate are Strings, while sex and type are ints. userIcon can be
         * the url from uploadSuccess.
         */
        void addBaby(String userIcon, String babyName, int babySex, String height, String weight, String birthDate, int type);

        void getDefaultBaby();

        void uploadBabyHeadImage(String localPath);
    }
}

/*
 * Declares the phone and verification code steps of password recovery: requesting a code, checking
 * the phone and the code, and the final request.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;

/**
 * The password recovery screen and its presenter.
 */
public interface GetBackPasswordContract {
    interface Presenter extends BasePresenter {
        void getValidateCode(String phone);

        /**
         * Takes the code before the phone, the reverse of validateValidateCode; both are Strings,
         * so a swap would still compile.
         */
        void getBackPassword(String validateCode, String phone);

        void validatePhone(String phone);

        void validateValidateCode(String phone, String validateCode);
    }

    interface View extends BaseView {
        void showValidateCode(String data);

        void validatePhoneSuccess(String phone);

        void validateVlidateCodeSuccess();
    }
}

/*
 * Declares a sign-up exchange. The Presenter offers phone checking, code fetching and checking,
 * and account submission. The View gets a callback for each successful check, and the fetched code
 * as a string.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;

public interface SignContract {
    interface Presenter extends BasePresenter{
        void validatePhone(String phone);
        void validateValidateCode(String phone, String code);
        /**
         * sex is passed as an int and birth as a String; this interface fixes neither encoding.
         */
        void sign(String phone, String password, String name, String icon, int sex, String birth);
        void getValidateCode(String phone);
    }
    interface View extends BaseView{
        void validatePhoneSuccess(String phone);
        void validateVlidateCodeSuccess();
        void showValidateCode(String data);
    }
}

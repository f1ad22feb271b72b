/*
 * Pairs the login view with a presenter that logs in, fetches the default child and opens sign-up
 * or password recovery.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;

/**
 * The login screen and its presenter.
 */
public interface LoginContract {
    interface Presenter extends BasePresenter {
        /**
         * Three Strings in the order account, password, code; a swap would still compile.
         */
        void login(String account, String password, String code);

        void getDefaultBaby();

        void loadSign();

        void loadForgetPassword();
    }

    interface View extends BaseView {
        void show(String userName, String password);

        void changeCodeViewStatus(String code);
    }
}

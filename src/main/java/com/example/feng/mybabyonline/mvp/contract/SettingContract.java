/*
 * Declares the two halves of a settings screen. The View receives a User, a head image URL and a
 * name to display, and has an update() hook. The Presenter holds the actions the view triggers:
 * logout, the remember-password flag, update checks, clean, data loading and head image and name
 * changes.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.User;

public interface SettingContract {
    interface View extends BaseView{
        void showInfo(User user);
        void showHeadImage(String headImageUrl);
        void showName(String name);
        void update();
    }
    interface Presenter extends BasePresenter{
        void logout();
        void setIsRememberPassword(boolean b);
        void checkUpdate();
        void clean();
        void getData();
        void uploadUserHeadImage(String path);
        void updateUserHeadImage(String path);
        void updateUserHeadName(String path);
    }
}

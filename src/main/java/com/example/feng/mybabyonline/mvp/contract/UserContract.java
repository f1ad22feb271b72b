/*
 * Pairs the user page view with a presenter that loads the user, changes the head image and name,
 * and opens the child, school, mailbox and settings screens.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.User;

/**
 * “我的”页面（UserFragment）与其 Presenter。
 */
public interface UserContract {
    interface View extends BaseView {
        void refreshSuccess();

        void refreshFaild(String error);

        void showInfo(User user);

        //icon 为头像文件名（不是完整地址）
        void showHeadImage(String url);

        void showName(String name);
    }

    interface Presenter extends BasePresenter {
        void getData();

        void uploadUserHeadImage(String imgPath);

        void updateUserHeadImage(String icon);

        void updateUserHeadName(String name);

        void loadBabyControl();

        void loadSchoolControl();

        void loadMailbox();

        void loadSetting();

        //宝宝 → 班级 Id → 班级 → 学校，依次查询
        void getClassId(BabyInfo babyInfo);

        /**
         * Takes the id found by getClassId, and getSchoolInfo then takes the ClassInfo found here.
         */
        void getClassInfo(String classId);

        void getSchoolInfo(ClassInfo classInfo);
    }
}

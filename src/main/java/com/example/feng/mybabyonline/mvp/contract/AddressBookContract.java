/*
 * Defines the address book contract: the presenter loads teachers and the view gets either a list
 * or an error.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.TeacherInfo;

import java.util.List;

/**
 * 通讯录（AddressBookActivity：默认宝宝所在班级的老师）与其 Presenter。
 */
public interface AddressBookContract {
    interface View extends BaseView {
        void refreshSuccess(List<TeacherInfo> teacherInfoList);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes no arguments and returns nothing; the result arrives through refreshSuccess or
         * refreshFaild.
         */
        void getData();
    }
}

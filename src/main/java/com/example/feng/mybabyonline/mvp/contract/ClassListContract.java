/*
 * Pairs the class picker view with a presenter that searches classes by name and handles a tap.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;

import java.util.List;

/**
 * 选择班级（ClassListActivity）与其 Presenter。
 */
public interface ClassListContract {
    interface View extends BaseView {
        void refreshSuccess(List<ClassInfo> classList);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //className 为空时查询全部班级
        void getData(String className);

        /**
         * Takes the school along with the class and its row, so the selection names both.
         */
        void selectClick(SchoolInfo schoolInfo, ClassInfo classInfo, int position);
    }
}

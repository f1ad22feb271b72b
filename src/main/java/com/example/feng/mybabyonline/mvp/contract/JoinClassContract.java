/*
 * Declares only a presenter, which submits a join request for a class of a school with a phone
 * number; no view interface goes with it.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;

/**
 * 申请加入班级（JoinClassActivity）的 Presenter。
 */
public interface JoinClassContract {
    interface Presenter extends BasePresenter {
        void joinClass(ClassInfo classInfo, SchoolInfo schoolInfo, String phone);
    }
}

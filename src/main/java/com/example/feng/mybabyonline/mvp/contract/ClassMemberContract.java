/*
 * Pairs the class member view with a presenter that loads the members of a child's class and
 * deletes one.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;

import java.util.List;

/**
 * 班级成员（ClassMemberFragment）与其 Presenter。
 */
public interface ClassMemberContract {
    interface View extends BaseView {
        //班级信息和按老师、学生排好的成员行
        void refreshSuccess(ClassInfo classInfo, List<ClassMemberInfo> classMemberInfoList);

        void deleteSuccess(ClassMemberInfo classMemberInfo, int position);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //按班级id取班级成员
        void getData();

        /**
         * getData takes no argument, so it relies on a class id the presenter already holds; this
         * method starts from the child instead.
         */
        void getClassId(BabyInfo babyInfo);

        void deleteClick(ClassMemberInfo classMemberInfo, int position);
    }
}

/*
 * Pairs the school picker view with a presenter that searches schools by name and handles a tap;
 * the view gets the whole result list or an error string, with no paging.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.SchoolInfo;

import java.util.List;

/**
 * 选择学校（SchoolListActivity：某城市的幼儿园）与其 Presenter。
 */
public interface SchoolListContract {
    interface View extends BaseView {
        void refreshSuccess(List<SchoolInfo> schoolList);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //schoolName 为空时查询该城市全部学校
        void getData(String schoolName);

        void selectClick(SchoolInfo schoolInfo, int position);
    }
}

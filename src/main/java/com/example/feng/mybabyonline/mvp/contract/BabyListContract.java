/*
 * The view is filled with ParentRelationtBean rows, but deleting or changing a child goes by
 * BabyInfo and row position, and the success callbacks return that same pair so the view can
 * update one row.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;

import java.util.List;

/**
 * 宝宝列表（BabyListActivity）与其 Presenter：查询、切换默认、删除、添加。
 */
public interface BabyListContract {
    interface View extends BaseView {
        void refreshSuccess(List<ParentRelationtBean> babyList);

        void deleteSuccess(BabyInfo babyInfo, int position);

        void changeSuccess(BabyInfo babyInfo, int position);

        void refreshFaild(String error);
    }

    interface Presenter extends BasePresenter {
        void getData();

        /**
         * Takes no argument and has no matching view callback.
         */
        void loadAddBaby();

        void deleteBaby(BabyInfo babyInfo, int position);

        void changeBaby(BabyInfo babyInfo, int position);
    }
}

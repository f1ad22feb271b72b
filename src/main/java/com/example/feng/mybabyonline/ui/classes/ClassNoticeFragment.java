/*
 * Shows a class notice list that a presenter fills through the ClassNoticeContract.View callbacks.
 * setupInjector builds the Dagger component with this view and the bound refresh layout. initData
 * and the callbacks then use the injected presenter, adapter and refresh manager. A refresh result
 * replaces the adapter's data, a load-more page is appended, and a failure is shown as a snackbar
 * or toast. Each method catches any exception and only logs it, so no failure here reaches the
 * caller.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.NoticeInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerClassNoticeComponent;
import com.example.feng.mybabyonline.mvp.contract.ClassNoticeContract;
import com.example.feng.mybabyonline.mvp.module.ClassNoticeModule;
import com.example.feng.mybabyonline.mvp.presenter.ClassNoticePresenter;
import com.example.feng.mybabyonline.support.adapter.NoticeAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

public class ClassNoticeFragment extends BaseFragment implements ClassNoticeContract.View{

    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    @Inject
    NoticeAdapter adapter;
    @Inject
    ClassNoticePresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;



    @Override
    protected int initView() {
        return R.layout.fragment_class_notice;
    }

    @Override
    protected void initData() {
        try {
                presenter.initData();
        } catch (Exception e) {
            LogUtil.e("ClassNoticeFragment.java","initData(行数：60)-->>["+("")+"]"+e);
        }
    }

    @Override
    protected void setupInjector() {
        // frefreshLayout is read here and passed to ClassNoticeModule, so the view must already be
        // bound when injection runs; otherwise the module receives null.
        DaggerClassNoticeComponent.builder()
                .classNoticeModule(new ClassNoticeModule(this,frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(List<NoticeInfo> noticeInfoList) {
        try {
                // The pull-to-refresh state ends before the new list is swapped in, so the
                // indicator clears even if setNewData then throws and the exception is logged.
                fRefreshManager.refreshComplete();
                adapter.setNewData(noticeInfoList);
        } catch (Exception e) {
            LogUtil.e("ClassNoticeFragment.java","refreshSuccess(行数：81)-->>["+("noticeInfoList")+"]"+e);
       }
    }

    @Override
    public void loadMoreSuccess(List<NoticeInfo> noticeInfoList) {
        try {
                // A null or empty page marks the end of the list. addData and
                // showLoadMoreNone do not run after it.
                if (MyCommonUtil.isEmpty(noticeInfoList)){
                    adapter.showLoadMoreEnd();
                    return;
                }
                adapter.addData(noticeInfoList);
                adapter.showLoadMoreNone();
        } catch (Exception e) {
            LogUtil.e("ClassNoticeFragment.java","loadMoreSuccess(行数：100)-->>["+("noticeInfoList")+"]"+e);
       }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showSnackBar(error);
            // Stops the refresh indicator after showing the error; the adapter is not touched, so
            // the list keeps the data it already had.
            frefreshLayout.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("ClassNoticeFragment.java","refreshFaild(行数：110)-->>["+("error")+"]"+e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
       try {
           showShortToast(error);
           // Puts the adapter's load-more footer into its failed state rather than ending the
           // list, and the pages already loaded stay in place.
           adapter.showLoadMoreFaild();
       } catch (Exception e) {
           LogUtil.e("ClassNoticeFragment.java","loadMoreFaild(行数：120)-->>["+("error")+"]"+e);
       }
    }






}

/*
 * Lists class members in a grid whose header shows the school and class names. setupInjector
 * injects the adapter, layout manager, refresh manager and presenter through Dagger, handing the
 * module this view and the refresh layout. initData inflates the header once, sets a span lookup
 * so the header and some item types fill a whole row, wires item clicks to
 * ClassMemberDetailActivity, and asks the presenter to load. The presenter answers through
 * refreshSuccess or refreshFaild. ClassFragment.showContent calls initData again on each reload,
 * so that method may run more than once.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerClassMemberComponent;
import com.example.feng.mybabyonline.mvp.contract.ClassMemberContract;
import com.example.feng.mybabyonline.mvp.module.ClassMemberModule;
import com.example.feng.mybabyonline.mvp.presenter.ClassMemberPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassMemberAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManagerCopy;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * 班级成员
 */
public class ClassMemberFragment extends BaseFragment implements ClassMemberContract.View {
    /**
     * The injected fields are set only once setupInjector has run, and initData depends on all of
     * them.
     */
    @Inject
    ClassMemberAdapter adapter;
    @Inject
    MyGridLayoutManagerCopy myGridLayoutManager;
    @Inject
    FRefreshManager fRefreshManager;
    @Inject
    ClassMemberPresenter presenter;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    /**
     * Header views, found once the header layout is inflated in initData.
     */
    TextView schoolNameTv;
    TextView classNameTv;
    View headView;
    private User user;
    private PreferencesUtil preferencesUtil;


    @Override
    protected int initView() {
        return R.layout.fragment_class_news;
    }

    @Override
    protected void initData() {
        try {

            preferencesUtil = new PreferencesUtil(Fapp.application);
            user = PreferencesUtil.getUser();
            // The null check makes repeated initData calls add the header only once.
            if (headView == null) {
                headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_class, null, false);
                schoolNameTv = (TextView) headView.findViewById(R.id.school_name_tv);
                classNameTv = (TextView) headView.findViewById(R.id.class_name_tv);
                adapter.addHeaderView(headView);
            }
            //设置每项所占列数，头部和标题类型占满一行
            myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        // Position 0 is the header, and any other position maps to data index
                        // position - 1. Types 121 and 131 span the full row, and all others take
                        // one column: with a span count of 4, position 3 reads data[2], and type
                        // 121 returns 4.
                        if (position == 0) {
                            return myGridLayoutManager.getSpanCount();
                        } else {
                            int type = adapter.getData().get(position - 1).getType();
                            if (type == 121 || type == 131) {
                                return myGridLayoutManager.getSpanCount();
                            } else {
                                return 1;
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.e("ClassMemberFragment.java", "getSpanSize(行数：79)-->>[position]" + e);
                    }
                    // Reached only when the lookup throws, for example an index outside the data,
                    // and then the item takes one column.
                    return 1;
                }
            });

            // The member is passed as the Parcelable "data", the key ClassMemberDetailActivity
            // reads with getParcelableExtra.
            adapter.setOnItemClick(new ClassMemberAdapter.OnItemClick() {
                @Override
                public void onItemClick(ClassMemberInfo data, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", data);
                    openActivity(ClassMemberDetailActivity.class, bundle);
                }
            });
            // Starts loading through the presenter and scrolls the list back to the top.
            presenter.initData();
            frefreshLayout.getRecyclerview().scrollToPosition(0);
        } catch (Exception e) {
            LogUtil.e("ClassNewsFragment.java", "initData(行数：81)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        DaggerClassMemberComponent.builder()
                .classMemberModule(new ClassMemberModule(this, frefreshLayout))
                .build().inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(ClassInfo classInfo, List<ClassMemberInfo> classMemberInfoList) {
        try {
            // Header text is set and the adapter gets the class info before the new member list
            // replaces its data.
            classNameTv.setText(MyCommonUtil.getTextString(classInfo.getGradeName()));
            schoolNameTv.setText(MyCommonUtil.getTextString(classInfo.getName()));
            adapter.setClassInfo(classInfo);
            fRefreshManager.refreshComplete();
            adapter.setNewData(classMemberInfoList);
        } catch (Exception e) {
            LogUtil.e("ClassMemberFragment.java", "refreshSuccess(行数：79)-->>[classInfo]" + e);
        }
    }

    @Override
    public void deleteSuccess(ClassMemberInfo classMemberInfo, int position) {

    }

    @Override
    public void refreshFaild(String error) {
        try {
            showSnackBar(error);
            // On failure a snackbar shows the error, and the refresh indicator is stopped directly
            // on the layout.
            frefreshLayout.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("ClassNewsFragment.java", "refreshFaild(行数：99)-->>[error]" + e);
        }
    }


}

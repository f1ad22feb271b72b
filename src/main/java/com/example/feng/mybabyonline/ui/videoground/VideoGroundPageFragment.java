/*
 * Hosts the video square as one tab and pager page per video category. initData registers a
 * broadcast receiver and a tab listener, then asks the presenter for the categories.
 * getDataSuccess rebuilds one VideoGroundFragment per category and binds the tabs to the pager,
 * while an empty result or a failure shows the empty layout, whose button retries. The receiver
 * reloads when a broadcast carries a gradeid, and onDestroy unregisters it.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoTypeInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerVideoGroundPageComponent;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundPageContract;
import com.example.feng.mybabyonline.mvp.module.VideoGroundPageModule;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPagePresenter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 视频广场：
 */

public class VideoGroundPageFragment extends BaseFragment implements VideoGroundPageContract.View {

    @Inject
    VideoGroundPagePresenter presenter;

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.get_btn)
    TextView getBtn;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    Unbinder unbinder;
    /**
     * Both lists are filled in the same order, so index i of one matches index i of the other;
     * ContentAdapter reads both live.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    /**
     * Index of the tab last selected through the tab listener, starting at 0.
     */
    int curHeadPosition = 0;
    User user;

    @Override
    protected int initView() {
        return R.layout.fragment_video_ground_page;
    }

    @Override
    protected void initData() {
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with the action string intent reach receiver, which stays registered
        // until onDestroy.
        intentFilter.addAction("intent");
        getActivity().registerReceiver(receiver, intentFilter);
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager and records the index; setupWithViewPager in
                // getDataSuccess links them the other way too.
                viewPager.setCurrentItem(tab.getPosition());
                curHeadPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        DaggerVideoGroundPageComponent.builder().videoGroundPageModule(new VideoGroundPageModule(this)).build().inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void getDataSuccess(List<VideoTypeInfo> videoTypeInfoList) {
        // An empty list, as MyCommonUtil.isEmpty judges it, shows the empty layout in place of the
        // pager and leaves the old pages untouched.
        if (MyCommonUtil.isEmpty(videoTypeInfoList)) {
            emptyLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            try {
                emptyLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // Cleared first so a reload replaces the pages instead of appending to them.
                fragmentList.clear();
                titleList.clear();
                for (VideoTypeInfo videoTypeInfo : videoTypeInfoList) {
                    fragmentList.add(VideoGroundFragment.newInstance(videoTypeInfo.getId()));
                    titleList.add(videoTypeInfo.getName());
                }
                // Up to four categories are shown as fixed tabs; from five on, for example seven
                // categories, the tabs scroll.
                if (fragmentList.size() < 5) {
                    tabTitle.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                // A new adapter is set after the lists are rebuilt, since it reads them directly.
                viewPager.setAdapter(new ContentAdapter(getChildFragmentManager()));
                tabTitle.setupWithViewPager(viewPager);
                // The limit equals the page count, so with 3 categories all 3 pages stay loaded
                // while swiping.
                viewPager.setOffscreenPageLimit(fragmentList.size());
            } catch (Exception e) {
                // An exception mid-rebuild is only logged, which can leave the lists and views
                // partly updated.
                LogUtil.e("VideoGroundPageFragment.java", "getDataSuccess(行数：101)-->>[videoTypeInfoList]" + e);
            }
        }
    }


    @Override
    public void getDataFaild(String error) {
        emptyLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        showSnackBar(error);
    }

    @OnClick({R.id.get_btn, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_btn:
                // The retry from the empty layout goes through getData rather than initData.
                presenter.getData();
                break;
            case R.id.btn_upload:
                new PreferencesUtil(getContext());
                // Upload opens only when a default baby exists and its getIsOpen() equals 1; any
                // other value, such as 0, shows a toast and stops.
                BabyInfo defaultBaby = PreferencesUtil.getDefaultBaby();
                if (defaultBaby==null){
                    showShortToast("您还没有添加孩子");
                    break;
                }
                if (defaultBaby.getIsOpen()!=1) {
                    showShortToast("您的孩子还没有加入班级");
                    break;
                }
                openActivity(VideoUploadActivity.class);
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // A broadcast without the gradeid extra is logged and otherwise ignored; any
                // non-null value reloads the categories.
                String gradeid = intent.getStringExtra("gradeid");
                Log.e("666", "广播接收onReceive: gradeid= " + gradeid);
                if (gradeid!=null){
                    presenter.initData();
                }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in initData and needs getActivity() still to
        // return the host activity.
        super.onDestroy();
        //取消注册广播
        getActivity().unregisterReceiver(receiver);
    }

    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below the current size of fragmentList.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the page instance, so a reloaded list does not reuse cached pages.
            return System.identityHashCode(fragmentList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}

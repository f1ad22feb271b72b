/*
 * Builds the class screen: nine child pages in a pager with an icon tab strip, or an empty prompt
 * when the default baby from preferences has no class. initData creates the pages, wires the
 * adapter and tabs, then calls dealData, which either shows one of two empty prompts or calls
 * showContent so every child page loads its data. Bus events with code 22 or 26 switch to page 1
 * and then post code 23, and code 12, subscribed in setupInjector, reruns dealData. curItem tracks
 * the selected page, and the camera button is visible only while page 0 is selected and content is
 * shown.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.viewpager.MyViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级Fragment
 */
public class ClassFragment extends BaseFragment {
    /**
     * Set by onPageSelected and read by showContent, so the camera button stays correct when
     * content is shown again after a reload.
     */
    int curItem;//当前选中的Item
    /**
     * Page order here must match the titles array and the tabs added in initData, because the
     * pager and the tab strip are both indexed by position.
     */
    List<Fragment> fragmentList;

    ClassNewsFragment classNewsFragment;//班级动态
    ClassVideoFragment classVideoFragment;//班级视频
    ClassMemberFragment classMemberFragment;//班级成员
    ClassNoticeFragment classNoticeFragment;//通知公告
    HealthRecordFragment healthRecordFragment;//健康记录
    SchoolNewsFragment schoolNewsFragment;//园所动态
    CourseTableFragment courseTableFragment;//课程表
    RecipesFragment recipesFragment;//食谱
    SchoolAlbumFragment schoolAlbumFragment;//校园相册
    /**
     * Indexed in the same order as fragmentList (news, video, recipes, course table, members,
     * health, notices, school news, album), not in the order the fields are declared.
     */
    public static final String[] titles = {"班级动态", "宝宝直播", "营养食谱", "每周课表", "班级成员", "健康记录", "通知公告", "园所动态", "校园相册"};
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.addBtn)
    ImageView addBtn;
    @BindView(R.id.infoTv)
    TextView infoTv;

    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.cameraBtn)
    ImageView cameraBtn;

    /**
     * Default baby loaded by dealData and passed to JoinSchoolActivity from the no-class prompt.
     */
    BabyInfo babyInfo;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Created lazily in dealData before the static getDefaultBaby call reads preferences.
     */
    PreferencesUtil preferencesUtil;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int initView() {
        return R.layout.fragment_class;
    }


    @Override
    protected void initData() {
        // A second initData call reuses the list and clears it, so the pager holds exactly nine
        // pages instead of adding duplicates.
        if (fragmentList != null) {
            fragmentList.clear();
        } else {
            fragmentList = new ArrayList<>();
        }
        classNewsFragment = new ClassNewsFragment();
        classVideoFragment = new ClassVideoFragment();
        classMemberFragment = new ClassMemberFragment();
        classNoticeFragment = new ClassNoticeFragment();
        healthRecordFragment = new HealthRecordFragment();
        schoolNewsFragment = new SchoolNewsFragment();
        courseTableFragment = new CourseTableFragment();
        recipesFragment = new RecipesFragment();
        schoolAlbumFragment = new SchoolAlbumFragment();


        fragmentList.add(classNewsFragment);
        fragmentList.add(classVideoFragment);
        fragmentList.add(recipesFragment);
        fragmentList.add(courseTableFragment);
        fragmentList.add(classMemberFragment);
        fragmentList.add(healthRecordFragment);
        fragmentList.add(classNoticeFragment);
        fragmentList.add(schoolNewsFragment);
        fragmentList.add(schoolAlbumFragment);

        // Uses the child fragment manager so the pages are nested in this fragment. The offscreen
        // limit equals the list size (9), so no page is torn down when the user swipes away from
        // it.
        viewPager.setAdapter(new ContentAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // setupWithViewPager creates tabs from getPageTitle. Those tabs are removed and re-added
        // with icons, so the order of the addTab calls must match fragmentList.
        tab.setupWithViewPager(viewPager);
        tab.removeAllTabs();

        // Only the first icon gets explicit bounds, a third of its intrinsic size: for example, a
        // 90x90 drawable is bounded to 30x30. The other tabs pass resource ids.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_class_news);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3);
        tab.addTab(tab.newTab().setIcon(drawable).setText(titles[0]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_class_online).setText(titles[1]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_recipes).setText(titles[2]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_course_table).setText(titles[3]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_class_member).setText(titles[4]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_health_record).setText(titles[5]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_notice).setText(titles[6]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_school_news).setText(titles[7]));
        tab.addTab(tab.newTab().setIcon(R.mipmap.ic_school_album).setText(titles[8]));


        // Starts on the first page, which is also the page that shows the camera button.
        curItem = 0;
        viewPager.setCurrentItem(curItem);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Hides the keyboard through the focused view, or through root when nothing has
                // focus.
                if (getActivity().getCurrentFocus() != null) {
                    hideKeyboard(getActivity().getCurrentFocus());
                } else {
                    hideKeyboard(root);
                }

                curItem = position;
                //切换到班级动态时，进行相机视频的显示和隐藏
                cameraBtn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the pages are created, because showContent calls initData on those same
        // instances.
        dealData();
        // Both subscriptions are bound to this fragment's lifecycle through RxLifecycleCompact.
        // Codes 22 and 26 both select page 1 and then post code 23 with an empty string, so
        // listeners are notified only after the switch.
        RxBus.getDefault().toObservableWithCode(22, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        //切换到宝宝直播
                        viewPager.setCurrentItem(1);
                        RxBus.getDefault().postWithCode(23, "");

                    }
                });

        RxBus.getDefault().toObservableWithCode(26, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {
                        //切换到宝宝直播
                        viewPager.setCurrentItem(1);
                        RxBus.getDefault().postWithCode(23, "");

                    }
                });
    }

    //处理该Fragment的必要数据，如果没有添加孩子或班级，则展示添加孩子和加入班级，如果有，则加载班级相关数据
    private void dealData() {
        //获取默认的孩子信息，判断是否有添加孩子或添加班级
        if (preferencesUtil == null) {
            preferencesUtil = new PreferencesUtil(getActivity());
        }
        babyInfo = PreferencesUtil.getDefaultBaby();
        //如果孩子信息不为空并且id不小于0，既代表手机有孩子，再判断班级是否开通，否则显示 没有添加孩子的内容
        if (babyInfo != null && babyInfo.getId() >= 0) {
            // A baby with isOpen 0 gets the join-class prompt, and any other value shows content.
            // For example, a null baby or id -1 gives showEmpty(true), while id 5 with isOpen 0
            // gives showEmpty(false).
            if (babyInfo.getIsOpen() == 0) {
                showEmpty(false);
            } else {
                showContent();
            }
        } else {
            showEmpty(true);
        }
    }

    //收到更新通知后重新处理数据
    @Override
    protected void setupInjector() {
        // Each code-12 event rebuilds the view state. On the content path this reloads all nine
        // pages and replaces the camera click listener.
        RxBus.getDefault().toObservableWithCode(12, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dealData();
                    }
                });
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    /**
     * contentLayout becomes INVISIBLE rather than GONE, so it keeps its space. The camera button
     * is hidden whatever curItem is. true opens AddBabyActivity, and false opens
     * JoinSchoolActivity with babyInfo under the key "babyInfo". Each call replaces the add button
     * listener.
     */
    private void showEmpty(boolean isBabyEmpty) {
        contentLayout.setVisibility(View.INVISIBLE);
        cameraBtn.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if (isBabyEmpty) {
            infoTv.setText(R.string.error_baby_empty);
            addBtn.setImageResource(R.mipmap.bg_no_child);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(AddBabyActivity.class);
                }
            });
        } else {
            infoTv.setText(R.string.error_class_empty);
            addBtn.setImageResource(R.mipmap.bg_no_class);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("babyInfo", babyInfo);
                    openActivity(JoinSchoolActivity.class, bundle);
                }
            });
        }

    }


    /**
     * Restores the camera button from curItem, then calls initData on each of the nine pages. This
     * runs on every dealData pass that finds an open class.
     */
    private void showContent() {
        emptyLayout.setVisibility(View.GONE);
        cameraBtn.setVisibility(curItem == 0 ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        classNewsFragment.initData();
        classVideoFragment.initData();
        classMemberFragment.initData();
        classNoticeFragment.initData();
        healthRecordFragment.initData();
        schoolNewsFragment.initData();
        courseTableFragment.initData();
        recipesFragment.initData();
        schoolAlbumFragment.initData();

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class id comes from the class news page's presenter. An empty id shows the
                // class-empty toast, and otherwise SendClassNewsActivity opens with "classId".
                String classId = classNewsFragment.presenter.getClassId();
                if (MyCommonUtil.isEmpty(classId)) {
                    showShortToast(R.string.error_class_empty);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classId", classId);
                    openActivity(SendClassNewsActivity.class, bundle);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View rootView = super.onCreateView(inflater, container, bundle);
        // Binding runs after super creates the view, and the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView); //绑定框架
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view hierarchy is destroyed.
        unbinder.unbind();
    }


    /**
     * Reads fragmentList live and returns the existing instances from getItem. Item ids stay at
     * the default (the position), which FragmentPagerAdapter uses to cache the pages.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed directly into the nine-entry titles array, so fragmentList must not hold
            // more pages than there are titles.
            return titles[position];
        }

    }


}

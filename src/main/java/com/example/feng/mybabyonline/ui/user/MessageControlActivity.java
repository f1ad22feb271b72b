/*
 * A two-tab mail screen: an inbox fragment and a sent-box fragment, paged by a view pager with a
 * tab strip linked to it. initData sets the title, then fills the title list and the fragment list
 * in matching order before giving them to the pager. The add button opens the screen for writing a
 * message.
 */
package com.example.feng.mybabyonline.ui.user;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MessageControlActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.tabTitle)
    TabLayout tabTitle;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    /**
     * The two lists are parallel: index 0 is the inbox and its title, index 1 the sent box and its
     * title.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();
    List<String> titleList=new ArrayList<>();

    @Override
    public void initData() {
        try {
            titleTv.setText("我的邮件");

            titleList.add("收件箱");
            titleList.add("发件箱");

            fragmentList.add(new MessageReceiveBoxFragment());
            fragmentList.add(new MessageSendBoxFragment());

            // The adapter is set before setupWithViewPager so that the tab layout can create one
            // tab per page, titled by getPageTitle.
            viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));

            tabTitle.setupWithViewPager(viewPager);
            // With a limit equal to the page count, here 2, both fragments stay created while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(fragmentList.size());

        } catch (Exception e) {
            LogUtil.e("MessageControlActivity.java", "initData(行数：71)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_message_control;
    }

    @OnClick({R.id.back_btn, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.add_btn:
                openActivity(MessageSendActivity.class);
                break;
        }
    }

    /**
     * Serves pages and titles straight from fragmentList and titleList, so both lists must be
     * filled before the adapter is set on the pager.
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
            return titleList.get(position);
        }
    }
}

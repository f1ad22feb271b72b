/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size and page n is
 * the list's nth fragment, which FragmentPagerAdapter asks for through getItem when the page's
 * fragment is not already held by the given FragmentManager.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 模板各页（MoreFragment）的 ViewPager 适配器。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

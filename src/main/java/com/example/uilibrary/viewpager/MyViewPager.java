/*
 * Subclass with only the XML constructor, adding no behaviour of its own to ViewPager.
 */
package com.example.uilibrary.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 应用里各处用的 ViewPager（首页底部标签、TabLayout 下的分页）；行为同 ViewPager。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * setViewPager links the indicator to a pager. It gathers the AlphaView tabs in a depth-first walk
 * and makes each tab's click jump to its page. It also registers a page listener. While swiping,
 * the listener moves iconAlpha from the current tab to the next by the scroll offset; on selection
 * it sets all tabs to 0 and the chosen one to 1. Tabs are gathered only when setViewPager runs.
 */
package com.example.uilibrary.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：里面的 AlphaView（按出现顺序，可套在别的布局里；AlphaViewCopy 除外）一个对应 ViewPager 的一页。
 * 点标签翻到那页；滑动时相邻两个标签的图标按滑动比例交叉淡入。
 */
public class AlphaIndicator extends LinearLayout {

    private final List<AlphaView> alphaViews = new ArrayList<>();
    private ViewPager viewPager;

    public AlphaIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Cleared so that calling again rebuilds the list instead of appending to it.
        alphaViews.clear();
        collect(this);
        for (int i = 0; i < alphaViews.size(); i++) {
            final int index = i;
            alphaViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false jumps straight to the page without the scroll animation.
                    viewPager.setCurrentItem(index, false);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is 0 when settled, and the last tab has no right neighbour; e.g.
                // position 1 at offset 0.3 sets tab 1 to 0.7 and tab 2 to 0.3.
                if (positionOffset > 0 && position + 1 < alphaViews.size()) {
                    alphaViews.get(position).setIconAlpha(1 - positionOffset);
                    alphaViews.get(position + 1).setIconAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                // Guards against a pager with more pages than tabs.
                if (position < alphaViews.size()) {
                    alphaViews.get(position).setIconAlpha(1f);
                }
            }
        });
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Tested before AlphaView because AlphaViewCopy is a subclass and would otherwise be
            // counted as a tab.
            if (child instanceof AlphaViewCopy) {
                continue;
            }
            if (child instanceof AlphaView) {
                alphaViews.add((AlphaView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /**
     * 所有标签回到未选中的样子。
     */
    public void resetState() {
        for (AlphaView alphaView : alphaViews) {
            alphaView.setIconAlpha(0);
        }
    }

    /**
     * 翻页标签，下标即页码（setViewPager 之后才有）。
     */
    public List<AlphaView> getAlphaViews() {
        return alphaViews;
    }
}

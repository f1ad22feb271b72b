/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2 (536,870,911), so the list takes the
 * full height of its items and the enclosing scroll view handles scrolling.
 */
package com.example.feng.mybabyonline.support.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不滚动的 RecyclerView：高度撑开显示全部条目，用在 ScrollView 里。
 */
public class NoScrollRecycleView extends RecyclerView {

    public NoScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //高度不受限制，测量出全部条目的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}

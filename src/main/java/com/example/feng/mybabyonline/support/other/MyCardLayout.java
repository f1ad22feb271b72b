/*
 * Card layout for each video in the class video list; it adds nothing to CardView.
 */
package com.example.feng.mybabyonline.support.other;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * 班级视频列表中每个视频的卡片布局。
 */
public class MyCardLayout extends CardView {

    public MyCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

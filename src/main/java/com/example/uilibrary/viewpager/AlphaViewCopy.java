/*
 * Adds nothing to AlphaView; its distinct type is what lets AlphaIndicator's collect skip it.
 */
package com.example.uilibrary.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部中间那个按钮：画法同 AlphaView，但不是翻页标签，AlphaIndicator 不把它算进 getAlphaViews()，
 * 点击和选中由页面自己处理。
 */
public class AlphaViewCopy extends AlphaView {

    public AlphaViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

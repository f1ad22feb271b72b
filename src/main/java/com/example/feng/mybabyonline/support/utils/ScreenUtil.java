package com.example.feng.mybabyonline.support.utils;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {

    //屏幕宽度（px）
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

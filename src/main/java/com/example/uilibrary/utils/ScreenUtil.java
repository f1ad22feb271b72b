/*
 * Reads the pixel width and height from the display metrics of the given context's resources.
 */
package com.example.uilibrary.utils;

import android.content.Context;

/**
 * 屏幕工具：屏幕的宽和高（像素）。
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

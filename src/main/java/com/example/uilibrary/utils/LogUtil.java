/*
 * Static wrappers that pass the tag unchanged to the error and debug levels of android.util.Log.
 */
package com.example.uilibrary.utils;

import android.util.Log;

/**
 * 日志工具：包一层 android.util.Log，空消息写成 "null"。
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

/*
 * Shows a short toast through the application context of the given context, which must not be
 * null.
 */
package com.example.uilibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具：在应用的 Context 上显示一条短吐司。
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

package com.example.feng.mybabyonline.support.utils;

import android.widget.Toast;

import com.example.feng.mybabyonline.Fapp;

/**
 * 不需要传 Context 的吐司，使用 Application 的 Context。
 */
public class ToastUtils {

    //短时间显示
    public static void showShort(String msg) {
        Toast.makeText(Fapp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

package com.example.feng.mybabyonline.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * MVP 中所有 View 层（BaseActivity、BaseFragment 及各 Contract.View）共有的界面操作。
 */
public interface BaseView {

    //显示吐司（同时收起键盘、停止等待框）
    void showShortToast(String msg);

    //隐藏软键盘
    void hideKeyboard(View v);

    //显示等待框
    void showProgress(String msg);

    //停止等待框
    void stopProgress();

    //显示 Snackbar 提示
    void showSnackBar(String msg);

    //打开界面
    void openActivity(Intent intent);

    //结束当前界面
    void finishActivity();

    //View 所在的 Context
    Context attachView();
}

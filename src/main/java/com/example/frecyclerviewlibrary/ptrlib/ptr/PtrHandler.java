package com.example.frecyclerviewlibrary.ptrlib.ptr;

import android.view.View;

import com.example.frecyclerviewlibrary.widget.FPtrFrameLayout;

/**
 * Decides whether a pull may start and is told when a refresh begins.
 */
public interface PtrHandler {

    /**
     * 是否可以下拉刷新（一般为内容已在顶部时）
     */
    boolean checkCanDoRefresh(FPtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新
     */
    void onRefreshBegin(FPtrFrameLayout frame);
}

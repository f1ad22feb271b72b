package com.example.feng.mybabyonline.app;

/**
 * MVP 中所有 Presenter 的父接口：View 准备好后调用 initData 加载数据。
 */
public interface BasePresenter {

    //初始化数据
    void initData();
}

package com.example.frecyclerviewlibrary.contract;

/**
 * Listeners that FRefreshManager calls for pull-to-refresh and load-more.
 */
public interface OnBaseListener {

    /**
     * 下拉刷新
     */
    interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 滑到底部加载更多
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}

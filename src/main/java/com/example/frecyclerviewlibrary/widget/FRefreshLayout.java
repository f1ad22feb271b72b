/*
 * An FPtrFrameLayout whose single content is an inflated layout holding the RecyclerView, a
 * progress view and an empty view. Its methods switch which of these is showing, and
 * FRefreshManager drives those switches from adapter changes and after each refresh.
 */
package com.example.frecyclerviewlibrary.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.frecyclerviewlibrary.R;

/**
 * Pull-to-refresh layout holding a RecyclerView, with a progress view and an empty view over it.
 */
public class FRefreshLayout extends FPtrFrameLayout {

    private RecyclerView recyclerView;
    private View progressView;
    private View emptyView;

    public FRefreshLayout(Context context) {
        this(context, null);
    }

    public FRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, because setContentView adds it with match-parent params.
        View content = LayoutInflater.from(context).inflate(R.layout.frv_refresh_content, this, false);
        recyclerView = (RecyclerView) content.findViewById(R.id.frv_recyclerview);
        progressView = content.findViewById(R.id.frv_progress_view);
        emptyView = content.findViewById(R.id.frv_empty_view);
        setContentView(content);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /**
     * 显示加载中视图，隐藏列表
     */
    public void showProgressView() {
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the list's size in the layout. An invisible list also
        // makes PtrDefaultHandler allow a pull.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示空视图，隐藏列表
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 结束下拉刷新；正在显示加载中视图时换回列表（空视图保持不变）
     */
    @Override
    public void refreshComplete() {
        // Closes the header first, then swaps a showing progress view for the list. The empty view
        // is not touched here; FRefreshManager.refreshComplete re-evaluates it after this call.
        super.refreshComplete();
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}

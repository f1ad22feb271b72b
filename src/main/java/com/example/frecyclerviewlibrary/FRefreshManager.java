/*
 * Wires a BaseAdapter into the RecyclerView of an FRefreshLayout and drives the list screen's
 * visible state from it. The fluent setters only record options. build() applies them once: it
 * registers a data observer that swaps the progress and empty views as the adapter changes,
 * installs the pull handler that calls the refresh listener, and adds a scroll listener that calls
 * the load-more listener at the end of the list. The screen calls refreshComplete() after each
 * load so the pull header closes and the empty view is re-evaluated. Setters called after build()
 * have no effect on what was wired.
 */
package com.example.frecyclerviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.decoration.SpaceDecoration;
import com.example.frecyclerviewlibrary.ptrlib.ptr.PtrDefaultHandler;
import com.example.frecyclerviewlibrary.widget.FPtrFrameLayout;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

/**
 * Builder that binds a BaseAdapter to an FRefreshLayout: layout manager, decoration, pull-to-refresh,
 * load-more at the end of the list, and the progress / empty views.
 * build() only wires things up; the screen starts its first load itself.
 */
public class FRefreshManager {

    private Context context;
    private BaseAdapter<?> adapter;
    private FRefreshLayout refreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds one decoration only, so whichever of spaceDecoration or dividerDecoration is called
     * last wins.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private OnBaseListener.OnRefreshListener onRefreshListener;
    private OnBaseListener.OnLoadMoreListener onLoadMoreListener;
    private boolean isShowEmptyEnable = true;

    public FRefreshManager(Context context, BaseAdapter<?> adapter, FRefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    /**
     * 条目间距（像素）
     */
    public FRefreshManager spaceDecoration(int space) {
        itemDecoration = new SpaceDecoration(space);
        return this;
    }

    /**
     * 条目分割线：颜色值、高度（像素）、左右缩进（像素）
     */
    public FRefreshManager dividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        itemDecoration = new DividerDecoration(color, height, paddingLeft, paddingRight);
        return this;
    }

    public FRefreshManager setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public FRefreshManager setOnRefreshListener(OnBaseListener.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    public FRefreshManager setOnLoadMoreListener(OnBaseListener.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    /**
     * 没有数据时是否显示空视图（默认显示）
     */
    public FRefreshManager setIsShowEmptyEnable(boolean isShowEmptyEnable) {
        this.isShowEmptyEnable = isShowEmptyEnable;
        return this;
    }

    public FRefreshManager build() {
        final RecyclerView recyclerView = refreshLayout.getRecyclerview();
        // When no layout manager is set, a vertical, non-reversed LinearLayoutManager is used.
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        // 数据变化时结束加载中视图，并按是否有数据切换空视图
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChanged();
            }
        });

        // 下拉刷新：列表在顶部且设置了监听时才可下拉
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(FPtrFrameLayout frame, View content, View header) {
                // The view passed to the check is the RecyclerView, not the frame's content. While
                // the list is INVISIBLE behind the progress or empty view, the check returns true
                // and a pull is allowed. With no refresh listener, no pull is ever allowed.
                return onRefreshListener != null
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(FPtrFrameLayout frame) {
                // Reached only after checkCanDoRefresh returned true, and that required a refresh
                // listener.
                onRefreshListener.onRefresh();
            }
        });

        // 加载更多：向上滑到最后一项时触发
        if (onLoadMoreListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Fires only while scrolling toward the end (dy > 0). With an item count of
                    // 10, the last visible position must reach 9. Several scroll callbacks can
                    // pass this test before the posted task runs.
                    if (dy > 0 && canLoadMore() && lastVisiblePosition(rv) >= adapter.getItemCount() - 1) {
                        // 滚动回调里不能改适配器，放到下一帧
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                // canLoadMore is checked again because the adapter state read in
                                // onScrolled may have changed by the time the posted task runs,
                                // for example after an earlier posted task already started a load.
                                if (canLoadMore()) {
                                    adapter.showLoadMoreLoding();
                                    onLoadMoreListener.onLoadMore();
                                }
                            }
                        });
                    }
                }
            });
        }
        return this;
    }

    /**
     * 结束下拉刷新和加载中视图
     */
    public void refreshComplete() {
        // The order matters. FRefreshLayout.refreshComplete hides a visible progress view first;
        // otherwise updateEmptyView below would return early with the progress view still showing.
        refreshLayout.refreshComplete();
        // Only a LOAD_MORE_LOADING state is reset with showLoadMoreNone. LOAD_MORE_END and any
        // other state set by the screen is left as it is.
        if (adapter.getLoadMoreState() == BaseAdapter.LOAD_MORE_LOADING) {
            adapter.showLoadMoreNone();
        }
        updateEmptyView();
    }

    /**
     * The first data after showProgressView replaces the progress view with the list. After that,
     * only the empty view is re-evaluated.
     */
    private void onDataChanged() {
        View progressView = refreshLayout.findViewById(R.id.frv_progress_view);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
            refreshLayout.getRecyclerview().setVisibility(View.VISIBLE);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        View progressView = refreshLayout.findViewById(R.id.frv_progress_view);
        // While the progress view is showing, the empty view is left alone, so an initial load
        // does not flash the empty state.
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Uses the adapter's whole item count, so any row the adapter reports keeps the empty view
        // hidden.
        if (isShowEmptyEnable && adapter.getItemCount() == 0) {
            refreshLayout.showEmptyView();
        } else {
            View emptyView = refreshLayout.findViewById(R.id.frv_empty_view);
            // The list is made visible again only when the empty view was the one hiding it.
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.getRecyclerview().setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean canLoadMore() {
        // Load-more is refused while a load is running, after LOAD_MORE_END, and while the
        // adapter's data list is empty.
        int state = adapter.getLoadMoreState();
        return state != BaseAdapter.LOAD_MORE_LOADING && state != BaseAdapter.LOAD_MORE_END
                && !adapter.getData().isEmpty();
    }

    /**
     * A LinearLayoutManager (GridLayoutManager extends it) answers directly. For other managers,
     * the adapter position of the last attached child is used. The result is NO_POSITION (-1) when
     * nothing is attached.
     */
    private static int lastVisiblePosition(RecyclerView rv) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        int count = rv.getChildCount();
        return count == 0 ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(rv.getChildAt(count - 1));
    }

    /**
     * 纯色分割线，画在每一项下方（最后一项除外）
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;
        private final int paddingLeft;
        private final int paddingRight;

        DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
            paint.setColor(color);
            this.height = height;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Reserves space below every item but the last. With 5 items, positions 0 to 3 get a
            // bottom offset of height px and position 4 gets none; a view with NO_POSITION also
            // gets none.
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                outRect.set(0, 0, 0, height);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the list's inner width, narrowed further by the extra left and right
            // indents.
            int left = parent.getPaddingLeft() + paddingLeft;
            int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Uses the same rule as getItemOffsets, so a line is drawn exactly in each gap
                // reserved there.
                if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin, where the reserved gap begins,
                // and adds translationY so it moves with item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}

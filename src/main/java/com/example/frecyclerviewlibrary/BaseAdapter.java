/*
 * Lays out adapter positions as headers, then data rows, then footers, then at most one load-more
 * row; getItemViewType, onCreateViewHolder, onBindViewHolder and the grid span lookup all decode a
 * position by that order. A header or footer gets a view type made from a fixed base plus its
 * index, while data rows take getItemType from the subclass. The load-more row appears only when
 * its state is not NONE and there is data, and the show methods move that state. Data-changing
 * methods are synchronized, end with notifyDataSetChanged and log rather than throw on failure.
 */
package com.example.frecyclerviewlibrary;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter holding a list of T, with header and footer views and a load-more footer
 * (loading / end / failed); subclasses give the row holders.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header and footer types are these bases plus an index, so a getItemType value at or above a
     * base would be read as a header, footer or load-more row.
     */
    private static final int TYPE_HEADER = 0x10000000;
    private static final int TYPE_FOOTER = 0x20000000;
    private static final int TYPE_LOAD_MORE = 0x30000000;

    // 加载更多的状态，NONE 时不显示加载更多的尾部
    static final int LOAD_MORE_NONE = 0;
    static final int LOAD_MORE_LOADING = 1;
    static final int LOAD_MORE_END = 2;
    static final int LOAD_MORE_FAILED = 3;

    protected List<T> mData = new ArrayList<T>();
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    private int loadMoreState = LOAD_MORE_NONE;

    public abstract BaseViewHolder<T> initViewHolder(ViewGroup parent, int viewType);

    /**
     * 数据项的类型，position 为数据下标（不含头部）
     */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // E.g. 1 header, 10 rows, no footer and state LOADING give 12; with state NONE or an empty
        // list the last term is 0.
        return headerViews.size() + mData.size() + footerViews.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            // With 2 headers, position 0 gives TYPE_HEADER and position 1 gives TYPE_HEADER + 1,
            // which onCreateViewHolder turns back into a header index.
            return TYPE_HEADER + position;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getItemType(index);
        }
        index -= mData.size();
        if (index < footerViews.size()) {
            return TYPE_FOOTER + index;
        }
        // Whatever position is left after the footers is the single load-more row.
        return TYPE_LOAD_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The load-more type is checked before the header and footer ranges.
        if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreHolder(parent);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // detach removes the view from any earlier parent, since Android rejects adding a view
            // that already has one.
            return new ViewWrapperHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new ViewWrapperHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
        }
        // Any type outside the reserved ones is a data row type from getItemType.
        return initViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).bind(loadMoreState);
            return;
        }
        // index is the data position without headers; header and footer holders fall outside the
        // range and get no data.
        int index = position - headerViews.size();
        if (index >= 0 && index < mData.size()) {
            holder.setData(mData.get(index), index);
        }
    }

    /**
     * 网格布局时头部、尾部和加载更多占满一行（调用方自己设置了 SpanSizeLookup 时不覆盖）
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            if (gridManager.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int index = position - headerViews.size();
                        // Data rows take one span and every other row the full span count; with 3
                        // spans and 1 header, position 0 takes 3 spans and position 1 takes 1.
                        return index >= 0 && index < mData.size() ? 1 : gridManager.getSpanCount();
                    }
                });
            }
        }
    }

    public synchronized void setNewData(List<T> data) {
        try {
            // null 时换成空列表；非 null 的列表直接使用，与调用方共享
            this.mData = data == null ? new ArrayList<T>() : data;
            // New data resets load-more to NONE, END included, so a fresh list can load more
            // again.
            loadMoreState = LOAD_MORE_NONE;
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "setNewData-->>[data]" + e);
        }
    }

    public synchronized void addData(T data) {
        try {
            // Appends without touching loadMoreState, so the load-more row stays in whatever state
            // it had.
            mData.add(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "addData-->>[data]" + e);
        }
    }

    public synchronized void addData(Collection<? extends T> newData) {
        try {
            // 加载更多到最后一页时会传入 null
            if (newData == null) {
                return;
            }
            mData.addAll(newData);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "addData-->>[newData]" + e);
        }
    }

    public synchronized void remove(int position) {
        try {
            // Removes by index; a position out of range is caught and logged together with the
            // current size.
            mData.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "remove-->>[position]" + position + "  size:" + mData.size() + e);
        }
    }

    public synchronized void clearData() {
        try {
            mData.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "clearData-->>[]" + e);
        }
    }

    public synchronized void setData(int index, T data) {
        try {
            mData.set(index, data);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "setData-->>[index, data]" + e);
        }
    }

    /**
     * 返回适配器正在使用的列表（不是副本）
     */
    public List<T> getData() {
        return mData;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A new header shifts every later position by one, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 加载更多：正在加载
     */
    public void showLoadMoreLoding() {
        setLoadMoreState(LOAD_MORE_LOADING);
    }

    /**
     * 加载更多：结束本次加载，隐藏尾部；已到底（END）时保持到下一次 setNewData
     */
    public void showLoadMoreNone() {
        if (loadMoreState != LOAD_MORE_END) {
            setLoadMoreState(LOAD_MORE_NONE);
        }
    }

    /**
     * 加载更多：没有更多数据
     */
    public void showLoadMoreEnd() {
        setLoadMoreState(LOAD_MORE_END);
    }

    /**
     * 加载更多：加载失败，再次滑到底部时重试
     */
    public void showLoadMoreFaild() {
        setLoadMoreState(LOAD_MORE_FAILED);
    }

    int getLoadMoreState() {
        return loadMoreState;
    }

    private void setLoadMoreState(int state) {
        // Refreshes only when the state actually changes, so repeated calls with the same state
        // redraw nothing.
        if (loadMoreState != state) {
            loadMoreState = state;
            notifyDataSetChanged();
        }
    }

    private boolean isLoadMoreShown() {
        // With an empty list the row stays hidden even in END or FAILED.
        return loadMoreState != LOAD_MORE_NONE && !mData.isEmpty();
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * 头部、尾部视图的 holder
     */
    private static class ViewWrapperHolder extends BaseViewHolder<Object> {
        ViewWrapperHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Object data, int position) {
        }
    }

    /**
     * 加载更多尾部的 holder
     */
    private static class LoadMoreHolder extends BaseViewHolder<Object> {
        private ProgressBar progressBar;
        private TextView textView;

        LoadMoreHolder(ViewGroup parent) {
            super(parent, R.layout.frv_load_more);
            progressBar = (ProgressBar) itemView.findViewById(R.id.frv_load_more_progress);
            textView = (TextView) itemView.findViewById(R.id.frv_load_more_text);
        }

        void bind(int state) {
            // The spinner shows only for LOADING; FAILED and any other state fall through to the
            // failed text.
            progressBar.setVisibility(state == LOAD_MORE_LOADING ? View.VISIBLE : View.GONE);
            if (state == LOAD_MORE_LOADING) {
                textView.setText(R.string.frv_load_more_loading);
            } else if (state == LOAD_MORE_END) {
                textView.setText(R.string.frv_load_more_end);
            } else {
                textView.setText(R.string.frv_load_more_failed);
            }
        }

        @Override
        public void setData(Object data, int position) {
        }
    }
}

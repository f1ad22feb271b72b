/*
 * Base class for list row holders. A subclass passes its row layout, which is inflated against the
 * parent, and implements setData to fill that row for one item.
 */
package com.example.frecyclerviewlibrary;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder that inflates its row layout and binds one item of BaseAdapter's list.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the root's layout attributes are resolved.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * 头部、尾部等已有的视图
     */
    BaseViewHolder(View itemView) {
        // Wraps a view that already exists instead of inflating one, so it is only reachable from
        // this package.
        super(itemView);
    }

    /**
     * 绑定数据，position 为数据在列表中的下标（不含头部）
     */
    public abstract void setData(T data, int position);

    public Context getContext() {
        return itemView.getContext();
    }
}

/*
 * Base ListView adapter that works with CommonViewHolder. getView gets or reuses a row holder,
 * passes it and the item at that position to the subclass's convert, then returns the holder's row
 * view. The row count follows the size of the held list, or is zero when the list is null.
 */
package com.example.feng.mybabyonline.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器：每行用同一个布局，子类在 convert 中把数据填到 CommonViewHolder 上。
 * 持有调用者的列表，调用者修改列表后调用 notifyDataSetChanged。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> datas;
    private int itemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, itemLayoutId);
        // convert runs on every call, including reused rows. It must therefore set every view in
        // the row, or values from a recycled row stay visible.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    //把一行数据填到 holder 的控件上
    public abstract void convert(CommonViewHolder holder, T item);
}

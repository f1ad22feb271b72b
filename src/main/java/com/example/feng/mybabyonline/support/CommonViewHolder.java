/*
 * Inflates a row from a layout and ties a holder to it through the view's tag, so a reused row
 * brings back its holder and already-found controls. getView looks up a control by id once and
 * serves it from the SparseArray afterwards.
 */
package com.example.feng.mybabyonline.support;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的行 ViewHolder：缓存行内按 id 查到的控件。
 */
public class CommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the ListView adds the returned row itself. The parent is
        // still passed so the layout's params are resolved against it.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    //复用 convertView 上的 holder，没有时新建一行
    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // A reused convertView is assumed to come from this class with the same layout; its tag is
        // cast back to the holder without a check.
        return (CommonViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    //按 id 取行内的控件
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public TextView getTv(int viewId) {
        // The cached view is cast, so the id must belong to a TextView or a ClassCastException
        // follows.
        return (TextView) getView(viewId);
    }
}

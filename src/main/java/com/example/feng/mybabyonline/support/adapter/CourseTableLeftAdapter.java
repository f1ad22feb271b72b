/*
 * Shows each string of the list as one row label, set directly on the row's root view.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;

/**
 * 课程表左侧每一行（节次）的名称。
 */
public class CourseTableLeftAdapter extends BaseAdapter<String> {

    @Override
    public BaseViewHolder<String> initViewHolder(ViewGroup parent, int viewType) {
        // Every label row uses the same layout, so viewType is ignored.
        return new LabelHolder(parent);
    }

    class LabelHolder extends BaseViewHolder<String> {
        LabelHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_table_left);
        }

        /**
         * The root view of item_course_table_left must itself be a TextView, since setData casts
         * it directly.
         */
        @Override
        public void setData(String data, int position) {
            ((TextView) itemView).setText(data);
        }
    }
}

/*
 * Gives every CourseInfo cell the same item_course_table layout. Binding sets nothing, so every
 * cell looks the same whatever its data.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.ViewGroup;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.CourseInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;

/**
 * 课程表的格子（一周五天，每格一节课）。
 */
public class CourseTableAdapter extends BaseAdapter<CourseInfo> {

    @Override
    public BaseViewHolder<CourseInfo> initViewHolder(ViewGroup parent, int viewType) {
        // There is only one cell layout, so viewType is ignored.
        return new CourseHolder(parent);
    }

    class CourseHolder extends BaseViewHolder<CourseInfo> {
        CourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_table);
        }

        @Override
        public void setData(CourseInfo data, int position) {
            // CourseInfo 还没有课程内容，格子留空
        }
    }
}

/*
 * Adapts a list of ClassInfo items into item_class rows: initViewHolder builds one ClassListHolder
 * per row, and setData fills in its class and grade text and installs the click handler. The
 * listener set through setOnItemClick is read when a row is clicked, not when it is bound, so it
 * can be set or replaced after rows are already shown.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.StringUtil;

public class ClassListAdapter extends BaseAdapter<ClassInfo> {


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onItemClick(ClassInfo data, int position);
    }

    private OnItemClick onItemClick;

    @Override
    public BaseViewHolder<ClassInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new ClassListAdapter.ClassListHolder(parent, viewType);
    }


    class ClassListHolder extends BaseViewHolder<ClassInfo> {
        TextView classNameTv;
        TextView gradeNameTv;
        TextView teacherNameTv;


        public ClassListHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_class);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ClassInfo data, int position) {
            try {
                classNameTv.setText(StringUtil.checkLength(data.getName(), 5));
                gradeNameTv.setText(StringUtil.checkLength(data.getGradeName(), 5));
                // The listener is replaced on every bind, so a recycled row reports the data and
                // position of its latest bind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception here, such as one from a null data, is only logged, and the row
                // keeps whatever it showed before.
                LogUtil.e("BabyListAdapter.java", "setData(行数：86)-->>[data, position]" + e);
            }
        }
    }

}

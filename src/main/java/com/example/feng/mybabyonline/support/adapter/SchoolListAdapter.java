/*
 * Lists schools as rows of the item_school layout, each showing only the school name. Tapping the
 * name calls the OnItemClick listener given to setOnItemClick with that school and its position.
 * The tap does nothing when no listener is set.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

public class SchoolListAdapter extends BaseAdapter<SchoolInfo> {
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(SchoolInfo data, int position);
    }

    @Override
    public BaseViewHolder<SchoolInfo> initViewHolder(ViewGroup parent, int viewType) {
        // The holder does not use viewType, so every row shares the item_school layout.
        return new HomeViewHolder(parent, viewType);
    }

    class HomeViewHolder extends BaseViewHolder<SchoolInfo> {
        @BindView(R.id.school_name_btn)
        TextView schoolNameBtn;

        public HomeViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_school);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final SchoolInfo data, final int position) {
            // Errors while binding are logged under a fixed tag and dropped, so one failing item
            // leaves just its own row unfilled.
            try {
                schoolNameBtn.setText(data.getSchoolName());
                // The listener is replaced on each bind so a recycled row reports its current
                // school and position.
                schoolNameBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("BabyListAdapter.java", "setData(行数：86)-->>[data, position]" + e);
            }
        }
    }
}

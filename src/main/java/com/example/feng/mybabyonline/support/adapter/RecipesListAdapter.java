/*
 * Shows one meal's dishes as cells whose whole layout is a single TextView. Each bind computes the
 * display string once and hands that same string to OnItemClick on tap, so the caller shows
 * exactly what the cell shows; clear empties the list through the base adapter's clearData.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.RecipesInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 一餐的菜名格子，点击时把完整菜名交给调用方显示。
 */
public class RecipesListAdapter extends BaseAdapter<RecipesInfo.MenuInfo> {

    /**
     * Null means taps are ignored.
     */
    private OnItemClick onItemClick;

    /** The caller passes its activity; the rows need nothing of it. */
    public RecipesListAdapter(BaseActivity activity) {
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 清空菜单（当天没有这一餐时）。
     */
    public void clear() {
        clearData();
    }

    @Override
    public BaseViewHolder<RecipesInfo.MenuInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(parent);
    }

    class MenuHolder extends BaseViewHolder<RecipesInfo.MenuInfo> {
        MenuHolder(ViewGroup parent) {
            // setData casts itemView to TextView, so item_recipes must have a TextView as its root
            // or binding throws ClassCastException.
            super(parent, R.layout.item_recipes);
        }

        @Override
        public void setData(final RecipesInfo.MenuInfo data, final int position) {
            // Computed once and captured by the listener so the click passes the same text the
            // cell displays.
            final String show = MyCommonUtil.getTextString(data.getName());
            ((TextView) itemView).setText(show);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(data, show, position);
                    }
                }
            });
        }
    }

    /**
     * show 为要显示的菜名。
     */
    public interface OnItemClick {
        /**
         * position is the cell's index when it was bound.
         */
        void onItemClick(RecipesInfo.MenuInfo menu, String show, int position);
    }
}

/*
 * Fills the menu list on the user page. Each item has an icon resource, a title and a flag that
 * shows or hides a switch button. A tap on the row reports the raw title and the position. A tap
 * on the switch button reports only that it was tapped, through a separate callback. Binding
 * errors are logged and leave the row partly set.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.TempPersonal;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * “我的”页面的菜单：图标、标题，可显示“切换”按钮；点击条目回调其标题和下标（不含头部）。
 */
public class UserAdapter extends BaseAdapter<TempPersonal> {
    /**
     * Optional listener; both click paths check it for null.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        /**
         * Receives the title string, not the item object, so callers must match on the title text.
         */
        void onItemClick(String data, int position);

        //点击条目上的“切换”按钮
        void switchOnClick();
    }

    @Override
    public BaseViewHolder<TempPersonal> initViewHolder(ViewGroup parent, int viewType) {
        // All view types share one holder layout.
        return new UserHolder(parent);
    }

    class UserHolder extends BaseViewHolder<TempPersonal> {
        ImageView iconIv;
        TextView titleTv;
        TextView switchBtn;

        UserHolder(ViewGroup parent) {
            super(parent, R.layout.item_user);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            switchBtn = (TextView) itemView.findViewById(R.id.switch_btn);
        }

        @Override
        public void setData(final TempPersonal data, final int position) {
            try {
                // The item must carry a valid drawable resource id, or this throws and the rest of
                // the bind is skipped.
                iconIv.setImageResource(data.getResId());
                titleTv.setText(MyCommonUtil.getTextString(data.getTitile()));
                // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
                switchBtn.setVisibility(data.isSwitchShow() ? View.VISIBLE : View.GONE);
                // The button has its own click listener and consumes its taps, so tapping it does
                // not also fire the row click.
                switchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.switchOnClick();
                        }
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            // Passes getTitile() as stored, not the text after getTextString.
                            onItemClick.onItemClick(data.getTitile(), position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("UserAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

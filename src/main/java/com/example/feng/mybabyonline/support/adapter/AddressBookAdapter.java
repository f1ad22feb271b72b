/*
 * Binds a list of TeacherInfo rows, each showing a teacher name and a checkbox that appears only
 * while the public isSelectEnble flag is true. Each bind reads that flag and the item's
 * isSelected, so a change to either shows only after the rows are bound again. Row taps and long
 * presses go to one optional listener, which receives the item object and the position it was
 * bound at.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.TeacherInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 通讯录的老师列表：选择模式（isSelectEnble）下每行显示勾选框，勾选状态取 TeacherInfo.isSelected。
 */
public class AddressBookAdapter extends BaseAdapter<TeacherInfo> {
    //是否处于多选模式
    public boolean isSelectEnble = false;
    /**
     * Null until setOnItemClickListener is called; both row handlers check it, so taps before then
     * do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks get the bound item object itself, so a handler can change its isSelected directly;
     * the change shows once the row is bound again.
     */
    public interface OnItemClickListener {
        void onItemClickListener(TeacherInfo data, int position);

        void onItemLongClickListener(TeacherInfo data, int position);

        //勾选框本身不可点击（由整行的点击切换勾选），此回调保留给界面
        void onSelectClickListener(TeacherInfo data, int position);
    }

    @Override
    public BaseViewHolder<TeacherInfo> initViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and each call builds a new
        // TeacherHolder.
        return new TeacherHolder(parent);
    }

    class TeacherHolder extends BaseViewHolder<TeacherInfo> {
        CheckBox selectBox;
        TextView nameTv;

        TeacherHolder(ViewGroup parent) {
            super(parent, R.layout.item_address_book);
            // Views are looked up once per holder here and reused on each later setData.
            selectBox = (CheckBox) itemView.findViewById(R.id.select_box);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(final TeacherInfo data, final int position) {
            try {
                nameTv.setText(MyCommonUtil.getTextString(data.getTeacherName()));
                // GONE rather than INVISIBLE, so outside select mode the checkbox takes no space
                // in the row.
                selectBox.setVisibility(isSelectEnble ? View.VISIBLE : View.GONE);
                // Set on every bind so that a reused row never keeps the tick of the teacher it
                // showed before.
                selectBox.setChecked(data.isSelected);
                // Listeners are replaced on each bind so they capture this row's data and
                // position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(data, position);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemLongClickListener(data, position);
                        }
                        // Returning true consumes the long press, so the ordinary click handler
                        // does not also fire.
                        return true;
                    }
                });
            } catch (Exception e) {
                // Any failure while binding is only logged; the row may stay partly filled, but
                // the list keeps working.
                LogUtil.e("AddressBookAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

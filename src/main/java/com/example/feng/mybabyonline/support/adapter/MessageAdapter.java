/*
 * Lists mail as rows of sender, title, time and an unread marker, with a delete button on each
 * row. Holder is public and exposes logoTv so the screen can read whether a row was unread when it
 * is opened. Row taps and delete taps both go to the one OnItemClick, carrying the bean and the
 * position from the last bind.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.support.utils.CircleTimeUtils;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 邮件列表（收件箱、发件箱）：发件人、标题、时间，未读（state 0）显示标记 logoTv，每行可删除。
 */
public class MessageAdapter extends BaseAdapter<MessageInfo> {
    /**
     * When null, both row and delete taps do nothing.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * onItemClick fires for a tap anywhere on the row except the delete button, which fires
     * onDeleteClick.
     */
    public interface OnItemClick {
        void onItemClick(MessageInfo data, int position);

        void onDeleteClick(MessageInfo data, int position);
    }

    @Override
    public BaseViewHolder<MessageInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /**
     * 收件箱打开邮件时读取 logoTv 判断是否未读
     */
    public class Holder extends BaseViewHolder<MessageInfo> {
        //未读标记
        public TextView logoTv;
        TextView nameTv;
        TextView titleTv;
        TextView timeTv;
        TextView deleteBtn;

        Holder(ViewGroup parent) {
            super(parent, R.layout.item_message);
            logoTv = (TextView) itemView.findViewById(R.id.logo_tv);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void setData(final MessageInfo data, final int position) {
            try {
                nameTv.setText(MyCommonUtil.getTextString(data.getSendUserName()));
                titleTv.setText(MyCommonUtil.getTextString(data.getTitle()));
                // A createTime of 0 leaves the field empty instead of passing zero to timeLogic.
                timeTv.setText(data.getCreateTime() != 0 ? CircleTimeUtils.timeLogic(data.getCreateTime()) : "");
                // State 0 shows the marker and any other value hides it with GONE; both are set
                // because the holder is reused.
                logoTv.setVisibility(data.getState() == 0 ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                // The button handles its own click, so a tap on it fires only onDeleteClick and
                // not the row listener.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onDeleteClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Binding failures are only logged; the views keep what a previous bind left.
                LogUtil.e("MessageAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

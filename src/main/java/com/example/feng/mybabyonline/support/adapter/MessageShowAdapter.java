/*
 * Shows full messages one per row with title, sender, a time formatted by
 * CircleTimeUtils.dateToString1 and the body text; rows have no click handling. Each bind goes
 * through ShowHolder.setData, which catches and logs any failure.
 */
package com.example.feng.mybabyonline.support.adapter;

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
 * 查看邮件：每封邮件显示标题、发件人、时间和正文。
 */
public class MessageShowAdapter extends BaseAdapter<MessageInfo> {

    @Override
    public BaseViewHolder<MessageInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new ShowHolder(parent);
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    class ShowHolder extends BaseViewHolder<MessageInfo> {
        TextView titleTv;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;

        ShowHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_show);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setData(MessageInfo data, int position) {
            try {
                titleTv.setText(MyCommonUtil.getTextString(data.getTitle()));
                nameTv.setText(MyCommonUtil.getTextString(data.getSendUserName()));
                // Uses dateToString1 rather than the timeLogic used by the mail list; a createTime
                // of 0 leaves the field empty.
                timeTv.setText(data.getCreateTime() != 0 ? CircleTimeUtils.dateToString1(data.getCreateTime()) : "");
                contentTv.setText(MyCommonUtil.getTextString(data.getContent()));
            } catch (Exception e) {
                // A failed bind is only logged and leaves earlier text in the reused views.
                LogUtil.e("MessageShowAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

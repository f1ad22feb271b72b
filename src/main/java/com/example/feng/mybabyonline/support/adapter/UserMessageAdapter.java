/*
 * Lists user messages with text, time, an unread dot and a delete button. For each bind, stat 0
 * means unread. Unread turns the text to a fixed opaque color and shows the dot. Any other stat is
 * treated as read, with the hint color and the dot hidden. The row tap and the delete button
 * report the same message and position through two separate callbacks. Binding errors are logged.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.UserMessage;
import com.example.feng.mybabyonline.support.utils.CircleTimeUtils;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 入园申请（和考勤）消息列表：消息内容、时间、未读标记和删除按钮。
 * 未读（stat 0）的消息文字为黑色，已读为灰色。
 */
public class UserMessageAdapter extends BaseAdapter<UserMessage> {
    /**
     * Needed to resolve the hint color resource for read messages.
     */
    private Context context;
    /**
     * Optional listener; each click checks it for null first.
     */
    private OnItemClick onItemClick;

    public UserMessageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(UserMessage message, int position);

        void onItemDelete(UserMessage message, int position);
    }

    @Override
    public BaseViewHolder<UserMessage> initViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(parent);
    }

    class MessageHolder extends BaseViewHolder<UserMessage> {
        TextView infoTv;
        TextView timeTv;
        View unreadView;
        TextView deleteBtn;

        MessageHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_message);
            infoTv = (TextView) itemView.findViewById(R.id.tv_info);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = itemView.findViewById(R.id.unread_view);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void setData(final UserMessage data, final int position) {
            try {
                // Only stat 0 counts as unread; values 1, 2 or any other number all show as read.
                boolean unread = data.getStat() == 0;
                infoTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // Both branches set a color, so a row reused from an unread item is reset when
                // bound to a read one.
                infoTv.setTextColor(unread ? 0xFF333333 : context.getResources().getColor(R.color.text_hint));
                // A create time of 0 means no time, giving an empty label; any other value goes
                // through CircleTimeUtils.timeLogic.
                timeTv.setText(data.getCreateTime() != 0 ? CircleTimeUtils.timeLogic(data.getCreateTime()) : "");
                unreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
                // Listeners are rebuilt on every bind so they capture this message and position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                // The delete button only reports the request; removing the item from the list is
                // left to the listener.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemDelete(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("UserMessageAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

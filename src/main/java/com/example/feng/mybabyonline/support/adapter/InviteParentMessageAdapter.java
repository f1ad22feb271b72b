/*
 * Binds each ChildParentsRelationMessage to a row of info text, a time from
 * CircleTimeUtils.timeLogic and a status label. Type 0 messages read as pending in the accent
 * colour and forward taps to OnItemClick; any other type shows agreed or refused in the hint
 * colour and has its click listener removed.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ChildParentsRelationMessage;
import com.example.feng.mybabyonline.support.utils.CircleTimeUtils;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;

/**
 * List of family invitations: text, time and state; a tap on an unanswered one (type 0) goes to OnItemClick.
 */
public class InviteParentMessageAdapter extends BaseAdapter<ChildParentsRelationMessage> {

    /**
     * Used only to resolve the two status text colours.
     */
    private Context context;
    private OnItemClick onItemClick;

    public InviteParentMessageAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClick {
        void onItemClick(ChildParentsRelationMessage data, int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<ChildParentsRelationMessage> initViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(parent);
    }

    class MessageHolder extends BaseViewHolder<ChildParentsRelationMessage> {
        TextView tvInfo;
        TextView tvTime;
        TextView tvStatus;

        MessageHolder(ViewGroup parent) {
            super(parent, R.layout.item_invite_parent_message);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void setData(final ChildParentsRelationMessage data, final int position) {
            tvInfo.setText(data.getInfo());
            tvTime.setText(CircleTimeUtils.timeLogic(data.getCreateTime()));
            // Only type 0 counts as pending; within the handled branch, statue 2 reads as refused
            // and every other value reads as agreed. Each branch sets both colour and click
            // listener because a recycled holder may come from the other branch, and leaving one
            // out would keep a stale colour or a pending row's listener.
            if (data.getType() == 0) {
                tvStatus.setText("待处理");
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorAccent));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } else {
                // 已处理：1 同意，2 拒绝
                tvStatus.setText(data.getStatue() == 2 ? "已拒绝" : "已同意");
                tvStatus.setTextColor(context.getResources().getColor(R.color.text_hint));
                // Without this, a handled message reusing a pending row's view would still call
                // onItemClick.
                itemView.setOnClickListener(null);
            }
        }
    }
}

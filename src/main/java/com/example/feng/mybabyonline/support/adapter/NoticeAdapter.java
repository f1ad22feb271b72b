/*
 * Lists class notices with title, content and publish time, bolding the title while the notice's
 * status is "0". Tapping a row starts NoticeXiangqing with extras taken from the bean and the
 * displayed time, so the adapter needs no callback interface. All binding runs inside one try
 * block that logs failures.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.NoticeInfo;
import com.example.feng.mybabyonline.ui.user.NoticeXiangqing;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 班级通知公告列表：标题（未读加粗）、内容和发布时间。
 */
public class NoticeAdapter extends BaseAdapter<NoticeInfo> {

    @Override
    public BaseViewHolder<NoticeInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(parent);
    }

    class NoticeHolder extends BaseViewHolder<NoticeInfo> {
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;

        NoticeHolder(ViewGroup parent) {
            super(parent, R.layout.item_notice);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        }

        @Override
        public void setData(final NoticeInfo data, int position) {
            try {
                // 点击打开公告详情（NoticeXiangqing 读这四个 String 参数，并标记已读）
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context comes from the tapped view, so the adapter keeps none of its
                        // own.
                        Intent intent = new Intent(v.getContext(), NoticeXiangqing.class);
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("id", data.getId());
                        // Read from timeTv when the tap happens, so it is the formatted string set
                        // below, or empty when createTime is not positive, rather than the raw
                        // timestamp.
                        intent.putExtra("time", timeTv.getText().toString());
                        intent.putExtra("content", data.getContent());
                        v.getContext().startActivity(intent);
                    }
                });
                // The typeface on the next line is set in both cases because a reused row may
                // still be bold from an unread notice.
                titleTv.setText(MyCommonUtil.getTextString(data.getTitle()));
                // status "0"：家长还没读过
                titleTv.setTypeface(null, "0".equals(data.getStatus()) ? Typeface.BOLD : Typeface.NORMAL);
                contentTv.setText(MyCommonUtil.getTextString(data.getContent()));
                // Only a positive createTime is formatted with DateUtil.getMillon; zero or
                // negative leaves the time empty.
                timeTv.setText(data.getCreateTime() > 0 ? DateUtil.getMillon(data.getCreateTime()) : "");
            } catch (Exception e) {
                LogUtil.e("NoticeAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

package com.example.feng.mybabyonline.support.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.NoticeInfo;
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
        public void setData(NoticeInfo data, int position) {
            try {
                titleTv.setText(MyCommonUtil.getTextString(data.getTitle()));
                // status "0"：家长还没读过
                titleTv.setTypeface(null, "0".equals(data.getStatus()) ? Typeface.BOLD : Typeface.NORMAL);
                contentTv.setText(MyCommonUtil.getTextString(data.getContent()));
                timeTv.setText(data.getCreateTime() > 0 ? DateUtil.getMillon(data.getCreateTime()) : "");
            } catch (Exception e) {
                LogUtil.e("NoticeAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

/*
 * Lists the videos in the video square. Each row shows the channel name, a likes label with the
 * count, and a cover image. Glide loads the cover from the video path on the server plus the
 * item's frame address. Tapping a row forwards the item and its position to the optional listener.
 * Binding errors are logged.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 视频广场的视频列表：封面、标题、点赞数，点击条目回调 OnItemClick。
 */
public class VideoGroundAdapter extends BaseAdapter<VideoInfo> {
    //封面图片的地址前缀（与播放界面相同）
    private static final String VIDEO_ADDRESS = "http://203.0.113.10:9012/macs_kindy/video/";
    /**
     * Optional; the row click does nothing while it is null.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(VideoInfo data, int position);
    }

    @Override
    public BaseViewHolder<VideoInfo> initViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder.
        return new VideoHolder(parent);
    }

    class VideoHolder extends BaseViewHolder<VideoInfo> {
        ImageView coverIv;
        TextView titleTv;
        TextView pointTv;

        VideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_ground);
            coverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            pointTv = (TextView) itemView.findViewById(R.id.tv_point);
        }

        @Override
        public void setData(final VideoInfo data, final int position) {
            try {
                titleTv.setText(MyCommonUtil.getTextString(data.getChannelName()));
                // The count is joined to the label as given, so 12 likes shows the label followed
                // by 12.
                pointTv.setText("点赞数：" + data.getPointsNumber());
                // The placeholder shows while the cover loads, and centerCrop fills the cover view
                // without changing the image's aspect ratio.
                Glide.with(getContext())
                        .load(VIDEO_ADDRESS + data.getFrameAddress())
                        .placeholder(R.drawable.bg_video_cover)
                        .centerCrop()
                        .into(coverIv);
                // Set on each bind so the click carries this row's data and position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("VideoGroundAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

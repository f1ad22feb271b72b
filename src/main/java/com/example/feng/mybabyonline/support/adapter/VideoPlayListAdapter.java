/*
 * Lists class video devices under the live view. Each row loads the device's frame image from the
 * channel path on the server and shows the channel name. The item's selected flag picks both the
 * text color and the row background, so the playing device stands out. Tapping a row forwards the
 * item and its position to the optional listener. Binding errors are logged.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 直播页下方的班级设备列表，正在播放的设备（selected）高亮显示。
 */
public class VideoPlayListAdapter extends BaseAdapter<VideoInfo> {

    /**
     * Passed to ShowImageUtil when loading each frame image.
     */
    private Activity activity;
    /**
     * Optional; a null listener makes row taps do nothing.
     */
    private OnItemClick onItemClick;

    public VideoPlayListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<VideoInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(parent);
    }

    class VideoHolder extends BaseViewHolder<VideoInfo> {
        ImageView bgImage;
        TextView videoNameTv;

        VideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_play_list);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_image);
            videoNameTv = (TextView) itemView.findViewById(R.id.video_name_tv);
        }

        @Override
        public void setData(final VideoInfo data, final int position) {
            try {
                // The frame address is appended to the channel path on the server.
                ShowImageUtil.showNomalImage(activity, "http://203.0.113.10:9012/macs_kindy/channel/" + data.getFrameAddress(), bgImage);
                videoNameTv.setText(MyCommonUtil.getTextString(data.getChannelName()));
                // Both branches set a color, so a row reused from a selected item is reset when
                // bound to an unselected one.
                int color = getContext().getResources().getColor(data.isSelected() ? R.color.colorAccent : R.color.text_show);
                videoNameTv.setTextColor(color);
                // The background follows the same selected flag as the text color, so the two
                // always agree.
                itemView.setBackgroundColor(getContext().getResources().getColor(data.isSelected() ? R.color.light_gray : R.color.white));
                // Rebuilt on each bind so the click reports this row's item and position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("VideoPlayListAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(VideoInfo data, int position);
    }
}

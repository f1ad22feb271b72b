/*
 * Shows VideoInfo channel cards, each with a frame image and the channel name. The image URL is a
 * fixed channel path plus the item's frame address. Only the card view inside the item takes taps,
 * and it hands the item and position to an optional OnItemClick listener. The Fragment given to
 * the constructor is used only to load the frame images.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 班级直播的设备卡片：设备画面截图和设备名，点击交给 Fragment 判断能否观看。
 */
public class ClassVideoAdapter extends BaseAdapter<VideoInfo> {

    /**
     * Used only as the context passed to ShowImageUtil when each frame image is loaded.
     */
    private BaseFragment fragment;
    /**
     * Null until setOnItemClick is called; the card tap checks it first.
     */
    private OnItemClick onItemClick;

    public ClassVideoAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<VideoInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(parent);
    }

    class VideoHolder extends BaseViewHolder<VideoInfo> {
        View cardView;
        ImageView bgImage;
        TextView videoNameTv;

        VideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_class_video);
            // This inner card, not the whole item view, gets the click listener, so taps outside
            // it are not handled.
            cardView = itemView.findViewById(R.id.card_view);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_image);
            videoNameTv = (TextView) itemView.findViewById(R.id.video_name_tv);
        }

        @Override
        public void setData(final VideoInfo data, final int position) {
            try {
                // The frame URL is the fixed channel directory followed by the item's frame
                // address.
                ShowImageUtil.showVideoImage(fragment, "http://203.0.113.10:9012/macs_kindy/channel/" + data.getFrameAddress(), bgImage);
                videoNameTv.setText(MyCommonUtil.getTextString(data.getChannelName()));
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Binding errors are only logged, so a bad channel leaves its card partly filled.
                LogUtil.e("ClassVideoAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(VideoInfo data, int position);
    }
}

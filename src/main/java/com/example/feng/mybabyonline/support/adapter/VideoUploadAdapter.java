/*
 * Shows local video files in a grid for upload. Each cell shows the file name and a thumbnail that
 * Glide loads from the file's Uri. Tapping a cell forwards the File and its position to the
 * optional listener. Binding errors are logged and leave the cell partly filled.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

import java.io.File;

/**
 * 本地视频文件的网格：视频缩略图和文件名，点击条目回调 OnItemClick。
 */
public class VideoUploadAdapter extends BaseAdapter<File> {
    /**
     * The Context given to Glide for loading thumbnails.
     */
    private Context context;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnItemClick onItemClick;

    public VideoUploadAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(File data, int position);
    }

    @Override
    public BaseViewHolder<File> initViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every viewType.
        return new FileHolder(parent);
    }

    class FileHolder extends BaseViewHolder<File> {
        ImageView thumbIv;
        TextView nameTv;

        FileHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_upload);
            thumbIv = (ImageView) itemView.findViewById(R.id.iv_thumb);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(final File data, final int position) {
            try {
                // Shows only the file's own name, without its directory.
                nameTv.setText(data.getName());
                //Glide 取本地视频的一帧作为缩略图
                Glide.with(context)
                        .load(Uri.fromFile(data))
                        .placeholder(R.drawable.bg_video_cover)
                        .centerCrop()
                        .into(thumbIv);
                // Set on every bind so the click carries this file and position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("VideoUploadAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

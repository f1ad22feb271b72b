/*
 * Shows the chosen images for a new growth record in the same grid as adding album photos, where
 * item 0 is the add button; it passes the Activity up and changes nothing.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;

/**
 * 发布成长记录时所选图片的网格：与向相册添加照片时的网格相同（第 0 项是“添加”按钮）。
 */
public class SendRecordAdapter extends AddAlbumPhotoAdapter {

    public SendRecordAdapter(Activity activity) {
        super(activity);
    }
}

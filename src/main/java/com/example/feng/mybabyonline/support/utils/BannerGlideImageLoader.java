package com.example.feng.mybabyonline.support.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 课程表轮播图的图片加载器：banner 拿到的是课程表图片文件名，拼上课程表图片地址后用 Glide 加载。
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(Constants.GET_GRADE_SCHEDULE_IMAGE_ADDRESS + path)
                .placeholder(R.drawable.support_image_placeholder)
                .into(imageView);
    }
}

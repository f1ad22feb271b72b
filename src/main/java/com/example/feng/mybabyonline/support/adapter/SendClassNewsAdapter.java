/*
 * Shows the images picked for a new post in a grid, where an ImageItem whose path is null is drawn
 * as the add button. ImageHolder.setData branches on that path: the add cell hides the delete mark
 * and reports taps through onSelectClick, while a picked image is loaded from its file by Glide
 * and its delete mark reports onDeleteClick with the item and position.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

/**
 * 发布动态时已选的图片；第一格是没有路径的空 ImageItem，显示为添加按钮。
 */
public class SendClassNewsAdapter extends BaseAdapter<ImageItem> {

    /**
     * Passed to Glide.with, which ties the image requests to this activity's lifecycle.
     */
    private Activity activity;
    /**
     * Null means both add and delete taps are ignored.
     */
    private OnItemClick onItemClick;

    public SendClassNewsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<ImageItem> initViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(parent);
    }

    class ImageHolder extends BaseViewHolder<ImageItem> {
        ImageView selectImage;
        ImageView deleteLabel;

        ImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_send_class_news);
            selectImage = (ImageView) itemView.findViewById(R.id.select_image);
            deleteLabel = (ImageView) itemView.findViewById(R.id.delete_label);
        }

        @Override
        public void setData(final ImageItem data, final int position) {
            try {
                // Only a null path marks the add cell; an empty but non-null path takes the image
                // branch.
                if (data.path == null) {
                    //添加按钮
                    deleteLabel.setVisibility(View.GONE);
                    selectImage.setImageResource(R.mipmap.ic_classes_add);
                    selectImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClick != null) {
                                onItemClick.onSelectClick();
                            }
                        }
                    });
                } else {
                    // Both branches set the delete mark's visibility and the image's click
                    // listener because a cell that last showed the add button may be reused for a
                    // picked image, and the other way round.
                    deleteLabel.setVisibility(View.VISIBLE);
                    // centerCrop scales the file's image to fill selectImage and crops the
                    // overflow.
                    Glide.with(activity).load(new File(data.path)).centerCrop().into(selectImage);
                    // Clears the add listener a reused cell may still carry, so tapping a picked
                    // image does nothing.
                    selectImage.setOnClickListener(null);
                    deleteLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClick != null) {
                                // position counts the add cell too; with the add button first, the
                                // third picked image arrives as position 3.
                                onItemClick.onDeleteClick(data, position);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A failed bind is only logged, and the cell may keep an earlier item's image and
                // listeners.
                LogUtil.e("SendClassNewsAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    /**
     * 删除某张已选图片（position 含第一格添加按钮），或点了添加按钮。
     */
    public interface OnItemClick {
        void onDeleteClick(ImageItem data, int position);

        void onSelectClick();
    }
}

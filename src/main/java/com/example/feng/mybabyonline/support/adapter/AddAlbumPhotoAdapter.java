/*
 * Binds each ImageItem into a grid cell and reports taps through the OnItemClick the screen sets.
 * A cell without a path acts as the add button and calls onSelectClick. A cell with a path loads
 * the image with ShowImageUtil and shows a delete mark that calls onDeleteClick. With no
 * OnItemClick set, both taps do nothing.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.imagepicker.bean.ImageItem;

/**
 * 向相册添加照片（和发布成长记录）时所选图片的网格：没有路径的那一项（第 0 项）是“添加”按钮，其余显示图片和删除标记。
 */
public class AddAlbumPhotoAdapter extends BaseAdapter<ImageItem> {
    private Activity activity;
    /**
     * Null until setOnItemClick is called, which is why every click checks it first.
     */
    private OnItemClick onItemClick;

    public AddAlbumPhotoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<ImageItem> initViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(parent);
    }

    public interface OnItemClick {
        //点击图片的删除标记，position 为适配器中的位置
        void onDeleteClick(ImageItem data, int position);

        //点击“添加”按钮
        void onSelectClick();
    }

    class ImageHolder extends BaseViewHolder<ImageItem> {
        ImageView photoImage;
        ImageView deleteBtn;

        ImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_add_photo);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_image);
            deleteBtn = (ImageView) itemView.findViewById(R.id.delete_btn);
        }

        @Override
        public void setData(final ImageItem data, final int position) {
            try {
                // Cells are recycled, so each branch resets the visibility and listeners the other
                // branch may have left on the same views.
                if (MyCommonUtil.isEmpty(data.path)) {
                    //添加按钮
                    deleteBtn.setVisibility(View.GONE);
                    photoImage.setImageResource(R.drawable.record_ic_add);
                    photoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClick != null) {
                                onItemClick.onSelectClick();
                            }
                        }
                    });
                } else {
                    deleteBtn.setVisibility(View.VISIBLE);
                    ShowImageUtil.showNomalImage(activity, data.path, photoImage);
                    // Clears the select listener that a recycled add-button cell would otherwise
                    // keep on the image.
                    photoImage.setOnClickListener(null);
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClick != null) {
                                // The position reported is the one captured when this cell was
                                // last bound.
                                onItemClick.onDeleteClick(data, position);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure while binding, such as a null item, is only logged, and the cell
                // keeps whatever was set before the failure.
                LogUtil.e("AddAlbumPhotoAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

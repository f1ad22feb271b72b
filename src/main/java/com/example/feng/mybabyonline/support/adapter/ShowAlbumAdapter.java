/*
 * Shows a child album's images as grid cells whose height is a third of the screen width minus 10
 * pixels. Each cell loads one image through the activity given to the constructor and shows a
 * delete label when the image's isSelect flag is set. A tap is reported as onDeleteClick in delete
 * mode and as onSelectClick otherwise, and a long press always goes to onLongClick. The listener
 * comes from setOnItemClick, and with none set, taps do nothing.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

public class ShowAlbumAdapter extends BaseAdapter<AlbumInfo.ImageInfo> {
    /**
     * Delete mode is read when a cell is tapped, not when it is bound, so a change applies to the
     * next tap without rebinding any row.
     */
    private boolean isDeleteEnable = false;
    private OnItemClick onItemClick;
    private Activity activity;

    public boolean isDeleteEnable() {
        return isDeleteEnable;
    }

    /**
     * Changes nothing on screen; the delete labels follow each image's isSelect flag instead.
     */
    public void setDeleteEnable(boolean deleteEnable) {
        isDeleteEnable = deleteEnable;
    }

    public ShowAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseViewHolder<AlbumInfo.ImageInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new ShowAlbumViewHolder(parent, viewType);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onSelectClick(AlbumInfo.ImageInfo data, int position);

        void onDeleteClick(AlbumInfo.ImageInfo data, int position);

        void onLongClick(AlbumInfo.ImageInfo data, int position);
    }

    class ShowAlbumViewHolder extends BaseViewHolder<AlbumInfo.ImageInfo> {
        @BindView(R.id.select_image)
        ImageView selectImage;
        @BindView(R.id.delete_label)
        ImageView deleteLabel;

        public ShowAlbumViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_show_album);
            ButterKnife.bind(this, itemView);
            ViewGroup view = (ViewGroup) itemView;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // For example, a 1080-pixel-wide screen gives 1080 * 1 / 3 - 10 = 350 pixels per cell.
            int height = width * 1 / 3 - 10;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        }

        @Override
        public void setData(final AlbumInfo.ImageInfo data, final int position) {
            // Binding errors are logged and dropped, so the cell may be left without its image or
            // listeners.
            try {
                // The label follows isSelect, not delete mode, so it changes only when the row is
                // bound again after isSelect changes.
                deleteLabel.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
                // The image path is the childAlbum server path joined with the image's address.
                ShowImageUtil.showNomalImage(activity, "http://203.0.113.10:9012/macs_kindy/childAlbum/" + data.getImageAddress(), selectImage);
                selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            if (isDeleteEnable) {
                                onItemClick.onDeleteClick(data, position);
                            } else {
                                onItemClick.onSelectClick(data, position);
                            }
                        }
                    }
                });
                selectImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onLongClick(data, position);
                        }
                        // Returning true consumes the long press, so a normal click is not also
                        // delivered after it.
                        return true;
                    }
                });
            } catch (Exception e) {
                LogUtil.e("ShowAlbumAdapter.java", "setData(行数：66)-->>[data, position]" + e);
            }
        }
    }
}

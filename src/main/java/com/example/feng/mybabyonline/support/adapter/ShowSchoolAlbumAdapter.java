/*
 * Binds school album photos into a three-per-row grid. Each row's height is set once from the
 * screen width when the holder is built. On each bind, setData loads the photo from the server
 * album path plus the item's image address. It also sets tap and long-press listeners that forward
 * the item and its position to the optional OnItemClick. Any exception while binding is logged and
 * the row keeps whatever was set before it.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;

/**
 * 校园相册的照片网格（每行三张），点击看大图，长按另行通知。
 */
public class ShowSchoolAlbumAdapter extends BaseAdapter<AlbumInfo.ImageInfo> {

    /**
     * Passed to ShowImageUtil when loading each photo.
     */
    private Activity activity;
    /**
     * Optional; every callback checks it for null, so no listener means taps do nothing.
     */
    private OnItemClick onItemClick;

    public ShowSchoolAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<AlbumInfo.ImageInfo> initViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same photo holder.
        return new PhotoHolder(parent);
    }

    class PhotoHolder extends BaseViewHolder<AlbumInfo.ImageInfo> {
        ImageView selectImage;

        PhotoHolder(ViewGroup parent) {
            super(parent, R.layout.item_show_school_album);
            selectImage = (ImageView) itemView.findViewById(R.id.select_image);
            // 高为屏幕宽的三分之一减 10 像素
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // For example, a screen 1080 pixels wide gives 1080 / 3 - 10 = 350 pixels per row.
            int height = dm.widthPixels / 3 - 10;
            // The width fills the cell and the height is fixed, so rows don't depend on the loaded
            // image's size.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        public void setData(final AlbumInfo.ImageInfo data, final int position) {
            try {
                // The stored image address is appended to the album path on the server to form the
                // full URL.
                ShowImageUtil.showNomalImage(activity, "http://203.0.113.10:9012/macs_kindy/schoolAlbum/" + data.getImageAddress(), selectImage);
                // Listeners are set again on each bind so they capture this item's data and
                // position.
                selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onSelectClick(data, position);
                        }
                    }
                });
                selectImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onLongClick(data, position);
                        }
                        // Returning true consumes the long press, so it is not also handled as a
                        // tap.
                        return true;
                    }
                });
            } catch (Exception e) {
                LogUtil.e("ShowSchoolAlbumAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }

    /**
     * 照片的点击（看大图）、删除和长按。
     */
    public interface OnItemClick {
        void onDeleteClick(AlbumInfo.ImageInfo data, int position);

        void onSelectClick(AlbumInfo.ImageInfo data, int position);

        void onLongClick(AlbumInfo.ImageInfo data, int position);
    }
}

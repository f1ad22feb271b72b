/*
 * Shows AlbumInfo cards whose cover and photo count come from the album's image list. With no
 * images the count reads 0 and a bundled drawable is used as the cover. Otherwise the count is the
 * list size and the cover is the first image's address appended to a fixed server directory.
 * Images load through ShowImageUtil.showAlbumImage with the Fragment given to the constructor.
 * Taps and long presses both go to one optional OnItemClick listener.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/**
 * 我的相册卡片：第一张照片作封面、相册名、照片数；点击打开，长按弹出操作。
 */
public class AlbumAdapter extends BaseAdapter<AlbumInfo> {
    /**
     * Kept only to pass to ShowImageUtil when each card's cover is loaded.
     */
    private Fragment fragment;
    /**
     * Null until setOnItemClick is called; both handlers check it before calling it.
     */
    private OnItemClick onItemClick;

    public AlbumAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<AlbumInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(parent);
    }

    public interface OnItemClick {
        void onItemClick(AlbumInfo data, int position);

        void onLongClick(AlbumInfo data, int position);
    }

    class AlbumHolder extends BaseViewHolder<AlbumInfo> {
        ImageView bgImage;
        TextView albumNameTv;
        TextView photoNumberTv;

        AlbumHolder(ViewGroup parent) {
            super(parent, R.layout.item_album);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_image);
            albumNameTv = (TextView) itemView.findViewById(R.id.album_name_tv);
            photoNumberTv = (TextView) itemView.findViewById(R.id.photo_number_tv);
        }

        @Override
        public void setData(final AlbumInfo data, final int position) {
            try {
                albumNameTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // When this check finds the list empty, the else branch is skipped, so get(0)
                // below runs only on a list it counts as having items.
                if (MyCommonUtil.isEmpty(data.getImages())) {
                    photoNumberTv.setText("0张");
                    ShowImageUtil.showAlbumImage(fragment, R.mipmap.bg_record_head, bgImage);
                } else {
                    // The count is the list size followed by the photo counter 张; for example, 12
                    // images show 12张.
                    photoNumberTv.setText(data.getImages().size() + "张");
                    // The cover URL is the fixed album directory followed by the first image's
                    // stored address; the directory already ends with a slash.
                    ShowImageUtil.showAlbumImage(fragment, "http://203.0.113.10:9012/macs_kindy/childAlbum/" + data.getImages().get(0).getImageAddress(), bgImage);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onLongClick(data, position);
                        }
                        // Returning true consumes the long press, so onItemClick is not also fired
                        // for the same gesture.
                        return true;
                    }
                });
            } catch (Exception e) {
                // Binding errors are only logged, so one bad album leaves its card partly filled
                // instead of failing the list.
                LogUtil.e("AlbumAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

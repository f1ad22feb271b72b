/*
 * Lists AlbumInfo entries for picking an album, each showing a small cover, the album name and the
 * photo count. It uses the same rule as AlbumAdapter: with no images the count is 0 and the cover
 * is a bundled drawable, otherwise the count is the list size and the cover is the first image
 * under a fixed album path. Images load through showNomalImage using the Activity given to the
 * constructor. A tap is the only gesture handled, and it goes to an optional OnItemClick listener.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.app.Activity;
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
 * 选择相册的列表：封面小图、相册名、照片数；点击即选中。
 */
public class AlbumListAdapter extends BaseAdapter<AlbumInfo> {
    /**
     * Used only as the context passed to ShowImageUtil for loading covers.
     */
    private Activity activity;
    /**
     * Null until setOnItemClick is called; the row tap checks it first.
     */
    private OnItemClick onItemClick;

    public AlbumListAdapter(Activity activity) {
        this.activity = activity;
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
    }

    class AlbumHolder extends BaseViewHolder<AlbumInfo> {
        ImageView bgImage;
        TextView albumNameTv;
        TextView photoNumberTv;

        AlbumHolder(ViewGroup parent) {
            super(parent, R.layout.item_album_list);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_image);
            albumNameTv = (TextView) itemView.findViewById(R.id.album_name_tv);
            photoNumberTv = (TextView) itemView.findViewById(R.id.photo_number_tv);
        }

        @Override
        public void setData(final AlbumInfo data, final int position) {
            try {
                albumNameTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // get(0) in the else branch is reached only when this check finds images in the
                // list.
                if (MyCommonUtil.isEmpty(data.getImages())) {
                    photoNumberTv.setText("0张");
                    ShowImageUtil.showNomalImage(activity, R.mipmap.bg_record_head, bgImage);
                } else {
                    // For example, an album with 3 images shows 3张 and uses its first image as the
                    // cover.
                    photoNumberTv.setText(data.getImages().size() + "张");
                    ShowImageUtil.showNomalImage(activity, "http://203.0.113.10:9012/macs_kindy/childAlbum/" + data.getImages().get(0).getImageAddress(), bgImage);
                }
                // No long-press handler is set, so a long press on a row does nothing here.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                // Errors are only logged, so one bad entry does not stop the rest of the list from
                // binding.
                LogUtil.e("AlbumListAdapter.java", "setData-->>[data, position]" + e);
            }
        }
    }
}

/*
 * Shows albums as cards whose height is two thirds of the screen width. Each card has the album's
 * first image as its background, plus the photo count, album name and creation time. Card taps go
 * to the OnItemClick listener given to setOnItemClick, and nothing happens when none is set.
 * Images load through ShowImageUtil using the fragment passed to the constructor.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

public class SchoolAlbumAdapter extends BaseAdapter<AlbumInfo> {
    private OnItemClick onItemClick;
    /**
     * Passed to ShowImageUtil for every background image load.
     */
    private Fragment fragment;

    public SchoolAlbumAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public BaseViewHolder<AlbumInfo> initViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(parent, viewType);
    }

    public interface OnItemClick {
        void onItemClick(AlbumInfo data, int position);
    }

    class AlbumHolder extends BaseViewHolder<AlbumInfo> {
        @BindView(R.id.bg_image)
        ImageView bgImage;
        @BindView(R.id.photo_number_tv)
        TextView photoNumberTv;
        @BindView(R.id.album_name_tv)
        TextView albumNameTv;
        @BindView(R.id.album_create_time_tv)
        TextView albumCreateTimeTv;
        @BindView(R.id.card_view)
        CardView cardView;

        public AlbumHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_school_album);
            ButterKnife.bind(this, itemView);
            // The row height is fixed from the screen width, rounded down by integer division. For
            // example, a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720 pixels.
            ViewGroup view = (ViewGroup) itemView;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = width * 2 / 3;
            // These new params replace the ones from inflation, so the row's width also becomes
            // MATCH_PARENT.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        }

        @Override
        public void setData(final AlbumInfo data, final int position) {
            // Any exception while filling the row is logged and dropped. The row may then be only
            // partly filled and may have no click listener.
            try {
                // An album with no images shows a count of 0 and the bundled bg_record_head image.
                // Otherwise the count is the list size, and the first image loads from the
                // schoolAlbum server path.
                if (MyCommonUtil.isEmpty(data.getImages())) {
                    photoNumberTv.setText("0");
                    ShowImageUtil.showAlbumImage(fragment, R.mipmap.bg_record_head, bgImage);
                } else {
                    photoNumberTv.setText("" + data.getImages().size());
                    ShowImageUtil.showAlbumImage(fragment, "http://203.0.113.10:9012/macs_kindy/schoolAlbum/" + data.getImages().get(0).getImageAddress(), bgImage);
                }
                albumCreateTimeTv.setText(DateUtil.getMillon(data.getCreateTime()));
                albumNameTv.setText(MyCommonUtil.getTextString(data.getInfo()));
                // A fresh listener on each bind makes a recycled card report its current album and
                // position.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e("AlbumAdapter.java", "setData(行数：74)-->>[data, position]" + e);
            }
        }
    }
}

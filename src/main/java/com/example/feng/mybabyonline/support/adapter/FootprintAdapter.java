/*
 * Lists growth record entries (RecordInfo) on frecyclerviewlibrary's BaseAdapter, with one
 * item_record row per entry made by initViewHolder. Each HomeViewHolder binds its views with
 * ButterKnife. Its setData then picks the date column from isShowTime, nearTimeType and
 * isShowYear. It also switches the text block between a gray padded box and a white box above a
 * cover image. Row taps and delete taps go to the OnItemClick set on the adapter, which is read at
 * click time.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.MyCommonUtil;

/***
 *孩子成长
 */
public class FootprintAdapter extends BaseAdapter<RecordInfo> {

    /**
     * Passed to ShowImageUtil when a cover is loaded; only the BaseActivity constructor sets it.
     */
    private BaseActivity fragment;
    private Context context;
    private OnItemClick onItemClick;

    public FootprintAdapter(BaseActivity fragment) {
        this.fragment = fragment;
        context=fragment.attachView();
    }

    public FootprintAdapter(Context context) {
        this.context=context;
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @Override
    public BaseViewHolder<RecordInfo> initViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but the holder always inflates item_record, so every row uses one
        // layout.
        return new HomeViewHolder(parent, viewType);
    }


    class HomeViewHolder extends BaseViewHolder<RecordInfo> {
        @BindView(R.id.time_label)
        ImageView timeLabel;
        @BindView(R.id.day_tv)
        TextView dayTv;
        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.year_tv)
        TextView yearTv;
        @BindView(R.id.delete_btn)
        TextView deleteBtn;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.content_tv)
        TextView contentTv;

        public HomeViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_record);
            // Binding comes after super, which has already inflated itemView, so the ids are
            // looked up in this row's layout.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final RecordInfo data,final int position) {
            // nearTimeType 0 shows "今天" and hides the time label, 1 shows "昨天" with the label, and
            // any other value shows the month from DateUtil.getMM plus "月" and the day from
            // DateUtil.getDD.
            if (data.isShowTime) {
                if (data.nearTimeType==0){
                    // INVISIBLE keeps the month view's space in the layout, while the GONE used
                    // for "昨天" gives that space up.
                    monthTv.setVisibility(View.INVISIBLE);
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText("今天");
                    timeLabel.setVisibility(View.GONE);
                }else if (data.nearTimeType==1){
                    monthTv.setVisibility(View.GONE);
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText("昨天");
                    timeLabel.setVisibility(View.VISIBLE);
                }else {
                    monthTv.setVisibility(View.VISIBLE);
                    monthTv.setText(DateUtil.getMM(data.getCreateTime())+"月");
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText(DateUtil.getDD(data.getCreateTime()));
                    timeLabel.setVisibility(View.VISIBLE);
                }
            }else {
                // Rows without a date hide the day and month views but keep their space, and drop
                // the time label.
                monthTv.setVisibility(View.INVISIBLE);
                dayTv.setVisibility(View.INVISIBLE);
                timeLabel.setVisibility(View.GONE);
            }
            // The year is set on every bind and is empty when isShowYear is false, so no earlier
            // year stays on the row.
            yearTv.setText(data.isShowYear?DateUtil.getYYYY(data.getCreateTime()):"");
            contentTv.setText(!MyCommonUtil.isEmpty(data.getInfo()) ? data.getInfo() : "");
            // With no images the text gets a gray padded box; otherwise it gets a white box and
            // the cover shows only the first image of the list.
            if (MyCommonUtil.isEmpty(data.getImages())) {
                coverImage.setVisibility(View.GONE);
                // setPadding takes pixels, so this is 10px on each side whatever the screen
                // density.
                contentTv.setPadding(10,10,10,10);
                contentTv.setBackgroundColor(getContext().getResources().getColor(R.color.light_gray));
            } else {
                coverImage.setVisibility(View.VISIBLE);
                contentTv.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                contentTv.setPadding(0,0,0,0);
                ShowImageUtil.showImage(fragment,false, "http://203.0.113.10:9012/macs_kindy/childGrowthImage/" + data.getImages().get(0).getImageAddress(), coverImage, R.color.gray);
            }
            // Both listeners are replaced on every bind, so they capture the current record and
            // position rather than the ones from an earlier bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                        onItemClick.onItemClick(data,position);
                    }
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClick!=null){
                        onItemClick.onDeleteClick(data,position);
                    }
                }
            });
        }
    }

    /**
     * Owners implement both callbacks: one for a tap on the row and one for a tap on its delete
     * button.
     */
    public interface OnItemClick {
        void onItemClick(RecordInfo data, int position);
        void onDeleteClick(RecordInfo data, int position);
    }

}

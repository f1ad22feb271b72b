/*
 * Fills rows of a list of RecordInfo entries. HomeViewHolder inflates item_record, and its setData
 * shows a date heading, the text, the first image and either a select checkbox or a menu icon. Row
 * actions are not handled here; they are forwarded to the OnItemClick listener given to
 * setOnItemClick, and with no listener a tap does nothing. The public isOut flag switches rows
 * into selection mode when they are next bound. A non-null fragment whose getBean() is non-null
 * keeps the per-row menu icon hidden.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.ui.record.RecordFragment;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class RecordAdapter extends BaseAdapter<RecordInfo> {
    /**
     * When true, rows bound afterwards show the checkbox and hide the menu icon and the lefit
     * layout. Rows already on screen change only when they are bound again.
     */
    public boolean isOut;
    private OnItemClick onItemClick;
    /**
     * Set only by the fragment constructor; with the Context constructor it stays null, so the
     * getBean() checks in setData never hide the menu.
     */
    private RecordFragment fragment;
    private Context context;

    public void setOnItemClick(OnItemClick onItemClick) {

        this.onItemClick = onItemClick;
    }

    public RecordAdapter(RecordFragment fragment) {
        this.fragment = fragment;
        // The context is taken from the fragment's attachView() result at construction time.
        context = fragment.attachView();
    }

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder<RecordInfo> initViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but HomeViewHolder always inflates item_record, so every row uses
        // the same layout.
        return new HomeViewHolder(parent, viewType);
    }

    /**
     * Row callbacks; setData invokes onItemClick, onMenuClick and onItemcheckClick, each with the
     * bound item and the position it was bound at.
     */
    public interface OnItemClick {
        void onItemClick(RecordInfo data, int position);

        void onDeleteClick(RecordInfo data, int position, SwipeMenuLayout swipeMenu);

        void onEditStatus(RecordInfo data, int position, SwipeMenuLayout swipeMenu);

        void onMenuClick(RecordInfo data, int position);

        void onItemcheckClick(RecordInfo data, int position);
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
        @BindView(R.id.swipe_menu)
        SwipeMenuLayout swipeMenu;
        @BindView(R.id.add_collection)
        TextView tvAddCollection;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_menu)
        ImageView tvMenu;
        @BindView(R.id.lefit)
        LinearLayout lefit;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.type_image)
        ImageView type_image;

        public HomeViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_record);
            // Fills every @BindView field from the inflated row so they are set before setData
            // first runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final RecordInfo data, final int position) {
            //隐藏左划功能
            if (fragment != null && fragment.getBean() != null) {
                // The menu icon is hidden when the fragment holds a bean; its visibility is set
                // again further down from the same test.
                tvMenu.setVisibility(View.GONE);
            }
            // Swiping is switched off for every row, so the SwipeMenuLayout's menu cannot be
            // dragged open.
            swipeMenu.setSwipeEnable(false);
            // Only rows flagged isShowTime get a date. nearTimeType 0 shows 今天 (today) with no
            // time label. 1 shows 昨天 (yesterday). Any other value shows the month from
            // DateUtil.getMM followed by 月, and the day from DateUtil.getDD.
            if (data.isShowTime) {
                if (data.nearTimeType == 0) {
                    // INVISIBLE keeps the month slot's space for today, whereas the yesterday
                    // branch uses GONE and collapses it.
                    monthTv.setVisibility(View.INVISIBLE);
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText("今天");
                    timeLabel.setVisibility(View.GONE);
                } else if (data.nearTimeType == 1) {
                    monthTv.setVisibility(View.GONE);
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText("昨天");
                    timeLabel.setVisibility(View.VISIBLE);
                } else {
                    monthTv.setVisibility(View.VISIBLE);
                    monthTv.setText(DateUtil.getMM(data.getCreateTime()) + "月");
                    dayTv.setVisibility(View.VISIBLE);
                    dayTv.setText(DateUtil.getDD(data.getCreateTime()));
                    timeLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the space of the date texts even though no date
                // is shown.
                monthTv.setVisibility(View.INVISIBLE);
                dayTv.setVisibility(View.INVISIBLE);
                timeLabel.setVisibility(View.GONE);
            }
            // The year text is set to an empty string when isShowYear is false, overwriting any
            // year left by the previous item bound to this recycled row.
            yearTv.setText(data.isShowYear ? DateUtil.getYYYY(data.getCreateTime()) : "");
            // When MyCommonUtil.isEmpty reports the info empty, an empty string is set so no
            // earlier text stays behind.
            contentTv.setText(!MyCommonUtil.isEmpty(data.getInfo()) ? data.getInfo() : "");//内容标题
            //图片验证
            if (MyCommonUtil.isEmpty(data.getImages())) {//没有图片
                // Without images, the text gets 10 pixels of padding on every side and a light
                // gray background. The image branch resets both because rows are reused.
                coverImage.setVisibility(View.GONE);
                contentTv.setPadding(10, 10, 10, 10);
                contentTv.setBackgroundColor(getContext().getResources().getColor(R.color.light_gray));

            } else {//有图片
                coverImage.setVisibility(View.VISIBLE);
                contentTv.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                contentTv.setPadding(0, 0, 0, 0);//内边距
                //判断此条记录是否是班级相册
                if (data.getType() == 1) {
                    // Type 1 shows the type_image badge and loads from the gradeGroup server path;
                    // any other type hides the badge and loads from childGrowthImage. Only the
                    // first image is shown, and R.color.gray is passed to ShowImageUtil.
                    type_image.setVisibility(View.VISIBLE);
                    ShowImageUtil.showImage(fragment, false, "http://203.0.113.10:9012/macs_kindy/gradeGroup/" + data.getImages().get(0).getImageAddress(), coverImage, R.color.gray);
                } else {
                    type_image.setVisibility(View.GONE);
                    ShowImageUtil.showImage(fragment, false, "http://203.0.113.10:9012/macs_kindy/childGrowthImage/" + data.getImages().get(0).getImageAddress(), coverImage, R.color.gray);
                }
            }
            //判断是否开启全选中中的功能
            checkbox.setVisibility(isOut == true ? View.VISIBLE : View.GONE);
            // Selection mode hides both the menu icon and the lefit layout. Otherwise lefit is
            // shown, and the menu follows the fragment bean test.
            if (checkbox.getVisibility() == View.VISIBLE) {
                tvMenu.setVisibility(View.GONE);
                lefit.setVisibility(View.GONE);
            } else {
                // the menu stays hidden on another child's records (member mode, above)
                tvMenu.setVisibility(fragment != null && fragment.getBean() != null ? View.GONE : View.VISIBLE);
                lefit.setVisibility(View.VISIBLE);
            }
            // The checked state comes from the data, so recycled rows show the right state. The
            // click listener only reports the tap; it does not change data.isChecked.
            checkbox.setChecked(data.isChecked());
            // Listeners are replaced on every bind, so a recycled row reports its current item and
            // position rather than earlier ones.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClick != null) {
                        onItemClick.onItemcheckClick(data, position);
                    }
                }
            });
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onMenuClick(data, position);

                    }
                }
            });
            // Tapping the content opens an item only when it has images; for text-only records the
            // tap is ignored.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyCommonUtil.isEmpty(data.getImages())) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(data, position);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Full-screen viewer for one record. initData reads the extras, fills the text views and gives the
 * ViewPager an inner PagerAdapter that builds one ImageView per ImageInfo. imageInfoList is shared
 * by the adapter's count and by showIndex, which writes the position counter whenever the page
 * changes. Tapping an image calls finish, which is overridden to drop the exit transition.
 */
package com.example.feng.mybabyonline.ui.record;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看一条成长记录的图片（左右滑动）和它的文字；点击图片关闭。
 * Extras："IMAGE_INFO" 为 ImageInfo 的 ArrayList，"CONTENT_INFO" 记录内容，"AGE_INFO" 年龄信息。
 */
public class LookRecordActivity extends BaseActivity {
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    @BindView(R.id.index_tv)
    TextView indexTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private List<ImageInfo> imageInfoList;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_look_record;
    }

    @Override
    protected void setupInjector() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        try {
            Object infos = getIntent().getSerializableExtra("IMAGE_INFO");
            // A missing extra, or one that is not a List, becomes an empty list, so the pager
            // shows no pages and the counter stays blank instead of failing later on a null list.
            imageInfoList = infos instanceof List ? (List<ImageInfo>) infos : new ArrayList<ImageInfo>();
            String content = getIntent().getStringExtra("CONTENT_INFO");
            String age = getIntent().getStringExtra("AGE_INFO");
            contentTv.setText(MyCommonUtil.getTextString(content));
            ageTv.setText(MyCommonUtil.getTextString(age));
            // The age row is hidden whenever MyCommonUtil.isEmpty reports the extra empty, so no
            // blank row is left above the content.
            ageTv.setVisibility(MyCommonUtil.isEmpty(age) ? View.GONE : View.VISIBLE);
            imagePager.setAdapter(new ImageAdapter());
            imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndex(position);
                }
            });
            // The page-change listener is not called for the page shown first, so the counter is
            // set by hand; with 3 images it starts as "1/3".
            showIndex(0);
        } catch (Exception e) {
            LogUtil.e("LookRecordActivity.java", "initData-->>[]" + e);
        }
    }

    private void showIndex(int position) {
        // position is zero-based, hence the +1: page index 2 of 5 images shows "3/5"; an empty
        // list writes an empty string.
        indexTv.setText(imageInfoList.isEmpty() ? "" : (position + 1) + "/" + imageInfoList.size());
    }

    @Override
    public void finish() {
        super.finish();
        //与打开时一样不要动画
        overridePendingTransition(0, 0);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(LookRecordActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // PagerAdapter expects instantiateItem to add the page to the container itself; the
            // same view is returned as the key that isViewFromObject compares by identity.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageInfo info = imageInfoList.get(position);
            // Falls back to the thumbnail URL when the record has no big image URL.
            String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
            Glide.with(LookRecordActivity.this).load(url).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears Glide's request for the page before removing it, so a load that finishes late
            // is not drawn into a view that was thrown away.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }
}

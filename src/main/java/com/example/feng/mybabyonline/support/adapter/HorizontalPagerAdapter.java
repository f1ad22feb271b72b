/*
 * Provides class video cards to a ViewPager through PagerAdapter, one item_class_video page per
 * VideoInfo in mData, each showing a frame image and a channel name. Tapping a card asks
 * ClassVideoPresenter for that video's play URL. getItemPosition always returns POSITION_NONE, so
 * every notifyDataSetChanged from the list-editing methods makes the pager drop its pages and
 * rebuild them from the current list. Each editing method catches and logs its own exceptions
 * instead of passing them on.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.other.MyCardLayout;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *开课视屏
 */
public class HorizontalPagerAdapter extends PagerAdapter {
    /**
     * Used for image loading and, in the constructor, for getActivity, so the fragment must have
     * an activity when the adapter is built.
     */
    private BaseFragment context;
    private ClassVideoPresenter presenter;
    /**
     * Stays null until setNewData runs.
     */
    private List<VideoInfo> mData;
    private LayoutInflater inflater;

    public HorizontalPagerAdapter(BaseFragment context,ClassVideoPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context.getActivity());
    }

    @Override
    public int getCount() {
        return MyCommonUtil.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Without this the pager would keep any page it already holds, still showing the video it
        // was built for after setData or remove changed the list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching so the view is added once at the end; it is added even if
        // binding below fails, so the pager still gets a page for this position.
        View root = inflater.inflate(R.layout.item_class_video, container, false);
        try {
            MyCardLayout cardLayout = (MyCardLayout) root.findViewById(R.id.card_view);
            ImageView bgImage = (ImageView) root.findViewById(R.id.bg_image);
            TextView videoNameTv = (TextView) root.findViewById(R.id.video_name_tv);
            ShowImageUtil.showVideoImage(context,"http://203.0.113.10:9012/macs_kindy/channel/"+mData.get(position).getFrameAddress(),bgImage);
            videoNameTv.setText(MyCommonUtil.getTextString(mData.get(position).getChannelName()));
            cardLayout .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter!=null){
                        // The video is looked up by the captured position at click time, so it is
                        // whatever the list holds at that index when tapped.
                        presenter.getPlayUrl(mData.get(position),position,position);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("HorizontalPagerAdapter.java", "instantiateItem(行数：52)-->>[container, position]" + e);
        }
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view as the page key, so a page matches only its own
        // view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the root view added in instantiateItem, so removing it takes the page
        // out of the container.
        container.removeView((View) object);

    }
    public synchronized void setNewData(List<VideoInfo> data) {
        try {
            // A null argument becomes an empty list so later edits have a list to work on; a
            // non-null list is kept by reference.
            this.mData = data == null ? new ArrayList<VideoInfo>() : data;
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "setNewData(行数：420)-->>[data]" + e);
        }
    }
    public synchronized void addData(VideoInfo data) {
        try {
            // Before setNewData has run, mData is null and this call only logs the exception.
            mData.add(data);
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "addData(行数：446)-->>[position, data]" + e);
        }
    }

    public synchronized void remove(int position) {
        try {
            // Removes by index; an index outside 0 to size-1 throws, and the log records the
            // position and the size.
            mData.remove(position);
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "remove(行数：491)-->>[position]" + position + "  size:" + mData.size() + e);
        }
    }

    public void clearData() {
        try {
            // Empties the shared list in place, so a list obtained from getData is emptied too.
            mData.clear();
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "clearData(行数：489)-->>[]" + e);
        }
    }

    public synchronized void setData(int index, VideoInfo data) {
        try {
            // The size is unchanged here, so only the pager refresh follows.
            mData.set(index, data);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "setData(行数：504)-->>[index, data]" + e);
        }
    }

    public synchronized void addData(int position, Collection<? extends VideoInfo> newData) {
        try {
            // Inserts before the given index and shifts later items; valid positions are 0 to
            // size.
            mData.addAll(position, newData);
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "addData(行数：520)-->>[position, newData]" + e);
        }
    }

    public synchronized void addData(Collection<? extends VideoInfo> newData) {
        try {
            // Appends in the collection's iteration order after the current last item.
            mData.addAll(newData);
            notifyDataSetChanged();
            compatibilityDataSizeChanged();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "addData(行数：536)-->>[newData]" + e);
        }
    }

    private synchronized void compatibilityDataSizeChanged() {
        try {
            final int dataSize = mData == null ? 0 : mData.size();
        } catch (Exception e) {
            Log.e("BaseAdapter.java", "compatibilityDataSizeChanged(行数：550)-->>[]" + e);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after the next
     * notifyDataSetChanged.
     */
    public List<VideoInfo> getData() {
        return mData;
    }
}

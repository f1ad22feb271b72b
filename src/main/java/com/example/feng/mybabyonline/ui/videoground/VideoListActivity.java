/*
 * Lists the device's videos from the MediaStore in a two-column grid and hands the tapped file
 * back to the screen that opened it. initData builds the adapter and grid, then runs scanFile on
 * an IO thread and gives the resulting list to the adapter on the main thread. A tap posts the
 * chosen File on RxBus under code 102, which VideoUploadActivity subscribes to, and then closes
 * this screen.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.VideoUploadAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/*
 * 本地视频列表
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.frefreshLayout)
    FRefreshLayout frefreshLayout;
    /**
     * Filled once by the subscriber in initData; its item-click callback is what returns a
     * selection.
     */
    VideoUploadAdapter adapter;
    User user;

    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Column holding the video's file path; scanFile turns each value into a File.
     */
    private static final String MEDIA_DATA = MediaStore.Video.Media.DATA;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initData() {
        titleTv.setText("本地视频列表");

        user = new PreferencesUtil(this).getUser();
        // The progress view stays up until the adapter gets data from the background scan.
        frefreshLayout.showProgressView();

        adapter = new VideoUploadAdapter(this);
        adapter.setOnItemClick(new VideoUploadAdapter.OnItemClick() {
            @Override
            public void onItemClick(File data, int position) {
                // Code 102 is the code VideoUploadActivity listens on for a File, so the tap
                // becomes its selected video.
                RxBus.getDefault().postWithCode(102, data);
                finishActivity();
            }
        });

        // Grid of 2 columns with spacing 3, set up before data arrives so setNewData has a list to
        // fill.
        new FRefreshManager(this, adapter, frefreshLayout)
                .setLayoutManager(new MyGridLayoutManager(this, 2))
                .spaceDecoration(3)
                .build();
        // scanFile touches the ContentResolver, so it runs on Schedulers.io(); the list comes back
        // on the main thread because the adapter updates views.
        Flowable.fromCallable(new Callable<List<File>>() {
                    @Override
                    public List<File> call() throws Exception {
                        return scanFile();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> o) throws Exception {
                        adapter.setNewData(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only exceptions escaping the callable land here; scanFile catches its
                        // own, so a failed query usually shows an empty or partial grid instead.
                        showShortToast("未知异常请重试");

                    }
                });
    }

    @Override
    protected void setupInjector() {
    }

    @OnClick(R.id.back_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Reads every external video row, newest first by DATE_TAKEN, and wraps each DATA path in a
     * File. Any exception is logged and the files gathered so far are returned, so the result is
     * never null and may be empty.
     */
    private List<File> scanFile() {
        List<File> temp = new ArrayList<>();
        Cursor mCursor = null;

        try {
            String[] proj = {MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Images.Media._ID
            };
            mCursor = getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, proj,
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            int count = mCursor.getCount();
            // With zero rows the column lookups and loop are skipped and an empty list is
            // returned.
            if (count > 0) {
                int mDataColumnIndex = mCursor
                        .getColumnIndex(MEDIA_DATA);
                int mTitleColumIndex = mCursor
                        .getColumnIndex(MediaStore.Images.Media.TITLE);

                mCursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    // Positions run 0 to count-1, so each row is read exactly once in sorted
                    // order.
                    mCursor.moveToPosition(i);

                    String url = mCursor.getString(mDataColumnIndex);
                    mCursor.getString(mTitleColumIndex);
                    File f = new File(url);
                    temp.add(f);
                }
            }
        } catch (Exception e) {
            LogUtil.e("VideoListActivity.java", "scanFile(行数：138)-->>[]" + e);
        } finally {
            // The cursor is closed on success and on failure alike; it is null only if query
            // itself threw.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return temp;

    }
}

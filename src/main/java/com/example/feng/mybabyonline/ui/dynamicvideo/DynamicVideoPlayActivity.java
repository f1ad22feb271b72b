/*
 * Plays one video passed in by the launching intent and lets the user download it into the device
 * gallery. initData reads the cover URL, stream URL and video id from the intent extras. It sets
 * up the JZ player in normal window mode and loads the cover into the player's thumbnail with
 * Glide. A download click builds a request from the id alone and writes the response into the
 * LoveBaby_video folder. On success, downloadRecord moves the file into DCIM and inserts a
 * MediaStore video row with its size, dates and duration. The player's static state is consulted
 * first on back presses and released in onDestroy.
 */
package com.example.feng.mybabyonline.ui.dynamicvideo;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicVideoPlayActivity extends BaseActivity {
    /**
     * Taken from the "videoId" extra, defaulting to 0 when the extra is absent; only the download
     * request uses it, while playback uses VideoUrl.
     */
    private int VideoId;
    private String VideoUrl;
    private String name = "";
    private String PicUrl;
    /**
     * Folder that OkGo writes the raw download into; on success the file is moved out of here into
     * DCIM when renaming works.
     */
    final String path = Environment.getExternalStorageDirectory() + File.separator + "LoveBaby_video";

    @BindView(R.id.playerJC)
    JZVideoPlayerStandard vlcVideoPlayer;


    @BindView(R.id.title_tv)
    TextView titleTv;

    TextView infoTv;

    @BindView(R.id.Down_progressBar)
    LinearLayout down_progressBar;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_dynamic_video_play;
    }

    @Override
    protected void initData() {
        // Looks up the same three views that the @BindView fields name, so vlcVideoPlayer is set
        // before setUp and Glide use it below.
        findViews();
        // Keeps the display awake while this screen is shown, so long playback is not cut by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PicUrl = getIntent().getStringExtra("PicUrl");
        VideoUrl = getIntent().getStringExtra("path");
        VideoId = getIntent().getIntExtra("videoId", 0);

        // SCREEN_WINDOW_NORMAL starts the player embedded in the layout rather than fullscreen;
        // the title text is left empty.
        vlcVideoPlayer.setUp(VideoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

        // The thumbnail view shows the cover picture until playback starts.
        Glide.with(this).load(PicUrl).into(vlcVideoPlayer.thumbImageView);
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Starts a download for the id read in initData; the stream URL is not involved.
     */
    public void onDownloadClicked(View view) {
        DownloadVideo(VideoId);

    }

    public void DownloadVideo(int videoId) {
        // The server looks the video up by id, passed as the gradeGroupId query parameter; for
        // example, id 42 ends the URL with gradeGroupId=42.
        String url = "http://203.0.113.10:9012/macs_kindy/api/gradeGroup/downLoadVideoForPhone?gradeGroupId=" + videoId;


        Log.e("111", "onSuccess: url:= " + url);
        // Tagging the request with this activity lets OkGo cancel it by tag.
        GetRequest request = OkGo.<File>get(url)
                .tag(this);
        // Naming the file after the current millisecond keeps repeated downloads of the same video
        // from overwriting each other.
        request.execute(new FileCallback(path, System.currentTimeMillis() + ".mp4") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                Log.e("111", "onSuccess: file:= " + file);
                Log.e("111", "onSuccess: url:= " + url);
                ToastUtil.showToast(DynamicVideoPlayActivity.this, "下载完成,已保存在相册中");
                // Hides the progress layout before the gallery registration, which can be slow
                // because it reads the file's metadata.
                down_progressBar.setVisibility(View.GONE);
                downloadRecord(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToast(DynamicVideoPlayActivity.this, "下载失败");
                down_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                Log.e("111", "downloadProgress:大小：" + currentSize + "  zong: " + totalSize + " progress: " + progress + "  网速: " + networkSpeed / 1024 + "kb");
                // The progress layout appears only once bytes arrive, so a request that fails
                // before any data never shows it; both onSuccess and onError hide it again.
                if (currentSize > 0) {
                    down_progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 下载保存记录
    private void downloadRecord(File videoFile) {

        if (videoFile.exists()) {
            ContentValues contentValues;
            try {
                // Target is the public DCIM directory under the same timestamp file name.
                File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + videoFile.getName());
                // renameTo returns false, for example across file systems; the file is then
                // registered where it was downloaded, so the MediaStore row points at an existing
                // file either way.
                if (!videoFile.renameTo(newFile)) {
                    newFile = videoFile;
                }
                // The values are built from the final location, so DATA and SIZE describe the
                // moved file.
                contentValues = initCommonContentValues(newFile);
                contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Video.Media.DURATION, readDuration(newFile));
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                Log.e("111", "downloadRecord: 更新视频到图库成功");
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("111", "downloadRecord: 更新视频到图库失败");
            }

        }
    }

    /**
     * Returns the media length in milliseconds from the container metadata, or 0 when the key is
     * missing or opening or parsing fails; release in finally frees the native retriever on every
     * path.
     */
    private static long readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static ContentValues initCommonContentValues(File mCurrentPhotoFile) {

        ContentValues values = new ContentValues();

        // MediaStore keeps DATE_ADDED and DATE_MODIFIED in seconds, while DATE_TAKEN above is in
        // milliseconds; for example, 1,500,000 ms becomes 1500 s.
        final long currentTimeInSeconds = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Video.Media.TITLE, mCurrentPhotoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, mCurrentPhotoFile.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeInSeconds);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeInSeconds);
        // DATA holds the absolute path that ties the gallery row to the file on disk.
        values.put(MediaStore.Video.Media.DATA, mCurrentPhotoFile.getAbsolutePath());
        LogUtil.e("TAGD", "saveFile.getAbsolutePath()" + mCurrentPhotoFile.getAbsolutePath());
        LogUtil.e("TAGD", " saveFile.getName()" + mCurrentPhotoFile.getName());
        values.put(MediaStore.Video.Media.SIZE, mCurrentPhotoFile.length());
        return values;
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                finish();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the event itself, for example to leave
        // fullscreen; the activity finishes only otherwise.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player's shared static state so playback does not continue after this
        // screen is gone.
        JZVideoPlayer.releaseAllVideos();


    }

    /**
     * 初始化
     */
    public void findViews() {

        vlcVideoPlayer = findViewById(R.id.playerJC);
        titleTv = findViewById(R.id.title_tv);
        down_progressBar = findViewById(R.id.Down_progressBar);


    }

    /**
     * Set in onStop and cleared on the next onResume; nothing else in this class reads it.
     */
    boolean isResumeAgain = false;

    @Override
    protected void onStop() {
        super.onStop();
        isResumeAgain = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isResumeAgain) {
            isResumeAgain = false;

        }

    }


}

/*
 * Plays one shared video taken from the intent extras, overlays its comments as danmaku, and lets
 * the user like it, comment on it, toggle two danmaku layers and download the file. initData reads
 * the user and the video, asks the injected presenter for comment data, configures the player and
 * its controller components, prepares the danmaku view and starts the handler loop. The presenter
 * reports back through the refresh, loadMore, point and comment callbacks. Those callbacks share
 * commentList and curItem with myHandler, which turns one comment at a time into a scrolling
 * danmaku. A screen wake lock is taken in initData, released in onPause and onDestroy, and taken
 * again in onResume.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.CommentInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerVideoGroundPlayComponent;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundPlayContract;
import com.example.feng.mybabyonline.mvp.module.VideoGroundPlayModule;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPlayPresenter;
import com.example.feng.mybabyonline.support.other.BiliDanmukuParser;
import com.example.feng.mybabyonline.support.other.MediaControl;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the contract's view side, so the presenter built in setupInjector can push comment
 * lists and like or comment results back into this screen.
 */
public class VideoGroundPlayActivity extends BaseActivity implements
        VideoGroundPlayContract.View {

    /**
     * List position passed by the caller; it is only forwarded unchanged to the presenter's watch,
     * like and comment calls.
     */
    private int position;
    /**
     * Video shown here, read from the "video" extra; its address, frame address, id, comments and
     * like count drive playback, the cover, the download and the counter.
     */
    private VideoInfo video;
    /**
     * Shown only when the user's school type is 1; while a download runs it is hidden and
     * Down_progressBar is shown in its place.
     */
    @BindView(R.id.download_control_btn)
    ImageView download_control_btn;
    @BindView(R.id.Down_progressBar)
    ProgressBar Down_progressBar;
   @BindView(R.id.player)
    VideoView playerJC;
    /**
     * Layer that receives the user's own sent comments in commentSuccess; danmu_control_btn shows
     * or hides it.
     */
    @BindView(R.id.danmakuView)
    DanmakuView danmakuView;
    @BindView(R.id.point_btn)
    ImageView pointBtn;
    @BindView(R.id.point_number_tv)
    TextView pointNumberTv;
    /**
     * Toggles mMyDanmakuView, the controller component that carries the rotating comments, and not
     * danmakuView.
     */
    @BindView(R.id.danmu_tv)
    TextView danmu_tv;

    @BindView(R.id.comment_edit)
    EditText commentEdit;

    @BindView(R.id.send_btn)
    ImageView sendBtn;

    @BindView(R.id.danmu_control_btn)
    ImageView danmuControlBtn;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Built by createParser(null), so it parses no data and every danmaku on danmakuView comes
     * from addDanmaku calls.
     */
    private BaseDanmakuParser parser;
    /**
     * Holds the danmaku style settings and the factory that myHandler and commentSuccess use to
     * create danmaku; it is null until initDanmaku runs.
     */
    private DanmakuContext context;

    /**
     * While this layout is visible, each click restarts the 10-second HIDE_CODE timer.
     */
    @BindView(R.id.mediaControllerLayout)
    LinearLayout mediaControllerLayout;
    @Inject
    VideoGroundPlayPresenter presenter;

    private PowerManager.WakeLock wakeLock;

    private MediaControl mediaControl;

    //正在遍历的第几个
    private int curItem = 0;
    /**
     * Source of the comment rotation: it starts from the video's embedded comments, refreshSuccess
     * replaces it, and loadMoreSuccess and commentSuccess append to it.
     */
    private List<CommentInfo> commentList = new ArrayList<>();

    //显示时长
    private static final int PERIOD = 10000;
    /**
     * Message codes that myHandler dispatches on: UPDATE_CODE shows the next comment and HIDE_CODE
     * handles the control layout.
     */
    private static final int UPDATE_CODE = 2000;
    private static final int HIDE_CODE = 2001;
    /**
     * Base delay in ms; it is used for the first comment and as the starting value of the
     * per-comment delay.
     */
    private static final int ONE_SECOND = 1000;


    /**
     * Read from preferences in initData; only its school type is consulted, to decide whether
     * downloading is offered.
     */
    User user;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_video_ground_play;
    }

    @Override
    protected void initData() {
        try {
            // Any exception while reading the user or the extras is only logged, so the code below
            // runs with whatever was assigned.
            user = PreferencesUtil.getUser();
            if(user.getSchoolType()==1){
                download_control_btn.setVisibility(View.VISIBLE);
            }else{
                download_control_btn.setVisibility(View.GONE);
            }
            // Seeded with the current time; it picks the colour of each rotating danmaku.
            random = new Random(System.currentTimeMillis());
            video = (VideoInfo) getIntent().getSerializableExtra("video");
            position = (Integer) getIntent().getSerializableExtra("position");
        }catch (Exception e){
            LogUtil.e("VideoGroundPlayActivity.java","initData(行数：44)-->>[]"+e);
        }
        // Uses the comments embedded in the video, so the rotation can begin before the presenter
        // answers.
        if (!MyCommonUtil.isEmpty(video.getVideoComments())) {
            commentList = video.getVideoComments();
        }

        presenter.initData();
        // Requests fresh comment data for this video; the result arrives through the view
        // callbacks.
        presenter.getData(true,video);

        //保持屏幕常亮
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright wake lock keeps the display on during playback; onPause and onResume
        // release it and take it again.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();

        pointNumberTv.setText("点赞数：" + MyCommonUtil.getTextString("" + video.getPointsNumber()));
        danmu_tv.setText("弹幕");
        Log.e("111", "initData: 视频播放的地址是:http://203.0.113.10:9012/macs_kindy/video/"+video.getAddress());
        // Playback and cover URLs are the server's video path with the video's address and frame
        // address appended.
        String VideoUrl = "http://203.0.113.10:9012/macs_kindy/video/" + video.getAddress();
        String PicUrl = "http://203.0.113.10:9012/macs_kindy/video/" + video.getFrameAddress();
        playerJC.setUrl(VideoUrl);
        playerJC.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        // Adds the standard control components with the channel name as the title.
        controller.addDefaultControlComponent(video.getChannelName(), false);
        playerJC.setVideoController(controller);
        // The assignment inside the call sets mMyDanmakuView here, before the first UPDATE_CODE
        // fires a second later and before any danmu_tv click can use it.
        controller.addControlComponent(mMyDanmakuView = new MyDanmakuView(this));
        //设置封面
        PrepareView prepareView = new PrepareView(this);
        // The cover image goes into the thumb view inside PrepareView's own layout and is loaded
        // asynchronously by Glide.
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        Glide.with(this).load(PicUrl).into(thumb);
        controller.addControlComponent(prepareView);
        // Must run in this method, ahead of the delayed UPDATE_CODE, because the handler builds
        // danmaku through context.
        initDanmaku();
        //添加观看数量
        presenter.addWatchClick(video,position);
        //1s后开始更新评论
        myHandler.sendEmptyMessageDelayed(UPDATE_CODE, ONE_SECOND);
        // After 10 s, HIDE_CODE hides the keyboard and shows mediaControllerLayout.
        myHandler.sendEmptyMessageDelayed(HIDE_CODE, ONE_SECOND*10);
        // Refetches the comments every 3 minutes; RxLifecycle ties the subscription to this
        // activity's lifecycle, and the error consumer does nothing.
        Observable.interval(3, TimeUnit.MINUTES)
                .compose(RxLifecycle.bind(this).withObservable())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        presenter.getData(true,video);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }


    @Override
    protected void setupInjector() {
        // Builds the Dagger component with a module that holds this view and injects presenter;
        // presenter stays null until this has run.
        DaggerVideoGroundPlayComponent.builder()
                .videoGroundPlayModule(new VideoGroundPlayModule(this))
                .build()
                .inject(this);
    }

    private MyDanmakuView mMyDanmakuView;
    /**
     * Each click first hides the keyboard and, if the control layout is visible, restarts its
     * 10-second timer, so the timer counts from the last click.
     */
    @OnClick({R.id.send_btn, R.id.danmu_control_btn, R.id.back_btn,R.id.point_btn,R.id.danmu_tv,R.id.download_control_btn})
    public void onViewClicked(View view) {
        hideKeyboard(view);
        try {
            if(mediaControllerLayout.getVisibility()==View.VISIBLE){
                myHandler.removeMessages(HIDE_CODE);
                myHandler.sendEmptyMessageDelayed(HIDE_CODE,ONE_SECOND*10);
            }

        }catch (Exception e){
            LogUtil.e("VideoGroundPlayActivity.java","onViewClicked(行数：213)-->>[view]"+e);
        }
        switch (view.getId()) {
            case R.id.point_btn:
                presenter.pointClick(video,position);
                break;
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.danmu_tv:
                // Shows or hides the controller-hosted layer that carries the rotating comments.
                if(mMyDanmakuView.getVisibility()==View.VISIBLE){
                    mMyDanmakuView.setVisibility(View.GONE);
                }else{
                    mMyDanmakuView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.download_control_btn:
                //下载视频
                DownloadVideo(video);
                break;
            case R.id.send_btn:
                // An empty input ends here, after the keyboard and timer handling above; otherwise
                // the text is copied before the field is cleared and then sent.
                if(MyCommonUtil.isEmpty(commentEdit)){
                    return;
                }
                String temp=MyCommonUtil.getTextString(commentEdit);
                commentEdit.setText("");
                presenter.commentClick(temp,video,position);
                break;

            case R.id.danmu_control_btn:
                // The icon shows the opposite action: while the layer is shown it displays the
                // "no" image. Both branches then refetch the comment data.
                if (danmakuView.isShown()) {
                    danmakuView.hide();
                    danmuControlBtn.setImageResource(R.mipmap.ic_danmu_yes);
                } else {
                    danmakuView.show();
                    danmuControlBtn.setImageResource(R.mipmap.ic_danmu_no);
                }

                presenter.getData(true,video);
                break;
        }
    }

    /**
     * Download folder on external storage; each file in it is named with the current millisecond
     * time and ".mp4".
     */
    final String path = Environment.getExternalStorageDirectory() + File.separator + "LoveBaby_video";

    /**
     * Downloads the video by id through OkGo and tags the request with this activity. The
     * callbacks swap the button and the progress bar, and on success hand the file to
     * downloadRecord.
     */
    public void DownloadVideo(VideoInfo video) {
        String url = "http://203.0.113.10:9012/macs_kindy/api/square/downLoadVideoForPhone?videoId=" + video.getId();
        Log.e("111", "onSuccess: url:= " + url);
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(path,System.currentTimeMillis()+ ".mp4") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Log.e("111", "onSuccess: file:= " + file);
                        Log.e("111", "onSuccess: url:= " +url);
                        showShortToast("下载完成");
                        Down_progressBar.setVisibility(View.GONE);
                        download_control_btn.setVisibility(View.VISIBLE);
                        downloadRecord(file);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("111", "downloadProgress:大小："+currentSize+"  zong: "+totalSize+" progress: "+progress+"  网速: "+networkSpeed/1024+"kb");
                    // The progress bar replaces the button only once bytes have arrived, and the
                    // button stays hidden until success or error.
                    if(currentSize>0){
                        Down_progressBar.setVisibility(View.VISIBLE);
                        download_control_btn.setVisibility(View.GONE);
                    }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the default handling runs first, then a toast is shown and
                        // the button returns so the user can retry.
                        super.onError(call, response, e);
                        showShortToast("下载失败");
                        Down_progressBar.setVisibility(View.GONE);
                        download_control_btn.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * Moves the finished file into the public DCIM folder and inserts a MediaStore video row so
     * the gallery lists it. If the rename fails, the row points at the original path. A missing
     * file is skipped, and any exception is only logged.
     */
    private void downloadRecord(File file) {

        if (file.exists()) {
            try {
                File newFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+File.separator+file.getName());
                if (!file.renameTo(newFile)) {
                    newFile = file;
                }
                ContentValues values = initCommonContentValues(newFile);
                // DATE_TAKEN is stored in milliseconds, while initCommonContentValues stores
                // DATE_ADDED and DATE_MODIFIED in seconds, as MediaStore defines these columns.
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                Log.e("111", "downloadRecord: 更新视频到图库成功" );
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("111", "downloadRecord: 更新视频到图库失败" );
            }
        }
    }
    /**
     * Fills the MediaStore fields that follow from the file itself: name, absolute path, size, and
     * added and modified times. Times are whole seconds by integer division, so 123456789 ms
     * becomes 123456 s.
     */
    private static ContentValues initCommonContentValues(File saveFile) {
        ContentValues values = new ContentValues();
        long time = System.currentTimeMillis();
        long timeSeconds = time / 1000;
        values.put(MediaStore.Video.Media.TITLE, saveFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeSeconds);
        values.put(MediaStore.Video.Media.DATE_ADDED, timeSeconds);
        values.put(MediaStore.Video.Media.DATA, saveFile.getAbsolutePath());
        LogUtil.e("TAGD","saveFile.getAbsolutePath()"+saveFile.getAbsolutePath());
        LogUtil.e("TAGD"," saveFile.getName()"+saveFile.getName());

        values.put(MediaStore.Video.Media.SIZE, saveFile.length());
        return values;
    }
    /**
     * Looks up the MediaStore id of the video row whose DATA equals videoPath, then inserts a
     * mini-kind thumbnail row that points at coverPath. If no row matches, nothing is inserted.
     * The cursor is closed when the query returns one.
     */
    private void insertVideoThumb(String videoPath, String coverPath) {
        ContentResolver resolver = getContentResolver();
        String where = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {videoPath};
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, where, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Thumbnails.DATA, coverPath);
                values.put(MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
                values.put(MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.MINI_KIND);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the image bounds, so no pixel memory is allocated; decodeFile
                // normally returns null in this mode, and the recycle check below covers a
                // non-null result.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(coverPath, options);
                // Width and height are stored only when the bounds decode gave positive sizes, for
                // example when the cover file exists and is a readable image.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    values.put(MediaStore.Video.Thumbnails.WIDTH, options.outWidth);
                    values.put(MediaStore.Video.Thumbnails.HEIGHT, options.outHeight);
                }
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                resolver.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
            }
            cursor.close();
        }
    }

    Random random;
    /**
     * Five colours; random.nextInt(5) yields an index from 0 to 4, which matches the array length.
     */
    int[] colorArray = {-1, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000,-0xFFFF01};

    /**
     * 初始化弹幕
     */
    private void initDanmaku() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动弹幕最大显示10行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        //禁止顶部固定弹幕重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // An empty parser is enough because comments are injected one by one with addDanmaku
        // instead of being loaded from a stream.
        parser = createParser(null);
        context = DanmakuContext.create();
        // Stroked text with width 3, a speed factor and text scale of 1.2, and a margin of 40
        // between danmaku.
        context.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false) //是否禁止重复合并
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                // prepare() works asynchronously, so the view is started only from this callback.
                @Override
                public void prepared() {
                    danmakuView.start();
                }
            });


            // A tap on a danmaku is consumed, returning true, only when the tapped set has a last
            // item; long clicks and plain view clicks pass through.
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            // Called after the callback is registered, so that prepared() reaches it and starts
            // the view.
            danmakuView.prepare(parser, context);

            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
            danmakuView.show();
            // The layer starts visible, so the toggle icon starts in its "no" state.
            danmuControlBtn.setImageResource(R.mipmap.ic_danmu_no);
        }
    }

    @Override
    public void refreshSuccess(List<CommentInfo> commentInfoList) {
        // An empty result keeps the current list. The rotation is restarted either way, from
        // the first comment.
        if (!MyCommonUtil.isEmpty(commentInfoList)) {
            this.commentList = commentInfoList;
        }
        // Reset because a replaced list may be shorter than the old index; without it the handler
        // could read past the end.
        curItem = 0;
        //刷新成功后，重新开始计时
        if (myHandler != null) {
            // Removing the pending message keeps a single rotation chain running; two chains would
            // show comments twice as fast.
            myHandler.removeMessages(UPDATE_CODE);
            // The delay is 1000 ms minus 10 ms per comment, with a floor of 200: 30 comments give
            // 700 ms, and 80 or more give 200 ms.
            myHandler.sendEmptyMessageDelayed(UPDATE_CODE,
                    ONE_SECOND - commentList.size() * 10 < 200 ? 200 : ONE_SECOND - commentList.size() * 10);
        }

    }

    @Override
    public void refreshFaild(String error) {

    }

    @Override
    public void loadMoreSuccess(List<CommentInfo> commentInfoList) {
        if (!MyCommonUtil.isEmpty(commentInfoList)) {
            this.commentList.addAll(commentInfoList);
            if (myHandler != null) {
                myHandler.removeMessages(UPDATE_CODE);
                myHandler.sendEmptyMessageDelayed(UPDATE_CODE,
                        ONE_SECOND - commentList.size() * 10 < 200 ? 200 : ONE_SECOND - commentList.size() * 10);
            }
        }

    }

    @Override
    public void loadMoreFaild(String error) {

    }

    @Override
    public void pointSuccess(VideoInfo videoInfo, int position) {
        try {
            video.setPointsNumber(video.getPointsNumber() +1);
            pointNumberTv.setText(  "点赞数：" + MyCommonUtil.getTextString(""+video.getPointsNumber()));
        }catch (Exception e){
            LogUtil.e("VideoGroundPlayActivity.java","pointSuccess(行数：416)-->>[videoInfo, position]"+e);
        }

    }

    @Override
    public void commentSuccess(String comment, VideoInfo videoInfo, int position) {
        try {
            // The factory may return null for a type it cannot create; then nothing is added at
            // all.
            BaseDanmaku danmakuc = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_FIX_TOP);
            if (danmakuc == null || danmakuView == null) {
                return;
            }
            danmakuc.text = comment;
            danmakuc.padding = 5;
            danmakuc.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
            danmakuc.isLive = false;
            danmakuc.setTime(danmakuView.getCurrentTime() + 1200);
            // Text longer than five characters uses size 25, and shorter text uses size 30.
            danmakuc.textSize = danmakuc.text.length() > 5 ? 25 : 30;
            danmakuc.textColor = Color.RED;
            danmakuc.textShadowColor = Color.WHITE;
            danmakuc.borderColor = Color.RED;
            danmakuView.addDanmaku(danmakuc);
            commentList.add(new CommentInfo(comment));
        }catch (Exception e){
            LogUtil.e("VideoGroundPlayActivity.java","commentSuccess(行数：360)-->>[videoInfo, position]"+e);
        }

    }

    /**
     * A null stream gives a parser that returns an empty Danmakus. Otherwise the stream is read
     * with the Bili loader and parsed by BiliDanmukuParser; a load error is only printed, and the
     * parser is still built from whatever the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    //评论列表显示控制
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Each UPDATE_CODE shows one comment and schedules the next one, so the rotation
                // is a self-posting chain of messages.
                if(msg.what==UPDATE_CODE){
                    // With an empty list nothing is posted again, and the chain stops until
                    // refreshSuccess or loadMoreSuccess posts UPDATE_CODE.
                    if (!MyCommonUtil.isEmpty(commentList)) {
                        //创建弹幕
                        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                        if (danmaku != null) {
                            // curItem is in range because it wraps at the list size below and is
                            // reset to 0 whenever the list is replaced.
                            String content = commentList.get(curItem).getContent();
                            content = MyCommonUtil.getTextString(content);
                            danmaku.text = content;
                            danmaku.padding = 5;
                            danmaku.priority = 0;
                            danmaku.isLive = false;
                            //设置显示时间
                            danmaku.setTime(danmakuView.getCurrentTime() + 1300);
                            // Text longer than five characters uses size 25, otherwise 35; the
                            // colour is picked at random from colorArray.
                            danmaku.textSize = danmaku.text.length() > 5 ? 25 : 35;
                            danmaku.textColor = colorArray[random.nextInt(5)];

                            // Rotating comments go to the controller-hosted mMyDanmakuView, not to
                            // danmakuView.
                            mMyDanmakuView.addDanmaku(danmaku);
                        }
                        // curItem advances even when the factory returned null. After the last
                        // item it wraps to 0 and waits PERIOD (10 s) before the next round; with 3
                        // comments, for example, they appear about 970 ms apart and are followed
                        // by a 10 s pause.
                        curItem++;
                        if (curItem >= commentList.size()) {
                            curItem = 0;
                            myHandler.sendEmptyMessageDelayed(UPDATE_CODE, PERIOD);
                        } else {
                            myHandler.sendEmptyMessageDelayed(UPDATE_CODE,
                                    ONE_SECOND - commentList.size() * 10 < 200 ? 200 : ONE_SECOND - commentList.size() * 10);
                        }
                    }
                }else if(msg.what==HIDE_CODE){
                    // HIDE_CODE, posted 10 s after start and again after clicks, hides the soft
                    // keyboard and sets mediaControllerLayout visible.
                    hideKeyboard(danmakuView);
                    mediaControllerLayout.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                LogUtil.e("VideoGroundPlayActivity.java","handleMessage(行数：103)-->>[msg]"+e);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending UPDATE_CODE messages are removed, and the field is nulled so the null checks in
        // refreshSuccess and loadMoreSuccess skip rescheduling.
        if (myHandler != null) {
            myHandler.removeMessages(UPDATE_CODE);
            myHandler = null;
        }
        // Releases the wake lock only if it is held, because releasing a lock that is not held
        // throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The player and both danmaku layers are released before super.onDestroy.
        if (playerJC != null) {
            playerJC.release();
        }
        if (danmakuView != null) {
            danmakuView.release();
        }
        if (mMyDanmakuView != null) {
            mMyDanmakuView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the base activity's finish and then replaces the exit animation with a centred
        // fade.
        finishActivity();
         overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen-on lock is held only while the activity is in the foreground.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock is taken again only if it is not already held, since initData has taken it on
        // first launch.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
}

/*
 * Plays a live video stream in one of two modes, chosen in onCreate from the intent. If a "path"
 * extra is given, that address plays full-screen with the channel list hidden. Otherwise the "url"
 * extra plays above a refreshable list of the class's channels, loaded by getVideoList, and
 * picking a channel checks its type, status and weekly schedule before getPlayUrl fetches a stream
 * address. Each time playback starts, a Library and MediaPlayer pair is created for the
 * VideoPlayer and a Handler runnable is posted that calls checkPlay every five minutes, stopping
 * playback when the server returns the end code. Orientation changes switch between a full-screen
 * player and a 4:3 player, and onDestroy releases the player and cancels the check.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.media.MediaPlayer;
import com.garroto.media.ui.VideoPlayer;
import com.garroto.media.util.Library;
import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.bean.VideoManagerSwitch;
import com.example.feng.mybabyonline.support.adapter.VideoPlayListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.utils.ScreenUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：播放视频
 */
public class NewVideoActivity extends BaseActivity {

    /**
     * Looked up in onCreate rather than bound, and receives each new MediaPlayer through
     * attachMediaPlayer.
     */
    private VideoPlayer videoPlayer;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.fl_list)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.rltitle)
    RelativeLayout rltitle;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;

    /**
     * Recomputed before each portrait layout so the player width follows the current screen.
     */
    private int ScreenWidth;
    private int screenHeight;
    private Timer timer;
    private long startTime;
    private long endTime;
    /**
     * Stream address read from the extras in list mode; if it is empty the activity finishes
     * instead of playing.
     */
    private String url;
    /**
     * The channel being played or requested; onItemClick replaces it before the address request so
     * getPlayUrl can drop stale replies, and getVideoList uses its id to mark the list row.
     */
    private VideoInfo video;
    int isItem = 0;
    private VideoPlayListAdapter adapter;
    private FRefreshManager fRefreshManager;
    private ArrayList<VideoInfo> datas;
    private String classId;
    /**
     * The mediaPlayer and library are replaced together each time playback starts, and stop()
     * followed by cleanup() releases them before a channel switch, on the end code and on destroy.
     */
    private MediaPlayer mediaPlayer;
    private Library library;
    /**
     * Interval of the playback check in milliseconds: 5 * 60 * 1000 = 300000, which is five
     * minutes.
     */
    public static final int TIME = 5 * 60 * 1000;
    private int position;
    /**
     * Index into the current channel's schedule list, read from the extras in onCreate.
     */
    private int controlTime;
    /**
     * When non-empty it selects direct-play mode, and both layout methods check it so the list is
     * never shown in that mode.
     */
    private String path;
    /**
     * Posts runnable for the periodic check; each start of playback posts it once, and
     * removeCallbacks cancels the pending run.
     */
    Handler handler = new Handler();
    /**
     * Id sent by checkPlay; set from the channel's id whenever playback starts, and left null in
     * direct-play mode.
     */
    String dataid;

    @Override
    protected void initData() {
    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected int setRootViewId() {
        // The layout must contain every view id bound above as well as vp_player, which onCreate
        // looks up.
        return R.layout.newvideoplay;
    }

    //设置全屏播放
    private void setLandscape() {
        // In direct-play mode onCreate already made the player fill the screen, so only the title
        // bar needs hiding.
        if (!TextUtils.isEmpty(path)) {
            rltitle.setVisibility(View.GONE);
        } else {
            // List mode: the player grows to fill its parent and the list and title are hidden so
            // the video takes the whole screen.
            ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
            ScreenWidth = ScreenUtil.getScreenWidth(this);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlPlayer.setLayoutParams(layoutParams);
            frefreshLayout.setVisibility(View.GONE);
            rltitle.setVisibility(View.GONE);
        }
    }

    //设置返回正常模式
    private void setProtrait() {
        if (!TextUtils.isEmpty(path)) {
            rltitle.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
            ScreenWidth = ScreenUtil.getScreenWidth(this);
            layoutParams.width = ScreenWidth;
            // Keeps the player at 4:3, so a screen 1080 px wide gives a player 810 px high.
            layoutParams.height = ScreenWidth * 3 / 4;
            rlPlayer.setLayoutParams(layoutParams);
            frefreshLayout.setVisibility(View.VISIBLE);
            rltitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources; any value other than landscape or
        // portrait leaves the layout unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setProtrait();
        }
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = (VideoPlayer) findViewById(R.id.vp_player);
        timer = new Timer();

        // The presence of path decides the mode; name is only used as the title in direct-play
        // mode.
        path = getIntent().getStringExtra("path");
        String name = getIntent().getStringExtra("name");
        screenHeight = ScreenUtil.getScreenHeight(this);
        ScreenUtil.getScreenWidth(this);

        if (!TextUtils.isEmpty(path)) {
            Log.e("111", "onCreate: path=" + path);
            titleTv.setText(name);
            rlList.setVisibility(View.GONE);
            // Direct-play mode has no channel list, so the player is sized to fill the parent.
            ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlPlayer.setLayoutParams(layoutParams);
            if (path != null) {
                library = new Library();
                // startup() runs before the MediaPlayer is created, and every place that starts
                // playback keeps this order.
                library.startup();
                mediaPlayer = new MediaPlayer(this, path);
                mediaPlayer.OpenAudio(true);
                videoPlayer.attachMediaPlayer(mediaPlayer);
                videoPlayer.setScaleMode(2);
                // The first server check runs five minutes after playback starts.
                handler.postDelayed(runnable, TIME);
                // 直接按地址播放时没有视频信息
                if (video != null) {
                    dataid=""+video.getId();
                }
            } else {
                showShortToast("无设备地址");
            }
        } else {
            try {
                adapter = new VideoPlayListAdapter(this);
                adapter.setOnItemClick(new VideoPlayListAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(VideoInfo data, int position) {
                        if (data != null) {
                            // The pending check is cancelled first so no check runs for the old
                            // channel while the new address is pending; getPlayUrl posts it again
                            // on success.
                            handler.removeCallbacks(runnable);
                            Log.e("111", "onItemClick: 点击item先停止定时器");
                            showProgress();
                            titleTv.setText(data.getChannelName());
                            // The current stream is released before a new one is requested; both
                            // are null on the first pick if nothing is playing yet.
                            if (library != null && mediaPlayer != null) {
                                mediaPlayer.stop();
                                library.cleanup();
                                Log.e("111", "onItemClick: 有在播放的先停止");
                            }
                            // Set before the request so getPlayUrl's reply comparison accepts only
                            // the latest pick.
                            video = data;
                            // Playback is only attempted when both type and status equal 1; any
                            // other value ends the progress display with a toast.
                            if (data.getType() == 1) {
                                if (data.getStatus() == 1) {
                                    List<VideoManagerSwitch> videoManagerSwitch = data.getVideoManagerSwitch();
                                    int size = videoManagerSwitch.size();
                                    // An empty schedule list places no limit, so the address is
                                    // requested at once.
                                    if (size == 0) {
                                        getPlayUrl(data);
                                    } else {
                                        for (int i = 0; i < size; i++) {
                                            VideoManagerSwitch videoManagerSwitch1 = videoManagerSwitch.get(i);
                                            String startDate = videoManagerSwitch1.getStartDate();
                                            String endtDate = videoManagerSwitch1.getEndtDate();
                                            Date date = new Date();
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            String date2Str = dateFormat.format(date);
                                            // Each entry's start and end times of day are joined
                                            // to today's date, so a window such as 08:00:00 to
                                            // 17:00:00 is compared with the current time in
                                            // milliseconds.
                                            Date startdate = DateUtil.parse(date2Str + " " + startDate, "yyyy-MM-dd HH:mm:ss");
                                            Date endtdate = DateUtil.parse(date2Str + " " + endtDate, "yyyy-MM-dd HH:mm:ss");
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(startdate);
                                            long startT = calendar.getTimeInMillis();
                                            calendar.setTime(endtdate);
                                            long endT = calendar.getTimeInMillis();
                                            long currentT = date.getTime();
                                            calendar.setTime(date);
                                            long nowT = calendar.getTimeInMillis();
                                            int weekDay = videoManagerSwitch1.getWeekDay();//计划播放周：0.每天，1.周一，2.周二，3.周三，4.周四，5.周五，6.周六，7.周七
                                            int dayofweek = DateUtil.getDayofweek("");//返回值1~7，其中1表示周日，2表示周一，以此类推
                                            Log.e("111", "onItemClick:weekDay+ getDayofweek==" + weekDay + "---" + dayofweek);
                                            // A weekDay of 0 matches every day; the first matching
                                            // entry requests the address and breaks, so at most
                                            // one request is sent.
                                            if (weekDay == 0) {
                                                if (startT <= currentT && currentT <= endT) {
                                                    getPlayUrl(data);
                                                    break;
                                                }
                                            } else {
                                                // weekDay counts Monday as 1 and Sunday as 7, but
                                                // dayofweek counts Sunday as 1, so it is shifted
                                                // first: Monday 2 gives 1, Sunday 1 gives 7.
                                                if ((dayofweek + 5) % 7 + 1 == weekDay) {
                                                    if (startT <= currentT && currentT <= endT) {
                                                        getPlayUrl(data);
                                                        break;
                                                    }

                                                }
                                            }
                                            // A match breaks out before this check, so reaching
                                            // the last index here means no entry matched. For
                                            // example, with two entries and neither matching, the
                                            // toast appears at i = 1.
                                            if (i == (size - 1)) {
                                                stopProgress();
                                                showShortToast("不在开放时间段");
                                            }
                                        }
                                    }
                                } else {
                                    stopProgress();
                                    showShortToast("设备未开启");
                                }
                            } else {
                                stopProgress();
                                showShortToast("设备不在线");
                            }

                        }
                    }
                });

                // Pull-to-refresh reloads the channel list, and the empty view is disabled.
                fRefreshManager = new FRefreshManager(Fapp.application, adapter, frefreshLayout).spaceDecoration(2)
                        .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                        .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                getVideoList();
                            }
                        }).setIsShowEmptyEnable(false).build();

                // Failures while reading the extras, such as a missing position or controlTime
                // that cannot unbox, are logged, and the url check below still runs.
                video = (VideoInfo) getIntent().getSerializableExtra("video");
                position = (Integer) getIntent().getSerializableExtra("position");
                url = (String) getIntent().getSerializableExtra("url");
                controlTime = (Integer) getIntent().getSerializableExtra("controlTime");
                classId = (String) getIntent().getSerializableExtra("classId");
                List<VideoManagerSwitch> videoManagerSwitch = video.getVideoManagerSwitch();
                LogUtil.e("VideoPlayActivity.java", "url" + url);
                if (videoManagerSwitch != null && videoManagerSwitch.size() != 0) {
                    // controlTime chooses which schedule entry supplies startTime and endTime, so
                    // it must be a valid index into the list.
                    VideoManagerSwitch manager = videoManagerSwitch.get(controlTime);
                    Date startTime = DateUtil.parse(manager.getStartDate(), "HH:mm:ss");
                    this.startTime = startTime.getTime();
                    Date endTime = DateUtil.parse(manager.getEndtDate(), "HH:mm:ss");
                    this.endTime = endTime.getTime();
                }
            } catch (Exception e) {

                Log.e("111", "newVideoActivity.java: initData-=268" + e);
            }
            // Without a url, list mode has nothing to play and the activity finishes.
            if (MyCommonUtil.isEmpty(url)) {
                finishActivity();
            } else {
                titleTv.setText(MyCommonUtil.getTextString(video.getChannelName()));
                Log.e("111", "onCreate: newvideoactivity--url=" + url);
                try {
                    if (url != null && !url.equals("")) {
                        library = new Library();
                        library.startup();
                        mediaPlayer = new MediaPlayer(this, url);
                        mediaPlayer.OpenAudio(true);
                        videoPlayer.refreshDrawableState();
                        videoPlayer.attachMediaPlayer(mediaPlayer);
                        videoPlayer.setScaleMode(2);
                        // Same five-minute check as in direct mode, and dataid comes from the
                        // channel passed in the intent.
                        handler.postDelayed(runnable, TIME);
                        dataid=""+video.getId();
                        Log.e("111", "onCreate: 刚到页面有地址开始播放并打开定时器");
                    } else {
                        showShortToast("播放出错");
                    }
                } catch (Exception e) {
                    LogUtil.e("newVideoActivity.java", "libary(行数：225)-->>[]" + e);
                }
            }
            // Runs after playback is set up, so video is already known when the list marks the
            // selected row.
            getVideoList();
        }


    }

    public void getPlayUrl(VideoInfo videoInfo) {
        // A failure while building the body is only logged, and the request is still sent with
        // whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "PLAY_VIDEO");
            jsonObject.put("channelId", videoInfo.getChannelId());
            jsonObject.put("playType", 0);
            jsonObject.put("serviceCode", videoInfo.getServiceCode());
            jsonObject.put("type", 1);
        } catch (Exception e) {
            Log.e("111", "NewVideoActvity--getPlayUrl:请求参数异常 " + e);
        }
        PostRequest request = (PostRequest) OkGo.post()
                .tag(getTagName())
                .upJson(jsonObject);
        request.execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("111", "onSuccess: getPlayUrl班级设备点击item获得的地址：" + s);
                // A non-empty body is taken directly as the stream address.
                if (s != null && !s.equals("")) {
                    // A reply for a channel that is no longer selected is dropped.
                    if (videoInfo != video) {
                        return;
                    }
                    stopProgress();
                    // The new pair replaces the one that onItemClick stopped and cleaned up before
                    // the request.
                    library = new Library();
                    library.startup();
                    mediaPlayer = new MediaPlayer(NewVideoActivity.this, s);
                    mediaPlayer.OpenAudio(true);
                    videoPlayer.attachMediaPlayer(mediaPlayer);
                    Log.e("111", "onItemClick:点击item获取到地址开始播放新视频");
                    // The check restarts only once an address arrives, which pairs with the
                    // removeCallbacks in onItemClick.
                    handler.postDelayed(runnable, TIME);
                    dataid=""+videoInfo.getId();

                    Log.e("111", "onItemClick: 点击item获取到地址打开定时器");
                } else {
                    showShortToast("播放出错,请重试");
                    // With no address the check stays cancelled, so nothing polls for a channel
                    // that is not playing.
                    handler.removeCallbacks(runnable);
                    Log.e("111", "onItemClick: 点击item没有获取到地址停止定时器");
                    stopProgress();
                }
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                Log.e("111", "onMyError: getPlayUrl=" + errorMsg);
                // The check cancelled in onItemClick is not restarted here either.
                showShortToast("播放出错,请重试");
                stopProgress();
            }
        });
    }

    private void getVideoList() {
        // Without a connection only a toast is shown and no request is sent.
        if (NetUtil.isConnected(this)) {
            LogUtil.e("NewVideoActivity.java", "getData(行数：83)-->>[schoolName]" + classId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_VIDEO_BY_GRADEID");
                // classId comes from the extras and is null if reading them failed before it was
                // set.
                jsonObject.put("gradeId", classId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }

            PostRequest request = (PostRequest) OkGo.post()
                    .tag(getTagName())
                    .upJson(jsonObject);
            request.execute(new MyCallback<List<VideoInfo>>() {
                @Override
                public void onSuccess(List<VideoInfo> videoInfos, Call call, Response response) {
                    try {
                        // A null or empty result leaves the adapter's current rows in place, while
                        // refreshComplete still runs and ends the refresh indicator.
                        if (videoInfos != null && videoInfos.size() > 0) {
                            if (video != null) {
                                for (int i = 0, size = videoInfos.size(); i < size; i++) {
                                    VideoInfo videoInfo = videoInfos.get(i);
                                    // Only the first row whose id matches the current channel is
                                    // marked, so the list highlights what is playing.
                                    if (videoInfo.getId() == video.getId()) {
                                        videoInfo.setSelected(true);
                                        break;
                                    }
                                }
                            }
                            adapter.setNewData(videoInfos);
                        }
                        fRefreshManager.refreshComplete();
                    } catch (Exception e) {
                        Log.e("111", "NewVideoActivity-onSuccess: getVideoList=异常=" + e);
                    }

                }
            });
        } else {
            showShortToast(R.string.error_net);
        }
    }

    /**
     * Each run sends one check and reposts itself, repeating every TIME until removeCallbacks.
     * Because the reply arrives after the repost, removing it in checkPlay's reply cancels the
     * next run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkPlay();
            Log.e("111", "run(): 时间到打开定时器");
            handler.postDelayed(this, TIME);
        }
    };

    private void checkPlay() {
        try {
            // Asks the server whether the channel in dataid is still open, and the reply is
            // handled asynchronously in the callback.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestCode", "VIDEO_IS_OPEN");
            jsonObject.put("id", dataid);
            Log.e("111", "checkPlay: dataid="+dataid );
            PostRequest request = (PostRequest) OkGo.post()
                    .upJson(jsonObject);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject1 = new JSONObject(s);
                            Log.e("111", "checkPlay: 定时请求返回结果=" + jsonObject1.getString("result_code").toString());
                            // "0302" is the only result_code that ends playback; any other code is
                            // only logged, and a missing result_code throws a JSONException that
                            // is caught below.
                            if (jsonObject1.getString("result_code").equals("0302")) {
                                showShortToast("播放已经结束");
                                // Releases the stream with the same stop-then-cleanup pair used
                                // elsewhere, then ends the periodic runs.
                                mediaPlayer.stop();
                                library.cleanup();
                                handler.removeCallbacks(runnable);
                                Log.e("111", "onItemClick: 定时请求得到关闭命令停止播放并停止定时器");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("111", "NewVideoActivity-onSuccess: checkPlay=返回结果异常=" + e);
                    }
                }
            });
        } catch (JSONException e) {
            Log.e("111", "NewVideoActivity-: checkPlay=异常=" + e);
        }
    }

    @Override
    protected void onDestroy() {
        // Both must exist; in list mode they stay null if playback never started.
        if (mediaPlayer != null && library != null) {
            mediaPlayer.stop();
            library.cleanup();
        }
        super.onDestroy();
        // Removing the callbacks here stops any pending check from firing after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        Log.e("111", "onDestroy: 离开页面停止定时器");
    }
}

/*
 * Presents the play screen of a shared video. It checks the stored login, then pages through the
 * video's comments and posts likes, new comments, watch counts and cover screenshots to the server
 * with OkGo. Every request first checks the network through the activity, and most report back
 * through the activity's refresh, load-more, point or comment callbacks. Paging state lives in
 * curPage and maxPage, which the comment callbacks update from each response. initData must run
 * before pointClick or commentClick, because both read the user it stores.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.graphics.Bitmap;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.CommentInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundPlayContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPlayActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class VideoGroundPlayPresenter implements VideoGroundPlayContract.Presenter{
    /**
     * Number of the last comment page loaded. getData asks for curPage + 1 when loading more, and
     * curPage goes back to 1 after a refresh.
     */
    private int curPage = 1;
    /**
     * Total pages from the latest page result. The default of 10 holds only until the first
     * response overwrites it, and load-more stops once curPage reaches it.
     */
    private int maxPage = 10;
    private VideoGroundPlayActivity activity;
    private PreferencesUtil preferencesUtil;
    /**
     * Logged-in user set in initData. pointClick and commentClick take its id, name and icon for
     * their request bodies.
     */
    private User user;

    public VideoGroundPlayPresenter(VideoGroundPlayActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // A missing user or an empty id is treated as an expired login. A toast is shown and
            // the screen is closed, so it does not stay open without a user.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            // An exception while reading the stored user is only logged, and the screen stays
            // open.
            LogUtil.e("VideoPlayPresenter.java", "initData(行数：53)-->>[]" + e);
        }
    }

    @Override
    public void getData(final boolean isRefresh,VideoInfo videoInfo) {
        // Load-more past the last known page ends at once by reporting null items instead of
        // sending a request. For example, with curPage 3 and maxPage 3 nothing is sent.
        if (!isRefresh && curPage >= maxPage) {
            activity.loadMoreSuccess(null);
            return;
        }
        if (NetUtil.isConnected(activity)) {
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                json.put("orderBy", "createTime");
                json.put("order", "desc");
                json.put("pageSize", "2000000");
                // Refresh always asks for page 1, and load-more asks for the page after curPage,
                // e.g. page 3 when curPage is 2. curPage itself only moves once the response
                // arrives.
                json.put("pageNo", isRefresh ? 1 : curPage + 1);
                jsonObject.put("requestCode", "GET_COMMENTS_LIST");
                // The paging block is nested as a JSON string, not as a JSON object.
                jsonObject.put("page", json.toString());
                jsonObject.put("videoId", videoInfo.getId());
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // The request carries the activity's tag name as its OkGo tag.
            OkGo.post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<CommentInfo>>(activity) {
                        @Override
                        public void onSuccess(List<CommentInfo> commentInfos, Call call, Response response) {
                            if (activity != null) {
                                // The counter follows the pageNo that was sent. A refresh resets
                                // it to 1, and a load-more advances it by one.
                                if (isRefresh) {
                                    curPage = 1;
                                    activity.refreshSuccess(commentInfos);
                                } else {
                                    curPage++;
                                    activity.loadMoreSuccess(commentInfos);;
                                }
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pageResult) {
                            super.onPageResult(pageResult);
                            // Each response's total page count replaces maxPage, so the next
                            // load-more check uses the server's figure.
                            maxPage = pageResult.getTotalPage();
                        }

                        @Override
                        public void onMyError(int errorCode, String result) {
                            // The base error handling runs first. The failure then goes to the
                            // refresh or load-more path that made the request, with the code and
                            // message joined into one text.
                            super.onMyError(errorCode, result);
                            try {
                                if (activity != null) {
                                    if (isRefresh) {
                                        activity.refreshFaild("错误代码：" + errorCode + "," + result);
                                    } else {
                                        activity.loadMoreFaild("错误代码：" + errorCode + "," + result);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]" + e);
                            }
                        }
                    });
        } else {
            // Without a network the same failure callbacks receive the network error string, so
            // the calling refresh or load-more path still gets a result.
            if (isRefresh) {
                activity.refreshFaild(activity.getString(R.string.error_net));
            } else {
                activity.loadMoreFaild(activity.getString(R.string.error_net));
            }
        }
    }


    /**
     * Likes a video for the current user, with userId and videoId nested as a JSON string under
     * object. A reply of EXIST means this user already liked the video, so only a toast is shown.
     * Any other reply calls pointSuccess with the same video and list position.
     */
    @Override
    public void pointClick(final VideoInfo videoInfo, final int position) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("userId", user.getId());
                json.put("videoId", videoInfo.getId());
                jsonObject.put("requestCode", "POINT");
                jsonObject.put("object", json.toString());
            } catch (Exception e) {
                LogUtil.e("VideoPlayPresenter.java", "pointClick(行数：176)-->>[videoInfo, position]" + e);
            }
            OkGo.post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (activity != null) {
                                if ("EXIST".equals(s)) {
                                    activity.showShortToast("同一视频只能点赞一次，多次点赞不叠加");
                                } else {
                                    activity.pointSuccess(videoInfo, position);
                                }
                            }
                        }

                    });
        } else {
            // An offline click only shows a snackbar, and no request is queued.
            activity.showSnackBar(R.string.error_net);
        }
    }

    /**
     * Posts a comment carrying the user's id, name and icon together with the video id and the
     * text. The reply body is not inspected: any success calls commentSuccess with the original
     * text, video and position.
     */
    @Override
    public void commentClick(final String comment,final VideoInfo videoInfo, final int position) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("userId", user.getId());
                json.put("userName", user.getUserName());
                json.put("userIcon",user.getUserIcon());
                json.put("videoId", videoInfo.getId());
                json.put("content", comment);
                jsonObject.put("requestCode", "ADD_COMMENT");
                jsonObject.put("object", json.toString());

            } catch (Exception e) {
                LogUtil.e("VideoPlayPresenter.java", "pointClick(行数：176)-->>[videoInfo, position]" + e);
            }
            OkGo.post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (activity != null) {
                                    activity.commentSuccess(comment,videoInfo, position);
                            }
                        }

                    });
        } else {
            activity.showSnackBar(R.string.error_net);
        }
    }

    /**
     * Raises the video's watch count. It uses a plain StringCallback, so success is only logged
     * and no activity callback runs.
     */
    @Override
    public void addWatchClick(VideoInfo videoInfo, int position) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "WATCH_NUMBER");
                jsonObject.put("videoId", videoInfo.getId());
            } catch (Exception e) {
                LogUtil.e("VideoPlayPresenter.java", "pointClick(行数：176)-->>[videoInfo, position]" + e);
            }
            OkGo.<String>post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e("VideoPlayPresenter.java", "onSuccess(行数：221)-->>[s, call, response]增加成功 ");
                        }
                    });
        } else {
            activity.showSnackBar(R.string.error_net);
        }
    }

    /**
     * Writes the bitmap to a temp file as a JPEG at quality 100 and uploads it as the form field
     * channel. A non-empty reply is passed on as the image address to the String overload of
     * uploadScreenshot.
     */
    @Override
    public void uploadScreenshot(Bitmap bitmap, final VideoInfo videoInfo) {
        if (NetUtil.isConnected(activity)) {
            File file = null;
            try {
                // The current millis prefix keeps repeated screenshots from sharing a name.
                // The file is deleted once its upload ends.
                file = File.createTempFile(System.currentTimeMillis() + "Cache", ".jpg");
                file.deleteOnExit();

                // The stream is flushed and closed before the upload starts, so the file holds the
                // whole image.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();//输出
                bos.close();//关闭
            } catch (Exception e) {
                e.printStackTrace();
            }
            // file stays null only if createTempFile itself failed, and in that case nothing is
            // uploaded.
            if(file != null){
               // A final copy is needed because the anonymous callback captures it for deletion in
               // onAfter.
               final File cacheFile = file;
               OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/video/channelImage")
                        .params("channel",file)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // An empty reply carries no image address, so the second step is
                                // skipped.
                                if(!MyCommonUtil.isEmpty(s)){
                                    uploadScreenshot(s, videoInfo);
                                }
                            }

                            @Override
                            public void onAfter(String s, Exception e) {
                                super.onAfter(s, e);
                                cacheFile.delete();
                            }
                        });
            }
        }
    }

    /**
     * 上传缩略图url到网路
     */
    public void uploadScreenshot(String imageUrl,final VideoInfo videoInfo){
        // Records the uploaded image address against the video's channel id through
        // ADD_CHANNEL_IMAGES. When offline it does nothing, with no snackbar, and on success it
        // only logs.
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "ADD_CHANNEL_IMAGES");
                jsonObject.put("channelId",videoInfo.getChannelId());
                jsonObject.put("address",imageUrl);
            } catch (Exception e) {
                LogUtil.e("VideoPlayPresenter.java", "pointClick(行数：176)-->>[videoInfo, position]" + e);
            }
            OkGo.<String>post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e("VideoPlayPresenter.java", "onSuccess(行数：221)-->>[s, call, response]增加成功 ");
                        }
                    });
        }
    }

}

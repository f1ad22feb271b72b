/*
 * Loads the video list for the class of the stored user's default child and, when a video is
 * chosen, fetches its play URL and opens NewVideoActivity. initData checks the stored user and
 * child, then getClassId resolves the child's grade id and calls getData. getData posts
 * GET_VIDEO_BY_GRADEID and gives the list to ClassVideoFragment together with an empty flag.
 * getPlayUrl posts PLAY_VIDEO with the shared type field; on error code 8 while type is 0 it sets
 * type to 1 and calls getReTryPlayUrl, which sends the same request once more and reports any
 * error without retrying. Once switched, type stays 1 for later play requests, since no code here
 * sets it back to 0.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.contract.ClassVideoContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment;
import com.example.feng.mybabyonline.ui.classes.NewVideoActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassVideoPresenter implements ClassVideoContract.Presenter{

    private ClassVideoFragment fragment;
    private PreferencesUtil preferencesUtil;
    private User user;
    private BabyInfo babyInfo;
    /**
     * Set from the grade lookup; used as gradeId in getData and passed to the player in the
     * bundle.
     */
    private String classId;
    /**
     * Sent as type in PLAY_VIDEO requests. Starts at 0 and is changed only by the code-8 path in
     * getPlayUrl.
     */
    private int type = 0;

    public ClassVideoPresenter(ClassVideoFragment fragment) {
        this.fragment = fragment;
        this.preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // A missing user or empty id shows the expired-login toast and stops before any
            // request.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            // With no usable or open child, nothing is loaded and no message is shown.
            if (babyInfo == null || babyInfo.getId() < 0 || babyInfo.getIsOpen() == 0)
                return;
            getClassId(babyInfo);
        } catch (Exception e) {
            LogUtil.e("VideoGroundPresenter.java", "initData(行数：36)-->>[]" + e);
        }
    }

    @Override
    public void getClassId(BabyInfo babyInfo) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) return;
            PostRequest request = OkGo.post();
            // The response body string of GET_GRADE_BY_CHILDID is taken as the class id.
            request.tag(fragment.getTagName()).upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            classId=s;
                            Log.e("getClassId====", classId);
                            // The video list is not paged; one call loads the whole list for the
                            // class.
                            getData();
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }


    @Override
    public void getPlayUrl(final VideoInfo videoInfo, final int position, final int controlTime) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "PLAY_VIDEO");
                jsonObject.put("channelId", videoInfo.getChannelId());
                // playType is always 0 here and in the retry.
                jsonObject.put("playType", 0);
                jsonObject.put("serviceCode", videoInfo.getServiceCode());
                jsonObject.put("type", type);
            } catch (Exception e) {
                LogUtil.e("ClassVideoPresenter.java", "getPlayUrl(行数：98)-->>[videoInfo, position]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) return;
            fragment.showProgress("获取信息中");
            PostRequest request = OkGo.post();
            request.tag(fragment.getTagName()).upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty URL counts as a busy server: progress stops, a toast is shown
                        // and the player is not opened.
                        if (MyCommonUtil.isEmpty(s)) {
                            fragment.stopProgress();
                            fragment.showShortToast("服务器繁忙请稍后重试");
                            return;
                        }
                        if (fragment != null) {
                            fragment.stopProgress();
                            // The player receives the video, its list position, the play URL,
                            // controlTime and the current classId.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("video", videoInfo);
                            bundle.putSerializable("position", position);
                            bundle.putSerializable("url", s);
                            bundle.putSerializable("controlTime", controlTime);
                            bundle.putSerializable("classId", classId);
                            fragment.openActivity(NewVideoActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        if (fragment != null) {
                            // error code 8 on the first attempt: retry once with type 1
                            if (code == 8&&type==0) {
                                // Progress is not stopped here because the retry shows it again
                                // and stops it in its own callbacks.
                                type = 1;
                                // getReTryPlayUrl takes controlTime before position, the opposite
                                // order to getPlayUrl, and this call passes them in that order.
                                getReTryPlayUrl(videoInfo,controlTime,position);
                            }
                            else {
                                fragment.stopProgress();
                                fragment.refreshFaild("错误代码：" + code + "," + errorMsg);
                            }
                        }
                    }
                });
        } else {
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }
    /**
     * Same PLAY_VIDEO request as getPlayUrl, built with the current type (1 after the code-8
     * switch). Its error handler always stops progress and reports, so only one retry happens.
     */
    public void getReTryPlayUrl(final VideoInfo videoInfo, final int controlTime, final int position) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "PLAY_VIDEO");
                jsonObject.put("channelId", videoInfo.getChannelId());
                jsonObject.put("playType", 0);
                jsonObject.put("serviceCode", videoInfo.getServiceCode());
                jsonObject.put("type", type);
            } catch (Exception e) {
                LogUtil.e("ClassVideoPresenter.java", "getPlayUrl(行数：98)-->>[videoInfo, position]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) return;
            fragment.showProgress("获取信息中");
            PostRequest request = OkGo.post();
            request.tag(fragment.getTagName()).upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (MyCommonUtil.isEmpty(s)) {
                                fragment.stopProgress();
                                fragment.showShortToast("服务器繁忙请稍后重试");
                                return;
                            }
                            if (fragment != null) {
                                fragment.stopProgress();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("video", videoInfo);
                                bundle.putSerializable("position", position);
                                bundle.putSerializable("url", s);
                                bundle.putSerializable("controlTime", controlTime);
                                bundle.putSerializable("classId", classId);
                                fragment.openActivity(NewVideoActivity.class, bundle);
                            }
                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            // Any error, code 8 included, ends the attempt here.
                            if (fragment != null) {
                                fragment.stopProgress();
                                fragment.refreshFaild("错误代码：" + code + "," + errorMsg);
                            }
                        }
                    });
        } else {
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }


    @Override
    public void getData() {
        // Posts GET_VIDEO_BY_GRADEID with the current classId; it is called from getClassId once
        // that id is set.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_VIDEO_BY_GRADEID");
                jsonObject.put("gradeId", classId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) return;
            PostRequest request = OkGo.post();
            request.tag(fragment.getTagName()).upJson(jsonObject)
                    .execute(new MyCallback<List<VideoInfo>>(fragment) {
                        @Override
                        public void onSuccess(List<VideoInfo> videoInfos, Call call, Response response) {
                            if (fragment != null) {

                                    // The list is handed over before the empty check, so the
                                    // fragment also receives null or empty results.
                                    fragment.refreshSuccess(videoInfos);
                                Log.e("111", "onSuccess:response=+videoinfos" + response+"--"+videoInfos);
                                // setIsEmpty gets 0 for a list with at least one video. For null
                                // or empty it gets 1 and a short toast is shown.
                                if (videoInfos != null && videoInfos.size() >0) {
                                    fragment.setIsEmpty(0);
                                } else {
                                    fragment.setIsEmpty(1);
                                    Toast.makeText(fragment.getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            if (fragment != null)

                                fragment.refreshFaild("错误代码：" + code + "," + errorMsg);

                        }
                    });

        } else {
            // When offline and detached from its activity, the method returns without telling the
            // fragment.
            if (fragment.getActivity() == null)
                return;
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }
}

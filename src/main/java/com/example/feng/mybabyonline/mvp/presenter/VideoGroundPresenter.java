/*
 * Loads the video ground list for the fragment one page at a time. initData starts with a refresh.
 * getData builds a GET_VIDEO_PAGE request filtered by the fragment's video type, adding school and
 * grade filters only when the default baby exists and its isOpen flag is 1. Responses flow back
 * into the fragment's refresh or load-more callbacks, while curPage and maxPage track how far
 * paging has gone.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.util.Log;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class VideoGroundPresenter implements VideoGroundContract.Presenter{
    private User user;
    private VideoGroundFragment fragment;
    /**
     * Last page loaded. It is reset to 1 on refresh and raised by one after each successful
     * load-more.
     */
    private int curPage = 1;
    /**
     * Total pages from the latest page result. Until a response arrives, load-more stops after
     * page 10.
     */
    private int maxPage = 10;
    /**
     * Grade id read from preferences at each load.
     */
    String graedid ;
    public VideoGroundPresenter(VideoGroundFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void initData() {
        try {
            // The first load is a refresh, so it asks for page 1.
            getData(true);
        } catch (Exception e) {
            LogUtil.e("VideoGroundPresenter.java", "initData(行数：36)-->>[]" + e);
        }
    }
    @Override
    public void getData(final boolean isRefresh) {
        // When curPage has reached maxPage, e.g. 5 of 5, load-more reports null items without
        // sending a request.
        if (!isRefresh && curPage >= maxPage) {
            fragment.loadMoreSuccess(null);
            return;
        }
        if (NetUtil.isConnected(fragment.getActivity())) {
            // The user and the grade id are read at each load, so a change of the default baby
            // takes effect. The grade id defaults to an empty string.
            user = PreferencesUtil.getUser();
            graedid = (String) SPUtils.get(Fapp.getContext(),"dafaugradeid","");
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                json.put("orderBy", "createTime");
                json.put("order", "desc");
                json.put("pageSize", "20");
                // pageNo is 1 on refresh and curPage + 1 on load-more, with 20 items per page.
                json.put("pageNo", isRefresh ? 1 : curPage + 1);
                jsonObject.put("requestCode", "GET_VIDEO_PAGE");
                PreferencesUtil  preferencesUtil = new PreferencesUtil(Fapp.getContext());
                BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();

                // schoolId and gradeId are added only for a default baby whose isOpen is 1.
                // Otherwise the request carries neither field.
                if(babyInfo !=null&&babyInfo.getIsOpen()==1){
                    jsonObject.put("schoolId",user.getSchoolId());
                    jsonObject.put("gradeId",graedid);
                    Log.e("666", "getData: gradeId= "+graedid );
                };
                jsonObject.put("page", json.toString());
                // Every request carries the fixed status 2 and the fragment's typeId, converted to
                // a string.
                jsonObject.put("status", 2);
                jsonObject.put("videoTypeId",""+fragment.typeId);
                Log.e("666", "getData:= "+jsonObject );
            } catch (Exception e) {
                LogUtil.e("VideoGroundPresenter.java", "getData(行数：63)-->>[isRefresh]" + e);
            }
            OkGo.post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<VideoInfo>>(fragment) {
                        @Override
                        public void onSuccess(List<VideoInfo> videoInfos, Call call, Response response) {
                            try {
                                if (fragment != null) {
                                    if (isRefresh) {
                                        // After a refresh the counter restarts at 1, and after a
                                        // load-more it moves to the page just fetched.
                                        curPage = 1;
                                        fragment.refreshSuccess(videoInfos);
                                    } else {
                                        curPage++;
                                        fragment.loadMoreSuccess(videoInfos);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("VideoGroundPresenter.java", "onSuccess(行数：76)-->>[videoInfos, call, response]" + e);
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pageResult) {
                            super.onPageResult(pageResult);
                            // Each response's total page count replaces maxPage for the next
                            // load-more check.
                            maxPage = pageResult.getTotalPage();
                            LogUtil.e("ClassNewsPresenter.java", "onPageResult(行数：107)-->>[pageResult]" + pageResult.getTotalPage());
                        }

                        @Override
                        public void onMyError(int errorCode, String result) {
                            // The base onMyError is not called here. The failure goes straight to
                            // the fragment callback that matches the request type.
                            try {
                                if (fragment != null) {
                                    if (isRefresh) {
                                        fragment.refreshFaild("错误代码：" + errorCode + "," + result);
                                    } else {
                                        fragment.loadMoreFaild("错误代码：" + errorCode + "," + result);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]" + e);
                            }
                        }
                    });
        } else {
            // Offline loads report the network error through the same refresh or load-more failure
            // path.
            if (isRefresh) {
                fragment.refreshFaild(fragment.getString(R.string.error_net));
            } else {
                fragment.loadMoreFaild(fragment.getString(R.string.error_net));
            }
        }
    }

}

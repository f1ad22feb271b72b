/*
 * Presenter for the video ground page that loads the list of video types from the server and hands
 * it to the fragment. initData only calls getData and logs any exception; the request carries just
 * the code GET_VIDEOTYPES_LIST, and MyCallback parses the answer into a list of VideoTypeInfo.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoTypeInfo;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundPageContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class VideoGroundPagePresenter implements VideoGroundPageContract.Presenter {


    private VideoGroundPageFragment fragment;
    private PreferencesUtil preferencesUtil;
    private User user;

    public VideoGroundPagePresenter(VideoGroundPageFragment fragment) {
        this.fragment = fragment;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }


    @Override
    public void initData() {
        try {
            getData();
        } catch (Exception e) {
            LogUtil.e("VideoGroundPagePresenter.java", "initData(行数：36)-->>[]" + e);
        }
    }

    @Override
    public void getData() {
        // Offline, a snackbar with the network error is shown and nothing is requested.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_VIDEOTYPES_LIST");
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            // A detached fragment gets no request, since the callbacks would need its view.
            if (fragment == null || fragment.getActivity() == null)
                return;
            OkGo.<List<VideoTypeInfo>>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<VideoTypeInfo>>(fragment) {
                        @Override
                        public void onSuccess(List<VideoTypeInfo> videoTypeInfos, Call call, Response response) {
                            // Checked again on return, because the fragment may have been detached
                            // while the request was in flight.
                            if (fragment == null || fragment.getActivity() == null)
                                return;
                            // The list is handed to the fragment as received.
                            fragment.getDataSuccess(videoTypeInfos);
                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            // A failed load shows the empty layout, whose button retries.
                            if (fragment == null || fragment.getActivity() == null)
                                return;
                            fragment.getDataFaild(errorMsg);
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }


}

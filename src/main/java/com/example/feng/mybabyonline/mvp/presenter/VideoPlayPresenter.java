/*
 * Uploads a video's cover image for the play screen in two steps. uploadScreen posts the local
 * file to the channel image endpoint. A non-empty reply is taken as the image address and sent by
 * uploadScreenshot with ADD_CHANNEL_IMAGES, the channel id and the service code. Both steps do
 * nothing when offline, and initData has no work.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.contract.VideoPlayContract;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class VideoPlayPresenter implements VideoPlayContract.Presenter {
    VideoPlayActivity activity;

    public VideoPlayPresenter(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() {
    }

    /**上传视频的封面*/
    @Override
    public void uploadScreen(String file, final VideoInfo videoInfo) {
        if (NetUtil.isConnected(activity)) {
            // The path is wrapped in a File and sent as the form field channel. An empty reply
            // skips the second step.
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/video/channelImage")
                    .params("channel",new File(file))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if(!MyCommonUtil.isEmpty(s)){
                                uploadScreenshot(s, videoInfo);
                            }
                        }
                    });
        }
    }

    /**
     * Posts the image address with the video's channel id and its serviceCode, which the ground
     * play screen's version does not send. Success is only logged.
     */
    public void uploadScreenshot(String imageUrl, final VideoInfo videoInfo){
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "ADD_CHANNEL_IMAGES");
                jsonObject.put("channelId",videoInfo.getChannelId());
                jsonObject.put("address",imageUrl);
                jsonObject.put("serviceCode",videoInfo.getServiceCode());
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

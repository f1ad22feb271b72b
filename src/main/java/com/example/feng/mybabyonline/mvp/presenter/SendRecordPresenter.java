/*
 * Sends a child-growth record for the signed-in parent's default child, with its photos and a
 * visibility value. initData reads the stored user and default child, and closes the screen when
 * no user id is stored. uploadImages compresses the picked images, posts them as multipart files
 * and hands the server's reply string to the activity. sendRecord posts the text, the visibility
 * value and an image string as one JSON request. Once the server accepts it, sendRecord broadcasts
 * on the RxBus and closes the screen a second later.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.SendRecordContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.record.SendRecordActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nanchen.compresshelper.CompressHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SendRecordPresenter implements SendRecordContract.Presenter {

    PreferencesUtil preferencesUtil;

    User user;

    /**
     * Default child read in initData; sendRecord refuses to send while it is null and sends its id
     * as childId.
     */
    BabyInfo babyInfo;

    /**
     * View that every step reports to; the network callbacks test it for null before using it.
     */
    private SendRecordActivity activity;

    public SendRecordPresenter(SendRecordActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {

        try {
            user = PreferencesUtil.getUser();
            // The child is read before the login check, so it is set even when the screen is then
            // closed for a missing user.
            babyInfo = PreferencesUtil.getDefaultBaby();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }

        } catch (Exception e) {
            // Any exception is only logged, so the presenter keeps whatever user and child were
            // read before it was thrown.
            LogUtil.e("AddBabyPresenter.java", "initData(行数：48)-->>[]" + e);
        }


    }

    @Override
    public void sendRecord(String info,String recordImages,int permission) {
        // Connectivity is checked before the child, so an offline user with no stored child sees
        // the network message, not the missing-child toast.
        if (NetUtil.isConnected(activity)){
            if (babyInfo == null) {
                activity.showShortToast("您还没有添加孩子");
                return;
            }
            final JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                //发送操作的字段
                jsonObject1.put("info", info);
                // The permission value goes into isOpen as given, with no range check.
                jsonObject1.put("isOpen",permission);
                jsonObject1.put("childId", babyInfo.getId());

                jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_GROWTH");
                // The inner object is stored as a JSON string under "object", beside the
                // "ADD_OR_UPDATE_CHILD_GROWTH" request code.
                jsonObject.put("object", jsonObject1.toString());
                // Unlike the text fields, the image string sits on the outer request, next to
                // requestCode and object, not inside the serialized inner object.
                jsonObject.put("imageUrl",recordImages);
            } catch (Exception e) {
                // A failure while building the JSON is only logged, and the request still goes out
                // with whatever fields were set.
                LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]" + e);
            }

            activity.showProgress("发布中");
            // post() is given no URL here, and MyCallback is built with the activity; a failed
            // request is left to that class.
            OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (null != activity) {
                        // Posts code 11 on the app-wide RxBus, so any subscriber for that code
                        // hears of the new record.
                        RxBus.getDefault().postWithCode(11, "发布成功");
                        // Waits one second before closing. RxLifecycle ties the timer to the
                        // activity's lifecycle, and observeOn runs finishActivity on the main
                        // thread.
                        Flowable.timer(1, TimeUnit.SECONDS).compose(RxLifecycle.<Long>bind(activity).<Long>withFlowable()).observeOn(
                                AndroidSchedulers.mainThread()
                        ).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (null != activity)
                                    activity.finishActivity();
                            }
                        });
                    }
                }
            });
        }else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void uploadImages(List<ImageItem> imageInfoList) {
        if (NetUtil.isConnected(activity)) {
            if (null != activity)
                activity.showProgress("开始上传");
            // An empty list skips the loop and still posts a request with no files.
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < imageInfoList.size(); i++) {
                File file = new File(imageInfoList.get(i).path);
                // Each image is scaled to at most 720x960 and saved as a quality-80 JPEG in the
                // public Pictures directory. Its name uses the current milliseconds plus the
                // index, so two images compressed in the same millisecond end in _0.jpg and
                // _1.jpg.
                File newFile = new CompressHelper.Builder(activity)
                        .setMaxWidth(720)
                        .setMaxHeight(960)
                        .setQuality(80)
                        .setFileName(new java.util.Date().getTime() + "_" + i + ".jpg")
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .build()
                        .compressToFile(file);
                fileList.add(newFile);
            }
            // All compressed files go up in one multipart request under the "childGrowthImage"
            // field, in picking order.
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/childGrowth/uploadChildGrowth")
                    .addFileParams("childGrowthImage", fileList)
                    .execute(new StringCallback() {
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            // progress runs from 0 to 1 and the int cast truncates, so 0.999 shows
                            // as "99%".
                            if (null != activity)
                                activity.updateProgress((int) (progress * 100) + "%");
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The server's reply goes to the activity unchanged; nothing here
                            // parses it.
                            if (null != activity)
                                activity.uploadImagesSuccess(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The base handler runs first, then the view shows a failure message.
                            super.onError(call, response, e);
                            if (null != activity)
                                activity.showSnackBar("上传失败");
                        }
                    });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
}

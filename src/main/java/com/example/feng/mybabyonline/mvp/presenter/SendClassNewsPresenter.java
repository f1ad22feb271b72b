/*
 * Builds and sends a class-news post for the signed-in parent's default child, and uploads the
 * photos that go with it. initData reads the stored user and default child, and closes the screen
 * when no user id is stored. uploadImages compresses the picked images, posts them as multipart
 * files and hands the server's reply string to the activity. sendClassNews posts the text, an
 * image string and the class id as one JSON request. Once the server accepts it, sendClassNews
 * broadcasts on the RxBus and closes the screen a second later.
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
import com.example.feng.mybabyonline.mvp.contract.SendClassNewsContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;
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

public class SendClassNewsPresenter implements SendClassNewsContract.Presenter {

    /**
     * View that every check and callback reports to; the network callbacks test it for null before
     * using it.
     */
    private SendClassNewsActivity activity;

    private User user;

    private PreferencesUtil preferencesUtil;

    /**
     * Only stores the view and builds the preferences helper; stored user data is not read until
     * initData runs.
     */
    public SendClassNewsPresenter(SendClassNewsActivity context) {
        this.activity = context;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {

        try {
            user = PreferencesUtil.getUser();
            // The default child is read before the login check, so it is set even when the screen
            // is then closed for a missing user.
            defaultBaby = PreferencesUtil.getDefaultBaby();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }

        } catch (Exception e) {
            // Any exception is only logged, so the presenter carries on with whatever user and
            // child were read before it was thrown.
            LogUtil.e("AddBabyPresenter.java", "initData(行数：48)-->>[]" + e);
        }


    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Set by the view through setClassId; sendClassNews refuses to send while it is null or empty.
     */
    private String classId;

    /**
     * Default child read in initData; its id is sent as childId, and a null value blocks sending.
     */
    private BabyInfo defaultBaby;

    @Override
    public void sendClassNews(String info, String grdeImages) {
        // Checks run in a fixed order: a missing child, then an empty class id, then connectivity.
        // Each failure shows its own message and sends nothing.
        if (defaultBaby == null) {
            activity.showShortToast("您还没有添加孩子");
            return;
        }
        if (MyCommonUtil.isEmpty(classId)) {
            activity.showShortToast(R.string.error_class_empty);
            return;
        }
        if (NetUtil.isConnected(activity)) {
            final JSONObject jsonObject = new JSONObject();
            // Holds the post fields; it is stored in the outer request as a JSON string under
            // "object", not as a nested object, beside the "ADD_GRADE_GROUP" request code. "type"
            // is always sent as 0.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("info", info);
                jsonObject1.put("grdeImages", grdeImages);
                jsonObject1.put("gradeId", classId);
                jsonObject1.put("type", 0);
                jsonObject1.put("childId", defaultBaby.getId());

                jsonObject.put("requestCode", "ADD_GRADE_GROUP");
                jsonObject.put("object", jsonObject1.toString());
            } catch (Exception e) {
                // A failure while building the JSON is only logged, and the request still goes out
                // with whatever fields were set before it.
                LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]" + e);
            }

            activity.showProgress("发布中");
            // post() is given no URL here, and MyCallback is built with the activity; handling of
            // a failed request is left to that class.
            OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (null != activity) {
                        // Posts code 10 on the app-wide RxBus before closing, so any subscriber
                        // for that code hears of the new post.
                        RxBus.getDefault().postWithCode(10, "发布成功");
                        // Waits one second before closing. RxLifecycle ties the timer to the
                        // activity's lifecycle, so the close is dropped if the screen goes first.
                        // observeOn moves finishActivity onto the main thread.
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
        } else {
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
            // Compression runs one image after another on the calling thread. Each image is scaled
            // to at most 720x960 and saved as a quality-80 JPEG in the public Pictures directory,
            // named by the current time in milliseconds and the image's index.
            for (int i = 0; i < imageInfoList.size(); i++) {
                // The index in the name keeps files apart when two images are compressed in the
                // same millisecond: they end in _0.jpg and _1.jpg.
                File file = new File(imageInfoList.get(i).path);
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
            // All compressed files go up in one multipart request under the "gradeGroup" field, in
            // the order the images were picked.
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/gradeGroup/uploadGradeGroup")
                    .addFileParams("gradeGroup", fileList)
                    .execute(new StringCallback() {
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            // progress is a fraction from 0 to 1; multiplying by 100 and casting
                            // to int truncates, so 0.456 shows as "45%".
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

/*
 * Drives the screen for adding photos to a child album. It checks that a stored user is present,
 * compresses and uploads the picked images, then sends the album record with the combined image
 * list. Each step reports back through the AddAlbumPhotoActivity it holds, using that activity's
 * progress, snackbar and toast methods. Network work runs only when NetUtil reports a connection;
 * otherwise a snackbar with the network error string appears. After a successful save it signals
 * over RxBus with code 17 and closes the activity one second later.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AddAlbumPhotoContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity;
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AddAlbumPhotoPresenter implements AddAlbumPhotoContract.Presenter {
    /**
     * The activity serves both as the view that receives results and as the Context for network
     * checks and image compression; most callbacks test it for null before use.
     */
    private AddAlbumPhotoActivity activity;
    private PreferencesUtil preferencesUtil;
    private User user;

    public AddAlbumPhotoPresenter(AddAlbumPhotoActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    /**
     * Reads the saved user. With no user or an empty id, the activity shows the login-timeout
     * toast and closes itself. An exception while reading is only logged, so the screen stays open
     * in that case.
     */
    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            LogUtil.e("AddBabyPresenter.java", "initData(行数：48)-->>[]" + e);
        }
    }

    @Override
    public void addAlbumPhoto(AlbumInfo albumInfo, String images) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            try {
                StringBuilder stringBuilder = new StringBuilder();

                // Existing image addresses come first, each followed by a comma, and then the
                // images string is appended as is. For existing a.jpg and b.jpg and images
                // "c.jpg,d.jpg", the builder holds "a.jpg,b.jpg,c.jpg,d.jpg".
                if (!MyCommonUtil.isEmpty(albumInfo.getImages())) {
                    for (int i = 0; i < albumInfo.getImages().size(); i++) {
                        stringBuilder.append(albumInfo.getImages().get(i).getImageAddress() + ",");
                    }
                }

                stringBuilder.append(images);

                jsonObjectData.put("info", albumInfo.getInfo());
                jsonObjectData.put("imageAddress", MyCommonUtil.getTextString(stringBuilder.toString()));
                jsonObjectData.put("id", albumInfo.getId());
                jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_ALBUM");
                jsonObject.put("object", jsonObjectData.toString());
            } catch (Exception e) {
                LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]" + e);
            }

            activity.showProgress("处理中");

            // The JSON is posted through MyCallback, which receives the activity; only onSuccess
            // is handled here.
            OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        // Any RxBus subscriber filtering on code 17 is notified before this screen
                        // closes.
                        RxBus.getDefault().postWithCode(17, "发布成功");

                        // Waits one second before closing. The timer is bound to the activity
                        // through RxLifecycle, and the close runs on the main thread.
                        Flowable.timer(1, TimeUnit.SECONDS).compose(RxLifecycle.bind(activity).<Long>withFlowable()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (activity != null) {
                                    activity.finishActivity();
                                }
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
            if (activity != null) {
                activity.showProgress("开始上传");
            }

            List<File> files = new ArrayList<>();

            // Each picked image is compressed to a JPEG of at most 720x960 at quality 80. It is
            // written to the public Pictures directory and named by the current time in
            // milliseconds and its index.
            for (int i = 0; i < imageInfoList.size(); i++) {
                File oleFile = new File(imageInfoList.get(i).path);
                File newFile = new CompressHelper.Builder(activity)
                        .setMaxWidth(720)
                        .setMaxHeight(960)
                        .setQuality(80)
                        .setFileName(new Date().getTime() + "_" + i + ".jpg")
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .build()
                        .compressToFile(oleFile);

                // The files keep the same order as imageInfoList.
                files.add(newFile);
            }

            // A plain StringCallback is used here, so the raw response string reaches the activity
            // without being parsed.
            OkGo.<String>post("http://203.0.113.1:9012/macs_kindy/api/childAlbum/uploadChildAlbum")
                    .addFileParams("childAlbum", files).execute(new StringCallback() {

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    if (activity != null) {
                        activity.updateProgress(((int) (progress * 100)) + "%");
                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        activity.uploadImagesSuccess(s);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    if (activity != null) {
                        activity.showSnackBar("上传失败");
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void updateAlbum() {
        activity.openActivity(AlbumListActivity.class);
    }
}

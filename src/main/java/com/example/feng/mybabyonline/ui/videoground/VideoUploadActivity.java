/*
 * Collects a title, a type and a local video, then publishes them through three requests in a
 * fixed order. The RxBus subscriber in initData stores the picked file and its thumbnail; the type
 * dialog stores videoTypeInfo from the list that getVideoType loads. Upload first posts the
 * thumbnail as a JPEG (uploadImage), then the video file (uploadVideo), then an ADD_VIDEO record
 * (updateVideo) that carries both server responses, so each step starts only from the previous
 * one's success. One progress dialog spans the chain and is closed on error or when the screen
 * finishes.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoTypeInfo;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.ui.classes.VideoPlayActivity;
import com.example.frecyclerviewlibrary.utils.DensityUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class VideoUploadActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.select_btn)
    TextView selectBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.iv_video_preview)
    ImageView ivVideoPreview;
    @BindView(R.id.select_video_tv)
    TextView selectVideoTv;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.upload_btn)
    TextView uploadBtn;
    /**
     * Read from preferences in initData; updateVideo takes the grade, school and user ids from it.
     */
    User user;
    /**
     * Empty until getVideoType succeeds, so the type dialog refuses to open before then; success
     * replaces the list object.
     */
    List<VideoTypeInfo> typeList = new ArrayList<>();
    VideoTypeInfo videoTypeInfo;
    /**
     * Null until a video arrives on RxBus; the upload button refuses to start while it is null.
     */
    File selectFile;
    /**
     * Serves both as the 100dp preview and as the source of the frame JPEG written in uploadImage.
     */
    private Bitmap bitmap;
    /**
     * Server responses from the frame and video uploads, passed on as frameAddress and address in
     * updateVideo.
     */
    String videoImage, videoUrl;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected void initData() {
        titleTv.setText("上传视频");

        user = new PreferencesUtil(this).getUser();
        // Receives the File that VideoListActivity posts under code 102; the binding ends the
        // subscription with this activity's lifecycle.
        RxBus.getDefault().toObservableWithCode(102, File.class)
                .compose(RxLifecycle.bind(this).withObservable())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (file != null) {
                            selectFile = file;

                            final String path = selectFile.getPath();
                            bitmap = ThumbnailUtils.
                                    createVideoThumbnail(path, 2);
                            // Scales the video frame down to a square of 100dp converted to pixels
                            // for this screen's density.
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, DensityUtil.dp2px(VideoUploadActivity.this, 100),
                                    DensityUtil.dp2px(VideoUploadActivity.this, 100), 2);
                            ivVideoPreview.setImageBitmap(bitmap);
                            selectVideoTv.setText(MyCommonUtil.getTextString(selectFile.getName()));

                            // Set again on every pick; path is captured per pick, while the name
                            // is read from selectFile when the tap happens.
                            ivVideoPreview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(VideoUploadActivity.this, VideoPlayActivity.class);
                                    intent.putExtra("path", path);
                                    intent.putExtra("name", selectFile.getName());
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                });
        getVideoType();
    }

    @Override
    protected void setupInjector() {
    }

    @OnClick({R.id.back_btn, R.id.select_btn, R.id.type_tv, R.id.upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.select_btn:
                openActivity(VideoListActivity.class);
                break;
            case R.id.type_tv:

                if (MyCommonUtil.isEmpty(typeList)) {
                    showShortToast("暂无可选视频类型");
                    return;
                }
                // Names are copied in typeList order so a dialog index maps straight back to a
                // VideoTypeInfo.
                List<String> temp = new ArrayList<>();
                for (VideoTypeInfo v : typeList) {
                    temp.add(v.getName());
                }
                new ShowDialogUtil(this).showDialog("视频类型", temp, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        // Position 0 is ignored and position n maps to index n-1: position 1
                        // selects typeList.get(0).
                        if (position > 0) {
                            videoTypeInfo = typeList.get(position - 1);
                            typeTv.setText(temp.get(position - 1));
                        }
                    }
                });
                break;
            case R.id.upload_btn:

                // Checks run in this order; the first that fails shows its toast and nothing is
                // uploaded.
                if (MyCommonUtil.isEmpty(titleEdit)) {
                    showShortToast("请填写视频标题");
                    return;
                }
                if (MyCommonUtil.isEmpty(typeTv)) {
                    showShortToast("请选择视频类型");
                    return;
                }
                if (selectFile == null) {
                    showShortToast("请选择视频");
                    return;
                }
                // getZipSize returns bytes, so dividing by 1024 twice gives megabytes.
                double vz = getZipSize(selectFile);
                Log.e("222", "accept: vz=   " + vz / 1024 + "kb   " + getZipSize(selectFile) / 1024 / 1024 + "Mb");
                // Example: 150,000,000 bytes is about 143.05 MB and is refused; exactly
                // 104,857,600 bytes gives 100.0, which is not above 100, and passes.
                if (getZipSize(selectFile) / 1024 / 1024 > 100) {
                    showShortToast("不能大于100MB");
                    return;
                }
                uploadImage();

                break;
        }
    }

    /*
     * 获取视频的类型
     */
    private void getVideoType() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries only this code; the callback receives the parsed type list.
            jsonObject.put("requestCode", "GET_VIDEOTYPES_LIST");
        } catch (Exception e) {
            LogUtil.e("VideoUploadActivity.java", "getVideoType(行数：144)-->>[]" + e);
        }

        showProgress("获取视频类型");
        PostRequest postRequest = OkGo.post();

        postRequest.upJson(jsonObject)
                .execute(new MyCallback<List<VideoTypeInfo>>(this) {
                    @Override
                    public void onSuccess(List<VideoTypeInfo> videoTypeInfos, Call call, Response response) {
                        // The dialog is stopped here only on success.
                        typeList = videoTypeInfos;
                        stopProgress();
                    }
                });
    }


    /**
     * Writes the current thumbnail to a temporary JPEG, uploads it, then calls uploadVideo with
     * videoImage set. An upload error ends the whole chain with a snackbar.
     */
    private void uploadImage() {
        showProgress("开始上传");
        File file = null;
        BufferedOutputStream bos = null;
        try {
            // Timestamp prefix keeps names distinct between uploads; the file lands in the default
            // temp directory.
            file = File.createTempFile(System.currentTimeMillis() + "Cache", ".jpg");
            // The temp file is removed when the frame upload ends, or at the latest when the VM exits.
            file.deleteOnExit();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the frame at full JPEG quality; flush pushes the buffered bytes
            // before close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted and the reference nulled, which sends control to
            // the skip branch below.
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If no temp file could be written, the frame upload is skipped. videoImage then keeps its
        // earlier value.
        if (file == null) {
            uploadVideo();
            return;
        }
        // A final copy is needed because the anonymous callback cannot use the reassigned local.
        final File frameFile = file;
        PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/square/uploadFramForPhone");
        postRequest.params("videoFrame", file)
                .execute(new StringCallback() {
                    /**
                     * 上传过程中的进度信息，在主线程中执行，可以更新 UI 进度条
                     *
                     * @param currentSize  已上传的数据长度
                     * @param totalSize    总数据的长度
                     * @param progress     上传的进度，已经处理好的百分比，0-1.0之间
                     * @param networkSpeed 上传的网速，每秒钟为单位
                     */
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        // Progress runs from 0 to 1.0; 0.456 becomes 45.6, truncated to 45, shown
                        // as "45%".
                        updateProgress(((int) (100 * progress)) + "%");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The temp frame is deleted after either outcome, so only the server keeps
                        // it.
                        frameFile.delete();
                        videoImage = s;
                        // The video upload starts only after the frame URL is stored, so
                        // updateVideo sees both values.
                        uploadVideo();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error the chain stops here; the video itself is never sent.
                        frameFile.delete();
                        stopProgress();
                        showSnackBar("上传失败");
                    }
                });
    }


    /**
     * Returns the file's length in bytes as a double, read from a FileChannel. Missing paths,
     * directories and IO errors all yield 0, which always passes the 100 MB check.
     */
    private double getZipSize(File f) {
        FileChannel fc = null;
        try {
            // Rebuilt from the absolute path so exists and isFile test the resolved location.
            f = new File(f.getAbsolutePath());
            if (f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                Log.e("111", "file 大小是：" + fc.size());
                return fc.size();
            } else {
                Log.e("111", "file doesn't exist or is not a file");
            }
        } catch (FileNotFoundException e) {
            Log.e("111", "getZipSize异常: " + e);
        } catch (IOException e) {
            Log.e("111", "getZipSize异常: " + e);
        } finally {
            // The channel is closed in finally, after the size has already been read for the
            // return value.
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    Log.e("111", "getZipSize异常: " + e);
                }
            }
        }
        return 0;
    }


    /**
     * Uploads selectFile with the same percent display, keeps the response as videoUrl and hands
     * over to updateVideo; on error the dialog is closed and nothing is recorded.
     */
    private void uploadVideo() {
        PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/square/uploadForPhone");
        postRequest.params("video", selectFile)
                .execute(new StringCallback() {
                    /**
                     * 上传过程中的进度信息，在主线程中执行，可以更新 UI 进度条
                     *
                     * @param currentSize  已上传的数据长度
                     * @param totalSize    总数据的长度
                     * @param progress     上传的进度，已经处理好的百分比，0-1.0之间
                     * @param networkSpeed 上传的网速，每秒钟为单位
                     */
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        updateProgress(((int) (100 * progress)) + "%");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        videoUrl = s;
                        updateVideo();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        stopProgress();
                        showSnackBar("上传失败");
                    }
                });
    }

    /**
     * Builds the record from the stored upload results, form fields and user ids, and posts it
     * with requestCode ADD_VIDEO. It relies on videoTypeInfo and user being set, which the earlier
     * checks and initData ensure.
     */
    private void updateVideo() {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("gradeId", user.getDefaultGradeId());
            json.put("typeId", videoTypeInfo.getId());
            json.put("typeName", videoTypeInfo.getName());
            json.put("address", videoUrl);
            json.put("frameAddress", videoImage);
            json.put("content", titleEdit.getText().toString());
            json.put("schoolId", user.getSchoolId());
            json.put("userId", user.getId());
            json.put("userType", 0);

            jsonObject.put("requestCode", "ADD_VIDEO");
            // The inner record is sent as a JSON string, not as a nested object.
            jsonObject.put("object", json.toString());

        } catch (Exception e) {
            LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>" + "[info, grdeImages, gradeId, type]" + e);
        }

        // Keeps the dialog opened by uploadImage, changing only its text for this final step.
        updateProgress("处理中");
        PostRequest postRequest = OkGo.post();

        postRequest.upJson(jsonObject)
                .execute(new MyCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Posts a success message under code 208 and closes the screen; any
                            // exception here is only logged.
                            RxBus.getDefault().postWithCode(208, "发布成功");
                            finishActivity();
                        } catch (Exception e) {
                            LogUtil.e("VideoUploadActivity.java", "onSuccess(行数：245)-->>" + "[s, call, response]" + e);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Drives the album detail screen: it checks for a stored logged-in user, loads one child album
 * from the server by id, opens the add-photo screen, and saves album edits back with an
 * add-or-update request. Every request is a JSON post through OkGo, and its callback reports to
 * the owning ShowAlbumActivity after a null check on that field. setAlbumInfo must run before
 * getData, because getData reads the album id from the field, while updateAlbumPhoto and
 * changeCover take the album as an argument. Each request method checks connectivity first and,
 * when offline, shows the network error text without sending anything.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ShowAlbumContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AddAlbumPhotoActivity;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowAlbumPresenter implements ShowAlbumContract.Presenter {
    /**
     * Filled by initData from stored preferences; a null user or one with an empty id closes the
     * screen.
     */
    private User user;
    /** 处理交互 */
    private ShowAlbumActivity activity;
    /** 业务类处理 */
    private PreferencesUtil preferencesUtil;
    /** 相册信息 */
    private AlbumInfo albumInfo;

    public ShowAlbumPresenter(ShowAlbumActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    /**
     * Must be called before getData, which reads the album id from this field.
     */
    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // A missing user or an empty id shows the login-expired toast and closes the screen;
            // an exception thrown while checking is only logged, so the screen stays open.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
            }
        } catch (Exception e) {
            LogUtil.e("AddBabyPresenter.java", "initData(行数：48)-->>[]" + e);
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Offline, the activity gets a refresh failure with the network error text and no request
        // is made.
        if (NetUtil.isConnected(activity)) {
            // The body carries the GET_CHILD_ALBUM_BY_ID code and the album id; a JSON error is
            // only logged, and the post still goes out with whatever was already put.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_CHILD_ALBUM_BY_ID");
                jsonObject.put("childAlbumId", albumInfo.getId());
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject)).execute(new MyCallback<AlbumInfo>(activity) {
                @Override
                public void onSuccess(AlbumInfo info, Call call, Response response) {
                    // MyCallback delivers the reply parsed as an AlbumInfo here and errors as a
                    // code and message to onMyError; both paths touch the activity only when the
                    // field is non-null.
                    if (activity != null) {
                        activity.refreshSuccess(info);
                    }
                }

                @Override
                public void onMyError(int code, String msg) {
                    if (activity != null) {
                        activity.refreshFaild(msg);
                    }
                }
            });
        } else {
            activity.refreshFaild(activity.getString(R.string.error_net));
        }

    }

    /**
     * 跳转到添加照片的界面
     * @param albumInfo 相册信息
     */
    @Override
    public void loadAddAlbumPhoto(final AlbumInfo albumInfo) {
        Bundle bundle = new Bundle();
        // The album is passed as a Serializable under the key "albumInfo".
        bundle.putSerializable("albumInfo", albumInfo);
        activity.openActivity(AddAlbumPhotoActivity.class, bundle);
    }

    /**
     * 更新相册照片
     * @param albumInfo 相册信息
     */
    @Override
    public void updateAlbumPhoto(final AlbumInfo albumInfo) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                // Joins image addresses into one comma-separated string with no trailing comma:
                // the loop appends every address but the last with a comma, then the last alone;
                // for example a, b, c give "a,b,c", and an empty or missing list leaves the string
                // empty.
                StringBuilder stringBuilder = new StringBuilder();
                if (!MyCommonUtil.isEmpty(albumInfo.getImages())) {
                    for (int i = 0; i < albumInfo.getImages().size() - 1; i++) {
                        stringBuilder.append(albumInfo.getImages().get(i).getImageAddress() + ",");
                    }
                    stringBuilder.append(albumInfo.getImages().get(albumInfo.getImages().size() - 1).getImageAddress());
                }
                json.put("info", albumInfo.getInfo());
                json.put("imageAddress", MyCommonUtil.getTextString(stringBuilder.toString()));
                json.put("id", albumInfo.getId());
                jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_ALBUM");
                // The inner object is sent as a JSON string under "object", not as a nested JSON
                // object.
                jsonObject.put("object", json.toString());
            } catch (Exception e) {
                LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]" + e);
            }
            activity.showProgress("处理中");
            ((PostRequest) OkGo.post().upJson(jsonObject)).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        // On success, code 17 with a text is posted on the default RxBus, then
                        // progress stops and the same album passed in is handed back to the
                        // activity.
                        RxBus.getDefault().postWithCode(17, "发布成功");
                        activity.stopProgress();
                        activity.updateAlbumSuccess(albumInfo);
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    /**
     * Saves the album with the same add-or-update request code, but sends the images as a JSON
     * array of objects rather than a joined string, so the selected image can be marked.
     */
    public void changeCover(final AlbumInfo albumInfo) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                List<Map<String, String>> datas = new ArrayList<>();
                if (!MyCommonUtil.isEmpty(albumInfo.getImages())) {
                    List<AlbumInfo.ImageInfo> temp = albumInfo.getImages();
                    for (int i = 0; i < temp.size(); i++) {
                        Map<String, String> data = new HashMap<>();
                        AlbumInfo.ImageInfo imageInfo = temp.get(i);
                        data.put("imageAddress", imageInfo.getImageAddress());
                        // The selected image gets type "1" and every other one "0"; three images
                        // with the second selected give types 0, 1, 0.
                        data.put("type", imageInfo.isSelect ? "1" : "0");
                        data.put("info", "");
                        datas.add(data);
                    }
                }
                json.put("info", albumInfo.getInfo());
                // The array is converted to a string, so imageAddress holds JSON text.
                json.put("imageAddress", new JSONArray(datas).toString());
                json.put("id", albumInfo.getId());
                jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_ALBUM");
                jsonObject.put("object", json.toString());
            } catch (Exception e) {
                LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]" + e);
            }
            activity.showProgress("处理中");
            ((PostRequest) OkGo.post().upJson(jsonObject)).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        activity.stopProgress();
                        // On success the screen returns RESULT_OK to its caller and closes itself.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
}

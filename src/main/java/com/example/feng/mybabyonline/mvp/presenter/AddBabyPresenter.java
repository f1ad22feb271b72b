/*
 * Drives the add-baby screen. initData loads the saved user, and addBaby reads that user's id as
 * parentsId, so initData must run first. addBaby posts the child's details as an ADD_CHILD
 * request. On success it notifies RxBus subscribers and chains into getDefaultBaby, which fetches
 * the default child, stores it locally and closes the screen. uploadBabyHeadImage runs on its own:
 * it sends a local image file as a multipart field, shows upload progress, and hands the server's
 * raw response to the activity.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AddBabyContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AddBabyPresenter implements AddBabyContract.Presenter {
    /**
     * View this presenter drives; most paths and callbacks check it for null before touching it.
     */
    private AddBabyActivity activity;
    /**
     * Set only by initData; addBaby sends its id as parentsId.
     */
    private User user;

    /**
     * Instance used to write the default child; the user itself is read through static
     * PreferencesUtil methods.
     */
    private PreferencesUtil preferencesUtil;

    public AddBabyPresenter(AddBabyActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            // A missing user or an empty id counts as an expired login, so the screen shows a
            // toast and closes.
            user = PreferencesUtil.getUser();
            if (null == user || MyCommonUtil.isEmpty(user.getId())) {
                if (null == activity) return;
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            // Any exception while reading preferences is only logged, and user keeps whatever
            // value it had, null at first.
            LogUtil.e("AddBabyPresenter.java", "initData(行数：48)-->>[]" + e);
        }
    }

    @Override
    public void addBaby(String userIcon,String babyName, int babySex, String height, String weight, String birthDate, int type) {
        if (null == activity) return;
        if(NetUtil.isConnected(activity)){
            // The child fields are serialised to a string and nested under "object", while
            // requestCode picks the server action, e.g.
            // {"requestCode":"ADD_CHILD","object":"{\"babyName\":...}"}.
            JSONObject parentJson = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("userIcon",userIcon);
                json.put("babyName",babyName);
                json.put("babySex",babySex);
                json.put("height",height);
                json.put("weight",weight);
                json.put("birthDate",birthDate);
                json.put("type",type);
                json.put("parentsId",user.getId());
                parentJson.put("requestCode", "ADD_CHILD");
                parentJson.put("object", json.toString());
            } catch (Exception e) {
                LogUtil.e("AddBabyPresenter.java", "addBaby(行数：76)-->>[userIcon, babyName, babySex, height, weight, birthDate, type]" + e);
            }
            if (null == activity) return;
            // The progress dialog opened here is closed by the success path of getDefaultBaby.
            // Tagging the request with the activity's tag name lets OkGo cancel it by that tag.
            activity.showProgress("添加中");
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(parentJson))
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String o, Call call, Response response) {
                            // Posts on RxBus codes 3 and 28, then refreshes the stored default
                            // child; that refresh is what finishes this screen.
                            RxBus.getDefault().postWithCode(3,"更新了");
                            RxBus.getDefault().postWithCode(28,"更新了");
                            getDefaultBaby();
                        }
                    });
        }else {
            // Offline: nothing is sent, and only a snackbar is shown.
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    /**
     * Requests the current default child with a DEFAULT_CHILD request that carries no other
     * fields.
     */
    @Override
    public void getDefaultBaby() {
        if (NetUtil.isConnected(activity)) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("requestCode", "DEFAULT_CHILD");
            } catch (Exception e) {
                LogUtil.e("LoginPresenter.java", "login(行数：70)-->>[userName, password]" + e);
            }
            if (null == activity) return;
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(requestObject))
                    .execute(new MyCallback<ParentRelationtBean>(activity) {
                        @Override
                        public void onSuccess(ParentRelationtBean babyInfo, Call call, Response response) {
                            if (null == activity) return;
                            try {
                                if (babyInfo != null) {
                                    // The boolean from saveDefaultBaby decides the outcome. Only a
                                    // successful save shows success and closes the screen; a
                                    // failed save keeps the screen open and shows a toast about
                                    // storage permission.
                                    if (preferencesUtil.saveDefaultBaby(babyInfo.getChild())) {
                                        activity.progressDialog.showSuccess("添加成功");
                                        activity.finishActivity();
                                    } else {
                                        activity.showShortToast("保存信息失败,q请检查是否授予本软件读取内存权限");
                                    }
                                } else {
                                    // A null response clears the stored default child.
                                    preferencesUtil.saveDefaultBaby(null);
                                }
                                // Code 12 is posted in every branch above, unless an exception is
                                // thrown before this line.
                                RxBus.getDefault().postWithCode(12,"更新了");
                            } catch (Exception e) {
                                LogUtil.e("AddBabyPresenter.java", "onSuccess(行数：135)-->>[babyInfo, call, response]"+e);
                            }
                        }

                    });
        } else {
            if (null == activity) return;
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    /**
     * Sends the file at localPath as the multipart field childImage. Unlike the other requests it
     * is not tagged with the activity, and it uses a plain StringCallback instead of MyCallback.
     */
    @Override
    public void uploadBabyHeadImage(String localPath) {
        if(NetUtil.isConnected(activity)){
            if(null!=activity)
                activity.showProgress("开始上传");
            ((PostRequest) OkGo.post("http://203.0.113.10:9012/macs_kindy/api/child/uploadChild")
                    .params("childImage", new File(localPath)))
                    .execute(new StringCallback() {
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            // progress is a fraction, so 0.456 becomes 45 after the int cast and
                            // is shown as "45%".
                            if(null!=activity)
                                activity.updateProgress((int)(progress*100)+"%");
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if(null!=activity) {
                                activity.showSnackBar("头像上传成功");
                                // The response body is passed on unparsed.
                                activity.uploadSuccess(s);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The superclass handling runs before the failure snackbar is shown.
                            super.onError(call, response, e);
                            if(null!=activity)
                                activity.showSnackBar("上传失败");
                        }
                    });
        }else{
            if (null == activity) return;
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }


}

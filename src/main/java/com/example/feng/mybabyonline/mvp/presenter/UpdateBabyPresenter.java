/*
 * Lets a parent edit a child's profile and upload the child's head image. initData loads the saved
 * user and closes the screen when there is none, and updateBaby later reads that user's id as
 * parentsId, so initData must run first. A successful update patches the saved default child when
 * it is the same child, posts RxBus code 4, and closes the screen after one second.
 * uploadBabyHeadImage streams a file, shows the upload percentage, and hands the server's raw
 * reply to the activity.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.UpdateContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.ui.user.UpdateBabyActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateBabyPresenter implements UpdateContract.Presenter {
    private UpdateBabyActivity activity;
    /**
     * Built with the application context; used only to save the patched default child after an
     * update.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * Set by initData and read by updateBaby for the parentsId field.
     */
    private User user;

    public UpdateBabyPresenter(UpdateBabyActivity activity) {
        this.activity = activity;
        this.preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // A missing user or an empty id is treated as an expired login, and the screen closes.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            LogUtil.e("UpdateBabyPresenter.java", "initData(行数：49)-->>[]" + e);
        }
    }

    /**
     * Most fields come from the arguments, but growthBackground, statue and isOpen are carried
     * over from babyInfo, whose id is also what the success path compares against the saved
     * default child.
     */
    @Override
    public void updateBaby(final String userIcon, final String babyName, int babySex, String height, String weight,
                           final String birthDate, int type, String createDate, int id, final BabyInfo babyInfo) {
        if (!NetUtil.isConnected(activity)) {
            activity.showSnackBar(activity.getString(R.string.error_net));
            return;
        }

        // The child's fields go into the inner object, which is then put under "object" as a
        // string (json.toString()), not as a nested JSON object.
        JSONObject jsonObject = new JSONObject();

        JSONObject json = new JSONObject();
        try {
            json.put("userIcon", userIcon);
            json.put("babyName", babyName);
            json.put("babySex", babySex);
            json.put("height", height);
            json.put("weight", weight);
            json.put("birthDate", birthDate);
            json.put("type", type);
            json.put("parentsId", user.getId());
            json.put("createDate", createDate);
            json.put("id", id);
            json.put("growthBackground", MyCommonUtil.getTextString(babyInfo.getGrowthBackground()));
            json.put("statue", babyInfo.getStatue());
            json.put("isOpen", babyInfo.getIsOpen());

            // This edit request is sent with requestCode ADD_CHILD; the id field is the id
            // argument.
            jsonObject.put("requestCode", "ADD_CHILD");
            jsonObject.put("object", json.toString());
        } catch (Exception e) {
            LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName, babySex, height, weight, birthDate, type, createDate, id]" + e);
        }

        // The progress dialog opens before the request; on success the delayed callback marks it
        // successful before closing.
        activity.showProgress("更新中");
        OkGo.<String>post()
                .tag(activity.getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(activity) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (activity != null) {
                            try {
                                BabyInfo babybInfo = PreferencesUtil.getDefaultBaby();
                                // The saved default child changes only when its id equals
                                // babyInfo's id, and then only its birth date, name and icon are
                                // updated, because height, weight and sex are not copied there.
                                if (babybInfo.getId() == babyInfo.getId()) {
                                    babybInfo.setBirthDate(birthDate);
                                    babybInfo.setBabyName(babyName);
                                    babybInfo.setUserIcon(userIcon);
                                    preferencesUtil.saveDefaultBaby(babybInfo);
                                    SPUtils.put(activity, "dafaugradeid", babybInfo.getGradeId());
                                }
                                // Code 4 with "更新了" tells RxBus subscribers that a child changed,
                                // whichever child it was.
                                RxBus.getDefault().postWithCode(4, "更新了");
                                // The close waits one second on the main thread, bound to the
                                // activity's lifecycle, so the timer is dropped if the activity
                                // goes away first.
                                Flowable.timer(1, TimeUnit.SECONDS)
                                        .compose(RxLifecycle.bind(activity).<Long>withFlowable())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (activity != null) {
                                                    activity.progressDialog.showSuccess("更新成功");
                                                    activity.finishActivity();
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                LogUtil.e("UpdateBabyPresenter.java", "onSuccess(行数：109)-->>[s, call, response]" + e);
                            }
                        }
                    }
                });
    }

    @Override
    public void uploadBabyHeadImage(String path) {
        if (!NetUtil.isConnected(activity)) {
            activity.showSnackBar(activity.getString(R.string.error_net));
            return;
        }

        if (activity != null) {
            activity.showProgress("开始上传");
        }

        // The file is sent as a multipart field named "childImage"; the server's reply string is
        // what uploadSuccess receives.
        OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/child/uploadChild")
                .params("childImage", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        if (activity != null) {
                            // OkGo reports progress as a 0–1 fraction; for example 0.375 becomes
                            // (int) 37.5 = 37, shown as "37%".
                            activity.updateProgress((int) (progress * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (activity != null) {
                            activity.showSnackBar("头像上传成功");
                            activity.uploadSuccess(s);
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
    }

    /**
     * Empty body: calling it sends no request and does nothing.
     */
    @Override
    public void getBabyInfo(long parentsId) {

    }
}

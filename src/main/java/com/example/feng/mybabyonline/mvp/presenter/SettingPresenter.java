/*
 * Backs the settings screen: it shows the stored user, saves the remember-password choice, starts
 * an update check, changes the parent's avatar and display name on the server, signs out and
 * clears the image cache. initData closes the screen when no user id is stored. A new avatar takes
 * two requests. uploadUserHeadImage posts the file and passes a non-empty server reply to
 * updateUserHeadImage, which sends it as the icon. After either profile change succeeds, the
 * stored user is reloaded, changed, saved and shown, and code 19 is posted on the RxBus.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.content.Intent;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.SettingContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.update.MyCPCheckUpdateCallback;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.init.LoginActivity;
import com.example.feng.mybabyonline.ui.init.SettingActivity;
import com.example.uilibrary.glide.GlideCacheUtil;
import com.example.uilibrary.manager.AppManager;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingActivity activity;

    /**
     * This instance is used only for the remember-password flag; user data is read and saved
     * through PreferencesUtil's static methods.
     */
    private PreferencesUtil preferencesUtil;

    private User user;

    public SettingPresenter(SettingActivity context) {
        this.activity = context;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {

        try {
            user = PreferencesUtil.getUser();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
            // The remember-password flag is read separately from the stored user and copied onto
            // it before showInfo, so the view shows the saved choice.
            this.user.setRememberPassword(preferencesUtil.getIsRememberPassword());
            activity.showInfo(user);
        } catch (Exception e) {
            // Any exception is only logged; the view is then left without showInfo having run.
            LogUtil.e("UserPresenter.java", "initData(行数：34)-->>[]" +e);
        }


    }

    @Override
    public void getData() {

    }

    @Override
    public void setIsRememberPassword(boolean isRememberPassword) {
        // Only writes the preference; the user object loaded in initData keeps its old flag.
        preferencesUtil.setIsRememberPassword(isRememberPassword);
    }

    @Override
    public void checkUpdate() {
        //更新
        BDAutoUpdateSDK.cpUpdateCheck(activity, new MyCPCheckUpdateCallback(activity,true));
    }

    @Override
    public void uploadUserHeadImage(String image) {
        if (NetUtil.isConnected(activity)){
            if (null!=activity)
                activity.showProgress("图片上传中");
            // The image path is sent as a single file under the "parents" field.
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/parents/uploadParentsForPhone")
                    .params("parents",new File(image))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // An empty reply means there is no icon value to save, so the progress
                            // stops and an error shows. Otherwise the reply itself becomes the
                            // icon passed to updateUserHeadImage, and the progress stays up.
                            if (MyCommonUtil.isEmpty(s)){
                                activity.stopProgress();
                                activity.showShortToast(R.string.error_other);
                            }else {
                                updateUserHeadImage(s);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On a failed upload the progress is stopped and a general error
                            // shown; updateUserHeadImage is not called.
                            activity.stopProgress();
                            activity.showShortToast(R.string.error_other);
                        }
                    });
        }else {
            activity.showSnackBar(R.string.error_net);
        }
    }

    @Override
    public void updateUserHeadImage(final String icon) {
        if (NetUtil.isConnected(activity)){
            // When reached from uploadUserHeadImage, the upload's progress is still showing. This
            // step relabels it through updateProgress instead of opening a new one.
            if (null!=activity)
                activity.updateProgress("修改中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "UPDATE_PARENTS");
                // Type 0 carries the icon; updateUserHeadName sends type 1 with a name under the
                // same request code.
                jsonObject.put("type", 0);
                jsonObject.put("icon", icon);
            } catch (Exception e) {
                LogUtil.e("UserPresenter.java", "updateUserHeadImage(行数：104)-->>[icon]" + e);
            }
            // post() is given no URL. The progress is stopped only in the success path here; a
            // failed request is left to MyCallback.
            OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (null!=activity){
                        activity.stopProgress();
                        // The stored user is reloaded instead of using the field from initData, so
                        // other stored changes since then are kept. The new icon is saved before
                        // the view and bus are told.
                        User user = PreferencesUtil.getUser();
                        user.setUserIcon(icon);
                        PreferencesUtil.saveUser(user);
                        activity.showHeadImage(icon);
                        // The same code 19 is posted for both avatar and name changes.
                        RxBus.getDefault().postWithCode(19,"更新了");
                    }
                }
            });
        }else {
            activity.showSnackBar(R.string.error_net);
        }
    }

    @Override
    public void updateUserHeadName(final String name) {
        // Null names and names containing a comma or semicolon are refused before any network
        // check. "Li,Ming" gets the input message, while an empty string passes.
        if (null!=name&&!name.contains(",")&&!name.contains(";")){
            if (NetUtil.isConnected(activity)){
                if (null!=activity)
                    activity.showProgress("修改中");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("requestCode", "UPDATE_PARENTS");
                    jsonObject.put("type", 1);
                    jsonObject.put("name", name);
                } catch (Exception e) {
                    LogUtil.e("UserPresenter.java", "updateUserHeadImage(行数：104)-->>[icon]" + e);
                }
                OkGo.<String>post().upJson(jsonObject).execute(new MyCallback<String>(activity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (null!=activity){
                            activity.stopProgress();
                            // As with the avatar, the stored user is reloaded, given the new name
                            // and saved before the view is updated.
                            User user = PreferencesUtil.getUser();
                            user.setUserName(name);
                            PreferencesUtil.saveUser(user);
                            activity.showName(name);
                            RxBus.getDefault().postWithCode(19,"更新了");
                        }
                    }
                });
            }else {
                activity.showSnackBar(R.string.error_net);
            }
        }else {
            activity.showSnackBar("请检查您的输入，不允许包含,等字符");
        }
    }

    @Override
    public void logout() {
        PreferencesUtil.clearSp();
        // The login flag is written after clearSp, so the clearing cannot erase the false value.
        PreferencesUtil.setLoginStatus(false);
        // Other screens are closed through AppManager first; this activity then opens the login
        // screen and finishes itself.
        AppManager.getInstance().finishAllActivity(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void clean() {
        GlideCacheUtil.getInstance().cleanCatchDisk(activity);
        // Each log argument runs the clearing call itself. cleanCatchDisk therefore runs three
        // times and clearCacheDiskSelf once, and the logs record only the later calls' results.
        LogUtil.d("cleanCatchDisk",GlideCacheUtil.getInstance().cleanCatchDisk(activity)+"---");
        LogUtil.d("clearCacheDiskSelf",GlideCacheUtil.getInstance().clearCacheDiskSelf(activity)+"---");
        LogUtil.d("cleanCatchDisk",GlideCacheUtil.getInstance().cleanCatchDisk(activity)+"---");
        // The toast shows whatever the clearing calls returned.
        ToastUtil.showToast(activity,"缓存已清除");
    }
}

/*
 * Routes the app away from the splash screen. Once the three runtime permissions are granted, or
 * straight away below Android 6.0, it waits one second and then either replays a saved login or
 * opens the login screen. An automatic login chains several requests: the login itself, an upload
 * of the push client id when one exists, the default child, and, for a child whose isOpen is 1,
 * that child's school. Each step saves its results through PreferencesUtil before starting the
 * next step. A lost network or a request error in the login or default-child step sends the user
 * to LoginActivity, a failed client-id upload still goes on to the default child, and a failed
 * school lookup still opens HomeActivity.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.permission.OnPermissionCallback;
import com.example.feng.mybabyonline.support.permission.PermissionManager;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.feng.mybabyonline.ui.init.LoginActivity;
import com.example.feng.mybabyonline.ui.init.SplashActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter implements BasePresenter {
    /**
     * Counts down once per granted permission, starting at 3 to match the three permissions
     * requested in initData; granting write storage, read storage and camera takes it 3→2→1→0, and
     * only the zero triggers jumpToLoginActivity.
     */
    private int permissionNumber = 3;
    private SplashActivity activity;

    /**
     * The activity is used for every toast, snackbar and navigation here, and as the lifecycle
     * owner for the Rx timers.
     */
    public SplashPresenter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() {
        // 在android 6.0之前会默认授予应用程序所需的所有权限，在6.0以及以上 则需要用户手动授予权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The callbacks fire per permission name, so a single refusal or "don't ask again"
            // closes the splash whatever happens to the other two permissions.
            PermissionManager.instance().with(activity).request(new OnPermissionCallback() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            // 不管用户手动授予了哪个权限都将执行此方法
                            permissionNumber--;
                            // Only the grant that brings the count to zero navigates, so the
                            // delayed login check starts once, after all three grants.
                            if (permissionNumber == 0) {
                                jumpToLoginActivity();
                            }
                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            // 不管用户手动拒绝了哪个权限都将执行此方法
                            activity.showSnackBar("您已拒绝授予必要的读取本地文件或相机的权限");
                            // Waits one second so the snackbar can be read before the screen
                            // closes. RxLifecycle.bind disposes the timer if the activity is
                            // destroyed first, and observeOn puts the close on the main thread.
                            Flowable.timer(1, TimeUnit.SECONDS)
                                    .compose(RxLifecycle.bind(activity).<Long>withFlowable())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (activity != null) {
                                                activity.finishActivity();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onRequestNoAsk(String permissionName) {
                            // 用户手动选中了不再询问，基本功能都用不了，那应直接关闭应用
                            activity.showSnackBar("您已拒绝授予必要的读取本地文件或相机的权限");
                            // Same one-second delayed close as for a refusal.
                            Flowable.timer(1, TimeUnit.SECONDS)
                                    .compose(RxLifecycle.bind(activity).<Long>withFlowable())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (activity != null) {
                                                activity.finishActivity();
                                            }
                                        }
                                    });
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        } else {
            // Here the countdown is never used and permissionNumber stays at 3.
            jumpToLoginActivity();
        }
    }

    /**
     * 延时一秒后，已登录则自动登录，否则跳转到登录界面
     */
    private void jumpToLoginActivity() {
        // Lifecycle-bound one-second delay on the main thread, so the splash stays visible at
        // least that long and nothing runs after the activity is destroyed.
        Flowable.timer(1, TimeUnit.SECONDS)
                .compose(RxLifecycle.bind(activity).<Long>withFlowable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (activity != null) {
                            // A saved login status replays the stored phone and password through
                            // login; otherwise LoginActivity opens and the splash closes.
                            if (PreferencesUtil.getLoginStatus()) {
                                User user = PreferencesUtil.getUser();

                                // Relies on a saved user existing whenever the login status is
                                // true, which login's success path ensures by saving the user
                                // before setting the status.
                                login(user.getPhone(), user.getPassword());
                            } else {
                                activity.openActivity(LoginActivity.class);
                                activity.finishActivity();
                            }
                        }
                    }
                });
    }

    /**
     * Without a network connection this goes straight to the login screen with needCode false and
     * sends no request.
     */
    public void login(final String account, final String password) {
        if (!NetUtil.isConnected(activity)) {
            if (activity != null) {
                jumpToLogin(false);
            }
            return;
        }

        // The build fingerprint is sent as macImei; onSuccess reads a null user as a changed login
        // device.
        OkGo.<User>post("http://203.0.113.10:9012/macs_kindy/api/parents/login")
                .tag(activity.getTagName())
                .params("phone", account)
                .params("password", password)
                .params("macImei", android.os.Build.FINGERPRINT)
                .execute(new MyCallback<User>() {


                    @Override
                    public void onSuccess(final User user, Call call, Response response) {
                        try {
                            // A null user sends the user to LoginActivity with needCode true, so
                            // that screen is told a verification code is required.
                            if (user == null) {
                                activity.showShortToast("您的登录设备发生改变，需要重新验证登录,验证码已经发送");

                                jumpToLogin(true);
                                return;
                            }
                            // Copies the credentials used for this request into the user before
                            // saving, so the next splash can replay them from
                            // PreferencesUtil.getUser.
                            user.setPhone(account);
                            user.setPassword(password);
                            Log.e("LoginPresenter==", user.getSchoolType() + "-----" + account);
                            new PreferencesUtil(activity);
                            PreferencesUtil.saveUser(user);
                            PreferencesUtil.setLoginStatus(true);

                            // A non-empty push client id is uploaded first, and saveClientId calls
                            // getDefaultBaby on both success and error. An empty id skips straight
                            // to getDefaultBaby, so the default-child step follows either way.
                            String clientid = PushManager.getInstance().getClientid(activity);
                            if (!TextUtils.isEmpty(clientid)) {
                                saveClientId(clientid);
                            } else {
                                getDefaultBaby();
                            }
                        } catch (Exception e) {
                            LogUtil.e("LoginPresenter.java", "onSuccess(行数：67)-->>[user, call, response]" + e);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Any request failure falls back to the login screen without asking for a
                        // code.
                        jumpToLogin(false);
                    }
                });
    }

    /**
     * Requests the parent's default child with requestCode DEFAULT_CHILD and saves the answer. A
     * child whose isOpen is 1 continues to getSchoolInfo; any other child, a missing child or an
     * empty response opens HomeActivity.
     */
    public void getDefaultBaby() {
        if (!NetUtil.isConnected(activity)) {
            if (activity != null) {
                jumpToLogin(false);
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "DEFAULT_CHILD");
        } catch (Exception e) {
            LogUtil.e("LoginPresenter.java", "login(行数：70)-->>[userName, password]" + e);
        }

        OkGo.<ParentRelationtBean>post()
                .tag(activity.getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<ParentRelationtBean>() {


                    @Override
                    public void onSuccess(final ParentRelationtBean relationtBean, Call call, Response response) {
                        if (relationtBean != null) {
                            // The child is saved even when it is null, which clears any earlier
                            // default child.
                            new PreferencesUtil(activity).saveDefaultBaby(relationtBean.getChild());

                            BabyInfo child = relationtBean.getChild();
                            if (child != null) {
                                // Only an open child waits for the school lookup, which then does
                                // the navigation. Every other branch navigates right away.
                                if (child.getIsOpen() == 1) {
                                    getSchoolInfo(child.getId());

                                    // Stores the child's grade id under the key "dafaugradeid",
                                    // the same key UpdateBabyPresenter writes after an edit.
                                    SPUtils.put(activity, "dafaugradeid", child.getGradeId());

                                } else {
                                    activity.openActivity(HomeActivity.class);
                                    activity.finishActivity();

                                }
                            } else {
                                activity.openActivity(HomeActivity.class);
                                activity.finish();

                            }
                        } else {
                            // A null response clears the saved default child before the home
                            // screen opens.
                            new PreferencesUtil(activity).saveDefaultBaby(null);
                            activity.openActivity(HomeActivity.class);
                            activity.finishActivity();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        jumpToLogin(false);
                    }
                });
    }

    /**
     * Looks up the school for the child and copies its id, type and logo into the saved user.
     * Without a network the login has already succeeded, so HomeActivity opens without the lookup.
     */
    public void getSchoolInfo(int childId) {
        if (!NetUtil.isConnected(activity)) {
            activity.openActivity(HomeActivity.class);
            activity.finishActivity();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_SCHOOL_BY_CHILDID");
            jsonObject.put("childId", childId);
        } catch (Exception e) {
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }

        OkGo.<SchoolInfo>post()
                .upJson(jsonObject)
                .execute(new MyCallback<SchoolInfo>() {

                    @Override
                    public void onSuccess(SchoolInfo schoolInfo, Call call, Response response) {
                        // A null school sends the user back to the login screen, while an error
                        // reported through onMyError below still opens the home screen.
                        if (schoolInfo != null) {
                            User user = PreferencesUtil.getUser();
                            user.setSchoolId(schoolInfo.getId());
                            user.setSchoolType(schoolInfo.getSchoolType());
                            user.setSchoolLogo(schoolInfo.getLogo());
                            Log.e("getSchoolInfo===", schoolInfo.getSchoolType() + "=--========");
                            PreferencesUtil.saveUser(user);
                            activity.openActivity(HomeActivity.class);
                            activity.finishActivity();
                        } else {
                            jumpToLogin(false);
                        }
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        activity.openActivity(HomeActivity.class);
                        activity.finishActivity();
                    }


                });
    }

    /**
     * The needCode flag chooses the toast text and is passed to LoginActivity in the bundle under
     * "needCode".
     */
    void jumpToLogin(boolean needCode) {
        activity.showShortToast(needCode ? "登录设备发生变化，您需要输入要验证码重新登录" : "自动登录失败");
        Bundle bundle = new Bundle();
        bundle.putBoolean("needCode", needCode);
        activity.openActivity(LoginActivity.class, bundle);
        activity.finish();
    }

    /**
     * Registers the push client id for the saved user. Both outcomes of the request continue to
     * getDefaultBaby, so an upload failure does not stop the automatic login.
     */
    private void saveClientId(final String clientid) {
        try {
            User user = PreferencesUtil.getUser();
            JSONObject js = new JSONObject();
            js.put("requestCode", "SAVE_CLIENT_ID");
            js.put("userId", user.getId());
            js.put("userType", 1);
            js.put("phoneType", "2");
            js.put("clientId", clientid);


            OkGo.<String>post()
                    .upJson(js)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.i("TTT", "clientid上传成功" + clientid);
                            getDefaultBaby();

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            getDefaultBaby();
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON throws, no request is sent and getDefaultBaby is never called,
            // so the splash stays open.
            e.printStackTrace();
        }

    }
}

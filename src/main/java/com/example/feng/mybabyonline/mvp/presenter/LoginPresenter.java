/*
 * Drives the login screen through a chain of requests. login posts the phone, password, device
 * fingerprint and an optional SMS code, then maps the server's result code to a toast or a
 * code-entry prompt. On success it stores the user and login status. If a push client id is
 * available it uploads it; either way getDefaultBaby follows. getDefaultBaby saves the default
 * child. Only when that child's open flag is 1 does getSchoolInfo copy school details into the
 * stored user. Each branch of the chain ends by opening the home screen or stopping with an error
 * toast. The other two methods only open the sign-up or password-recovery screens.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.LoginContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity;
import com.example.feng.mybabyonline.ui.init.LoginActivity;
import com.example.feng.mybabyonline.ui.init.SignActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：登录
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginActivity activity;
    /**
     * Set by initData from stored preferences. The login callback uses its own local user instead,
     * and getDefaultBaby reads this field only for a log line.
     */
    private User user;
    private PreferencesUtil preferencesUtil;

    public LoginPresenter(LoginActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // The account field is always filled. The password is added only when
            // remember-password is on, in which case a second show call replaces the first.
            activity.show(MyCommonUtil.getTextString(user.getPhone()), "");//设置账号
            if (preferencesUtil.getIsRememberPassword()) {
                activity.show(MyCommonUtil.getTextString(user.getPhone()), MyCommonUtil.getTextString(user.getPassword()));//设置密码
            }
        } catch (Exception e) {
            // An exception here, such as one from reading the stored user, is only logged.
            LogUtil.e("LoginPresenter.java", "initData(行数：35)-->>[]" + e);
        }
    }

    @Override
    public void login(final String account, final String password, final String code) {
        try {
            // The build fingerprint is sent as the device identifier. Result code 107 below
            // reports that this device changed and an SMS code is needed.
            String fingerprint = Build.FINGERPRINT;
            Log.i("Build.FINGERPRINT", fingerprint);
            if (NetUtil.isConnected(activity)) {
                activity.showProgress("登录中");
                PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/parents/login")
                        .tag(activity.getTagName())
                        .params("phone", account)
                        .params("password", password)
                        .params("macImei", fingerprint);
                // The SMS code is added only when non-empty. The first attempt has none, and a
                // retry after code 107 carries it.
                if (!TextUtils.isEmpty(code)) {
                    postRequest.params("messageCode", code);
                }

                postRequest.execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty response body produces no branch here, so no toast is shown.
                        if (!TextUtils.isEmpty(s)) {
                            ResultModle<User> resultModle = new ResultModle<>();
                            try {
                                // Throws JSONException on malformed JSON or a non-numeric
                                // result_code. The catch below turns that into a generic error
                                // toast.
                                resultModle = parseResultModle(s, resultModle);

                                // Code 107 means a verification code was sent. The view switches
                                // to code entry and receives result_desc, and the user must call
                                // login again with the code.
                                if (resultModle.result_code == 107) {
                                    activity.stopProgress();
                                    activity.showShortToast("您的登录设备发生改变，需要重新验证登录,验证码已经发送");
                                    activity.changeCodeViewStatus(resultModle.result_desc);
                                    return;
                                }
                                // The numeric codes 1, 105, 104, 103 and 102 each stop the flow
                                // with their own toast. Any other code falls through to the data
                                // check.
                                if (resultModle.result_code == 1) {
                                    activity.stopProgress();
                                    activity.showShortToast("登录失败");//登录失败
                                    return;
                                }
                                if (resultModle.result_code == 105) {
                                    activity.stopProgress();
                                    activity.showShortToast("验证码错误");//验证码错误
                                    return;
                                }
                                if (resultModle.result_code == 104) {
                                    activity.stopProgress();
                                    activity.showShortToast("用户名或密码错误");//用户名或密码错误
                                    return;
                                }
                                if (resultModle.result_code == 103) {
                                    activity.stopProgress();
                                    activity.showShortToast("账号无效被冻结");//账户无效被冻结
                                    return;
                                }
                                if (resultModle.result_code == 102) {
                                    activity.stopProgress();
                                    activity.showShortToast("账号不存在");//账号不存在
                                    return;
                                }
                                // No data, or empty data, under an unlisted code shows the
                                // server's own description instead of a fixed message.
                                if (resultModle.result_data == null || TextUtils.isEmpty(resultModle.result_data.toString())) {
                                    activity.stopProgress();
                                    activity.showShortToast(resultModle.result_desc);
                                    return;
                                }

                                // result_data holds the user JSON as a string, because
                                // parseResultModle stores it with getString, so it is parsed again
                                // here.
                                User user = new Gson().fromJson(resultModle.result_data.toString(), User.class);

                                if (activity != null) {
                                    // The typed phone and password overwrite whatever the server
                                    // returned. They are what initData later shows when
                                    // remember-password is on.
                                    user.setPhone(account);
                                    user.setPassword(password);
                                    PreferencesUtil.saveUser(user);
                                    Log.e("LoginPresenter1111111==", user.getSchoolType() + "-----" + account);
                                    //登录状态
                                    PreferencesUtil.setLoginStatus(true);
                                    // With a push client id, the next step is uploading it, and
                                    // getDefaultBaby runs from that upload's callback. Without
                                    // one, getDefaultBaby runs directly, so it runs once on either
                                    // path.
                                    String clientid = PushManager.getInstance().getClientid(activity);
                                    if (!TextUtils.isEmpty(clientid)) {
                                        saveClientId(clientid);
                                    } else {
                                        getDefaultBaby();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure after parsing, such as a bad user JSON, stops the
                                // progress and shows the generic error string.
                                e.printStackTrace();
                                activity.stopProgress();
                                activity.showShortToast(R.string.error_other);
                            }
                        }
                    }
                });
            } else {
                // When offline, only a snackbar is shown and no progress indicator is started.
                activity.showSnackBar(activity.getString(R.string.error_net));
            }
        } catch (Exception e) {
            // The outer catch only logs. An exception thrown before the request is sent leaves the
            // screen without feedback.
            Log.e("111", "login: 异常：" + e);
        }
    }


    /**
     * Copies only the keys present in the body into rm, so absent keys keep rm's current values.
     * An empty body returns null instead of rm. Example: {"result_code":104} sets only result_code
     * to 104.
     */
    public ResultModle parseResultModle(String body, ResultModle rm) throws org.json.JSONException {

        if (TextUtils.isEmpty(body)) return null;

        org.json.JSONObject jsonObject = new org.json.JSONObject(body);

        if (jsonObject.has("result_code")) rm.result_code = jsonObject.getInt("result_code");
        if (jsonObject.has("result_data")) rm.result_data = jsonObject.getString("result_data");
        if (jsonObject.has("result_desc")) rm.result_desc = jsonObject.getString("result_desc");
        return rm;
    }

    //保存clientId，上传成功后获取默认宝贝
    private void saveClientId(final String clientid) {

        try {
            // Reads the user saved just before by the login callback. The upload therefore depends
            // on saveUser having run first.
            User loginUser = PreferencesUtil.getUser();
            JSONObject json = new JSONObject();
            json.put("requestCode", "SAVE_CLIENT_ID");
            json.put("userId", loginUser.getId());
            json.put("userType", 1);
            json.put("phoneType", "2");
            json.put("clientId", clientid);
            // The request goes out untagged, so it is not among those identified by the activity's
            // tag.
            PostRequest postRequest = OkGo.post();
            postRequest.upJson(json).execute(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.i("TTT", "clientid上传成功" + clientid);
                    getDefaultBaby();

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // An upload failure does not stop login, because getDefaultBaby still runs
                    // from onError.
                    getDefaultBaby();
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and getDefaultBaby is never called
            // from here.
            e.printStackTrace();
        }


    }

    @Override
    public void getDefaultBaby() {
        try {
            if (NetUtil.isConnected(activity)) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("requestCode", "DEFAULT_CHILD");
                } catch (Exception e) {
                    LogUtil.e("LoginPresenter.java", "login(行数：70)-->>[userName, password]" + e);
                }
                // Reuses the progress shown by login and only changes its text, so the login flow
                // stays under one indicator.
                activity.updateProgress("获取信息中");
                ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject))
                        .execute(new MyCallback<ParentRelationtBean>(activity) {
                            @Override
                            public void onSuccess(ParentRelationtBean parentRelationtBean, Call call, Response response) {
                                if (activity != null) {
                                    // No parent relation clears the saved default child and goes
                                    // straight home.
                                    if (parentRelationtBean == null) {
                                        preferencesUtil.saveDefaultBaby(null);
                                        activity.openActivity(HomeActivity.class);
                                        activity.finishActivity();
                                    } else {
                                        BabyInfo babyInfo = parentRelationtBean.getChild();
                                        // The child is saved before the open check. A null child
                                        // is also saved, and the flow then goes home.
                                        preferencesUtil.saveDefaultBaby(babyInfo);
                                        if (user != null) {
                                            Log.e("111", "LogimPreser_getDefaultBaby()_onSuccess: user.getSchooltype=" + user.getSchoolType());
                                        }
                                        if (babyInfo != null) {
                                            // Only an open flag of exactly 1 loads school details
                                            // first. Any other value opens home right away.
                                            if (babyInfo.getIsOpen() == 1) {
                                                getSchoolInfo(babyInfo.getId());

                                            } else {
                                                activity.openActivity(HomeActivity.class);
                                                activity.finishActivity();
                                            }
                                        } else {
                                            activity.openActivity(HomeActivity.class);
                                            activity.finishActivity();
                                        }
                                    }

                                }
                            }
                        });
            } else {
                activity.showSnackBar(activity.getString(R.string.error_net));
            }
        } catch (Exception e) {
            Log.e("111", "getDefaultBaby: 异常: " + e);
        }
    }

    /**
     * Fills the stored user's school id, type and logo from the child's school. Home then starts
     * with them set. When offline, nothing is sent and nothing is shown.
     */
    public void getSchoolInfo(int childId) {
        try {
            if (NetUtil.isConnected(activity)) {

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("requestCode", "GET_SCHOOL_BY_CHILDID");
                    jsonObject.put("childId", childId);

                } catch (Exception e) {
                    LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
                }
                ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject))
                        .execute(new MyCallback<SchoolInfo>(activity) {
                            @Override
                            public void onSuccess(SchoolInfo schoolInfo, Call call, Response response) {
                                if (activity != null) {
                                    if (schoolInfo != null) {
                                        activity.stopProgress();
                                        // The user is read again from storage, so these fields are
                                        // added to the saved copy, including the phone and
                                        // password written at login.
                                        User user = PreferencesUtil.getUser();
                                        user.setSchoolId(schoolInfo.getId());
                                        user.setSchoolType(schoolInfo.getSchoolType());
                                        Log.e("schoolInfo==", schoolInfo.getSchoolType() + "---");
                                        user.setSchoolLogo(schoolInfo.getLogo());
                                        PreferencesUtil.saveUser(user);
                                        activity.openActivity(HomeActivity.class);
                                        activity.finishActivity();
                                    } else {
                                        // A null school stops the flow on the login screen with a
                                        // generic error, and home is not opened.
                                        activity.stopProgress();
                                        activity.showShortToast(R.string.error_other);
                                    }
                                }
                            }

                            @Override
                            public void onMyError(int code, String errorMsg) {
                                if (activity != null) {
                                    activity.stopProgress();
                                    // Server errors show their code and message, and the user
                                    // stays on the login screen.
                                    activity.showShortToast("错误代码：" + code + "," + errorMsg);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("111", "getSchoolInfo:getSchoolInfo异常： " + e);
        }
    }

    @Override
    public void loadSign() {
        // Only navigation: this screen stays open beneath the new one.
        activity.openActivity(SignActivity.class);
    }

    @Override
    public void loadForgetPassword() {
        activity.openActivity(GetBackPasswordActivity.class);
    }

}

/*
 * Drives phone sign-up: requesting a verification code, checking whether a phone number is already
 * registered, checking the code, and creating the account. Each method checks connectivity first,
 * shows a progress indicator, and posts form parameters with OkGo tagged by the activity's tag
 * name. Only success is handled here: it is reported back to SignActivity after a null check on
 * the activity field, and error replies are left to MyCallback. The methods share no state here,
 * so the order of the steps is set by whatever calls them.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.SignContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.init.SignActivity;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class SignPresenter implements SignContract.Presenter {
    /** 处理交互 */
    private SignActivity activity;
    /** 偏好设置 */
    private PreferencesUtil preferencesUtil;
    /** 用户 */
    private User user;

    /**
     * The activity is kept for the lifetime of the presenter and used by every callback below.
     */
    public SignPresenter(SignActivity signActivity) {
        this.activity = signActivity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }
    /**
     * 获取验证码
     * @param phone 手机号码
     */
    @Override
    public void getValidateCode(String phone) {
        // Connectivity is checked before the empty-phone check, so offline the network error shows
        // even when the number is empty.
        if (NetUtil.isConnected(activity)) {
            if (MyCommonUtil.isEmpty(phone)) {
                activity.showSnackBar(activity.getString(R.string.error_account_empty));
                return;
            }
            // The phone is posted with type "0"; validateValidateCode sends the same type with the
            // code.
            activity.showProgress("正在获取验证码...");
            ((PostRequest) OkGo.post("http://203.0.113.1:9012/macs_kindy/api/phoneMessage/sendMessageForPhone").tag(activity.getTagName()).params("phone",phone).params("type","0")).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        activity.stopProgress();
                        // The reply string is passed to the screen unchanged after progress stops.
                        activity.showValidateCode(s);
                    }
                }
            });

        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
    /**
     * 验证手机号码是否被注册
     * @param phone 手机号码
     */
    @Override
    public void validatePhone(final String phone) {
        if (NetUtil.isConnected(activity)) {
            // On success only the phone that was checked is handed back; the reply body is not
            // read.
            activity.showProgress();
            ((PostRequest) OkGo.post("http://203.0.113.1:9012/macs_kindy/api/parents/onlyForPhone").tag(activity.getTagName()).params("phone", phone)).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        activity.validatePhoneSuccess(phone);
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }

    /**
     * 验证验证码是否正确
     * @param phone 手机号码
     * @param validateCode 验证码
     */
    @Override
    public void validateValidateCode(final String phone, final String validateCode) {
        if (NetUtil.isConnected(activity)) {
            // The type, the phone and the entered code are posted together, and success is
            // signalled to the screen with no reply data.
            activity.showProgress();
            ((PostRequest) OkGo.post("http://203.0.113.1:9012/macs_kindy/api/phoneMessage/validateCodeForPhone").tag(activity.getTagName()).params("type","0").params("phone",phone).params("code", validateCode)).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        activity.validateVlidateCodeSuccess();
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
    /**
     * 注册
     * @param validateCode 验证码
     * @param phone 手机号码
     * @param password 密码
     * @param userName 昵称
     * @param sex 性别
     * @param icon 头像
     */
    @Override
    public void sign(String validateCode, final String phone, final String password, final String userName, int sex, String icon) {
        // The icon goes through getTextString before posting; phone, password, userName and sex
        // are sent as given.
        if (NetUtil.isConnected(activity)) {
            activity.showProgress("注册中");
            ((PostRequest) OkGo.post("http://203.0.113.1:9012/macs_kindy/api/parents/addForPhone").tag(activity.getTagName()).params("phone",phone).
                    params("password",password).params("userName",userName).params("sex",sex).params("icon", MyCommonUtil.getTextString(icon))).execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (activity != null) {
                        // On success a local User is built from the phone, name and password just
                        // sent rather than from the reply, and it is posted on RxBus with code 20
                        // before the screen closes.
                        User user = new User();
                        user.setPhone(phone);
                        user.setUserName(userName);
                        user.setPassword(password);
                        activity.showShortToast(activity.getText(R.string.success_sign));
                        RxBus.getDefault().postWithCode(20, user);
                        activity.finishActivity();
                    }
                }
            });
        } else {
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
}

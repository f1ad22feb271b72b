/*
 * Runs the phone-based steps of password recovery for GetBackPasswordActivity, posting form
 * parameters to fixed endpoints. validatePhone checks the number, and the server reports a
 * registered phone as error code 101, which is taken as success. getValidateCode asks for an SMS
 * code with type "1" and shows the returned string. validateValidateCode posts the phone and code
 * and calls the activity's success handler. initData and getBackPassword have empty bodies.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.mvp.contract.GetBackPasswordContract;
import com.example.feng.mybabyonline.ui.init.GetBackPasswordActivity;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class GetBackPasswordPresenter implements GetBackPasswordContract.Presenter {

    private GetBackPasswordActivity activity;

    public GetBackPasswordPresenter(GetBackPasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void initData() {

    }

    @Override
    public void getValidateCode(String phone) {
        if (NetUtil.isConnected(activity)) {
            // The empty-phone check comes after the network check, so offline with an empty phone
            // shows the network error.
            if (MyCommonUtil.isEmpty(phone)) {
                activity.showSnackBar(
                        activity.getString(R.string.error_account_empty)
                );
                return;
            }
            if (activity == null) return;
            activity.showProgress("正在获取验证码...");
            PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/phoneMessage/sendMessageForPhone");
            // Sends the phone as a form field with type "1", the same type that
            // validateValidateCode sends.
            postRequest.tag(activity.getTagName())
                    .params("phone", phone)
                    .params("type", "1")
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (activity != null) {
                                activity.stopProgress();
                                // Progress is stopped and the response string is passed to the
                                // activity as the code to show.
                                activity.showValidateCode(s);
                            }
                        }
                    });
        } else {
            activity.showSnackBar(
                    activity.getString(R.string.error_net)
            );
        }
    }

    @Override
    public void getBackPassword(String validateCode, String phone) {

    }

    @Override
    public void validatePhone(final String phone) {
        // Shows progress and asks whether the phone is registered; the meaning of the answer is
        // reversed, as the callbacks below show.
        if (NetUtil.isConnected(activity)) {
            activity.showProgress();
            PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/parents/onlyForPhone");
            postRequest.tag(activity.getTagName())
                    .params("phone",phone)
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (activity != null) {
                                // A successful response means the phone is not registered, so only
                                // a snackbar is shown and the flow does not move on.
                                activity.showSnackBar("该手机未注册过");
                            }
                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            if (activity != null) {
                                // code 101: the phone is already registered
                                if (code == 101) {
                                    activity.validatePhoneSuccess(phone);
                                } else {
                                    // Any other error code shows the server's message as it is.
                                    activity.showSnackBar(errorMsg);
                                }
                            }
                        }
                    });
        } else {
            activity.showSnackBar(
                    activity.getString(R.string.error_net)
            );
        }
    }

    @Override
    public void validateValidateCode(String phone, String validateCode) {
        if (NetUtil.isConnected(activity)) {
            // Posts type "1", phone and code. On success the activity is told the code passed; no
            // result data is read.
            activity.showProgress();
            PostRequest postRequest = OkGo.post("http://203.0.113.10:9012/macs_kindy/api/phoneMessage/validateCodeForPhone");
            postRequest.tag(activity.getTagName())
                    .params("type","1")
                    .params("phone",phone)
                    .params("code",validateCode)
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (activity != null) {
                                activity.validateVlidateCodeSuccess();
                            }
                        }
                    });
        } else {
            activity.showSnackBar(
                    activity.getString(R.string.error_net)
            );
        }
    }
}

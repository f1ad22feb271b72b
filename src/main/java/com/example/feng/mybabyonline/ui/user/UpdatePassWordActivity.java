/*
 * A password-change screen. initData loads the cached user from PreferencesUtil, and checkPassWord
 * compares the typed old password against that cached copy before any request is made. Once the
 * checks pass, updateUserPassWord posts an UPDATE_PASSWD request with the user's phone and the new
 * password. On success, the cached user is updated with the new password and saved again.
 */
package com.example.feng.mybabyonline.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassWordActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.orgin_password)
    EditText orgin_password;
    @BindView(R.id.new_password)
    EditText new_password;
    @BindView(R.id.confirm_password)
    EditText confirm_password;
    @BindView(R.id.submit_btn)
    TextView submit_btn;
    /**
     * Read in initData. checkPassWord and updateUserPassWord dereference it, so initData must run
     * first and must find a saved user.
     */
    private User user = null;
    /**
     * Written by checkPassWord on each submit, holding the trimmed old password.
     */
    private String oldPassWord = "";

    @Override
    protected int setRootViewId() {
        return R.layout.activity_updatepasswprd;
    }

    @Override
    protected void initData() {
        titleTv.setText("修改密码");
        user = PreferencesUtil.getUser();
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                if (checkPassWord()) {
                    // Sends the same trimmed value that checkPassWord validated.
                    updateUserPassWord(new_password.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验用户输入
     */
    public boolean checkPassWord() {
        // All inputs are trimmed. The checks run in this order: the old password is non-empty, it
        // matches the cached one, the new password is non-empty, it differs from the old one, and
        // the confirmation equals it. For example, an old password of "abc" with a new one of
        // "abc1" and a confirmation of "abc1 " passes. Each failure shows a toast and returns
        // false.
        oldPassWord = orgin_password.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassWord)) {
            ToastUtil.showToast(UpdatePassWordActivity.this, "原密码不能为空");
            return false;
        }
        if (!oldPassWord.equals(user.getPassword())) {
            ToastUtil.showToast(UpdatePassWordActivity.this, "输入的原密码错误");
            return false;
        }
        if (TextUtils.isEmpty(new_password.getText().toString().trim())) {
            ToastUtil.showToast(UpdatePassWordActivity.this, "新密码不能为空");
            return false;
        }
        if (oldPassWord.equals(new_password.getText().toString().trim())) {
            ToastUtil.showToast(UpdatePassWordActivity.this, "原密码不能和新密码一样");
            return false;
        }
        if (!confirm_password.getText().toString().trim().equals(new_password.getText().toString().trim())) {
            ToastUtil.showToast(UpdatePassWordActivity.this, "确认密码和新密码不一样");
            return false;
        }
        return true;
    }

    public void updateUserPassWord(final String password) {
        // Without a connection only a snackbar is shown and nothing is sent.
        if (NetUtil.isConnected(this)) {
            updateProgress("修改中");
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException from put is only printed, and the request is still sent with
                // whatever fields were set.
                jsonObject.put("requestCode", "UPDATE_PASSWD");
                jsonObject.put("phone", user.getPhone());
                jsonObject.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.post().upJson(jsonObject)
                    .execute(new MyCallback<String>(this) {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            stopProgress();
                            // The cached password changes only after the server accepts the
                            // change, so the next local old-password check matches the server.
                            user.setPassword(password);
                            PreferencesUtil.saveUser(user);
                            ToastUtil.showToast(UpdatePassWordActivity.this, "修改密码成功");

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The base callback's error handling runs first, and then the failure
                            // toast is shown.
                            super.onError(call, response, e);
                            ToastUtil.showToast(UpdatePassWordActivity.this, "修改密码失败");

                        }
                    });
        } else {
            showSnackBar(R.string.error_net);
        }
    }
}

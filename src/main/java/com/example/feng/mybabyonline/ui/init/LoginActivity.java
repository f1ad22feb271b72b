/*
 * Login screen that checks the phone, password and optional validation code before handing them to
 * the injected LoginPresenter. LoginPresenter fills the fields back in through show and
 * changeCodeViewStatus. onCreate registers push services and reacts to two launch extras: needCode
 * shows the code row, and withDialog shows a notice that closes itself. initData starts an update
 * check, restores the privacy checkbox and wires the clear buttons. It also listens on RxBus code
 * 20 for a User whose phone and password trigger an automatic login. A 60-second countdown on a
 * Timer re-enables the code button through the UI thread.
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.DemoIntentService;
import com.example.feng.mybabyonline.DemoPushService;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerLoginComponent;
import com.example.feng.mybabyonline.mvp.contract.LoginContract;
import com.example.feng.mybabyonline.mvp.module.LoginModule;
import com.example.feng.mybabyonline.mvp.presenter.LoginPresenter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.update.MyCPCheckUpdateCallback;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.support.utils.TextVerifyTools;
import com.example.feng.mybabyonline.ui.user.PrivacyStatementActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    @BindView(R.id.account_edit)
    EditText accountEdit;
    @BindView(R.id.clean_account_btn)
    ImageView cleanAccountBtn;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.clean_password_btn)
    ImageView cleanPasswordBtn;
    @BindView(R.id.forget_password_btn)
    TextView forgetPasswordBtn;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.sign_btn)
    TextView signBtn;
    @BindView(R.id.password_control_btn)
    ImageView passwordControlBtn;
    /**
     * Created by the Dagger component in setupInjector, so it is only usable after injection.
     */
    @Inject
    LoginPresenter loginPresenter;
    @BindView(R.id.code_view)
    LinearLayout codeView;
    @BindView(R.id.tv_get_validate)
    TextView tvGetValidate;
    @BindView(R.id.et_validate)
    EditText etValidate;
    /**
     * Seconds left in the resend countdown; a TimerTask on a background thread decrements it, and
     * the UI thread reads it.
     */
    private int time;
    Timer timer;
    @BindView(R.id.cb_user)
    CheckBox cb_user;
    @BindView(R.id.is_show_privacy)
    RelativeLayout is_show_privacy;

    /**
     * Auto-dismiss delay in milliseconds for the other-device notice, 5 × 1000 = 5000.
     */
    private static final long DELAY_TIME = 1500L;

    // 延时发送handler 所需参数******************
    public static final int DIALOG_DISMISS_DELAY = 5 * 1000;
    // ******************************************
    Handler mhandler = new Handler();


    @Override
    protected int setRootViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupInjector() {
        // Builds the Dagger component with a module wrapping this view and injects loginPresenter.
        DaggerLoginComponent.builder().loginModule(new LoginModule(this)
        ).build().inject(this);
    }

    @Override
    protected void initData() {

        /**百度升级检查*/
        BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback(this));

        // SPUtils returns Object with default false, so the box starts ticked only if a login was
        // tried earlier with it ticked.
        if ((boolean) SPUtils.get(this, "cb_user", false)) {
            cb_user.setChecked(true);
        }

        //添加账号输入框监听事件
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //设置清除账号按钮显示状态
                cleanAccountBtn.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Any change to the account hides the code row, so the next login neither requires
                // nor sends a code until the row is shown again.
                if (codeView.isShown()) {
                    codeView.setVisibility(View.GONE);
                }
            }
        });

        //添加密码输入框监听事件
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //设置清除密码按钮显示状态
                cleanPasswordBtn.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        loginPresenter.initData();

        // 收到用户信息后填入并自动登录
        RxBus.getDefault().toObservableWithCode(20, User.class)
                .compose(RxLifecycle.bind(this).<User>withObservable())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        try {
                            accountEdit.setText(MyCommonUtil.getTextString(user.getPhone()));
                            passwordEdit.setText(MyCommonUtil.getTextString(user.getPassword()));
                            loginPresenter.login(MyCommonUtil.getTextString(user.getPhone()),
                                    MyCommonUtil.getTextString(user.getPassword()), "");
                        } catch (Exception e) {
                            LogUtil.e("LoginActivity.java", "accept(行数：112)-->>[user]" + e);
                        }
                    }
                });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册push服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

        // 注册自定义接收消息的IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);


        // 登录设备发生变化时，验证码已经发送，显示验证码输入框
        if (getIntent().getBooleanExtra("needCode", false)) {
            codeView.setVisibility(View.VISIBLE);
        }
        final boolean withDialog = getIntent().getBooleanExtra("withDialog", false);

        if (withDialog) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("您的账号在另一台设备登录，该设备已经下线")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
            // Closes the dialog after 5000 ms if the user has not; the pending runnable is removed
            // in onDestroy.
            mhandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            }, DIALOG_DISMISS_DELAY);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops every pending callback, including the dialog dismiss, so none runs after the
        // activity is gone.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 显示账号和密码
     *
     * @param userName 账号
     * @param password 密码
     */
    @Override
    public void show(final String userName, final String password) {

            // Both arguments must be non-null, since their lengths are used to put the cursor at
            // the end.
            accountEdit.setText(userName);
            accountEdit.setSelection(userName.length());
            passwordEdit.setText(password);
            passwordEdit.setSelection(password.length());
        }

    @Override
    public void changeCodeViewStatus(String code) {
        // Shows the code row and pre-fills it with the given code.
        codeView.setVisibility(View.VISIBLE);
        etValidate.setText(code);
    }

    /**
     * Records the send time in Constants.Last_code_time and starts a countdown of 60 ticks. The
     * first tick runs at once and the rest follow 1000 ms apart.
     */
    private void afterCodeGetViewChange(String code) {
        Constants.Last_code_time = System.currentTimeMillis();
        etValidate.setText(code);

        time = 60;
        timer = new Timer();
        setBtnStatus(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick makes the label read 59; the 60th brings time to 0 and ends the
                // countdown.
                time--;
                LoginActivity.this.runOnUiThread(new Runnable() {
                    //通过runOnUIThread可以使得编写Text的动作变成在主进程上编写。
                    public void run() {
                        tvGetValidate.setText("(" + time + ")秒后重试");

                        // At zero the button is made clickable again and its listener calls
                        // getCode. cancel() here is the TimerTask's, which stops further ticks.
                        if (time <= 0) {
                            setBtnStatus(true);

                            tvGetValidate.setText("获取验证码");
                            tvGetValidate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getCode();

                                }
                            });
                            cancel();

                        }
                    }
                });

            }

        }, 0, 1000);
    }

    public void showValidateCode(String str) {

    }

    /**
     * Hides the keyboard before any action, then routes by view id.
     */
    @OnClick({R.id.clean_account_btn, R.id.clean_password_btn, R.id.forget_password_btn, R.id.login_btn, R.id.sign_btn, R.id.password_control_btn,R.id.text_read})
    public void onViewClicked(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.clean_account_btn:
                accountEdit.setText("");
                break;
            case R.id.clean_password_btn:
                passwordEdit.setText("");
                break;
            case R.id.password_control_btn:
                // Compares the full input-type flags, so any state other than visible-password
                // counts as hidden and switches to visible.
                if (passwordEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordControlBtn.setImageResource(R.mipmap.ic_password_visiable);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordControlBtn.setImageResource(R.mipmap.ic_password_gone);
                }
                // Changing the input type moves the cursor, so it is put back at the end of a
                // non-empty password.
                String pwd = MyCommonUtil.getTextString(passwordEdit);
                if (!MyCommonUtil.isEmpty(pwd)) {
                    passwordEdit.setSelection(pwd.length());
                }
                break;
            case R.id.forget_password_btn:
                loginPresenter.loadForgetPassword();
                break;
            case R.id.login_btn://登录
                try {
                // Login needs the privacy checkbox; ticking it saves cb_user so initData ticks it
                // next time, and each failed check breaks out with a message.
                if (cb_user.isChecked()) {
                    SPUtils.put(this, "cb_user", true);
                    if (MyCommonUtil.isEmpty(MyCommonUtil.getTextString(accountEdit))) {
                        showSnackBar(getString(R.string.error_account_empty));
                        break;
                    } else if (!TextVerifyTools.checkTextEditView("手机号码", accountEdit, false, "^1(3|4|5|6|7|8|9)\\d{9}$")) {
                        break;
                    } else if (MyCommonUtil.isEmpty(MyCommonUtil.getTextString(passwordEdit))) {
                        showSnackBar(getString(R.string.error_password_empty));
                        break;
                    } else if (codeView.isShown() && MyCommonUtil.isEmpty(MyCommonUtil.getTextString(etValidate))) {
                        showSnackBar(getString(R.string.error_validate_empty));
                        break;
                    } else {
                        // The code stays null unless the code row is visible, while the RxBus
                        // auto-login passes an empty string instead.
                        String code = null;
                        if (codeView.isShown()) {
                            code = etValidate.getText().toString();
                        }
                        loginPresenter.login(MyCommonUtil.getTextString(accountEdit),
                                MyCommonUtil.getTextString(passwordEdit), code);
                        break;
                    }
                } else {
                    ToastUtil.showToast(this, "请勾选隐私声明");
                    break;
                }

                } catch (Exception e) {
                    Log.e("111", "onViewClicked: 登录异常："+e );
                }
                break;
            case R.id.sign_btn:
                loginPresenter.loadSign();
                break;
            case R.id.text_read:
                startActivity(new Intent(this,PrivacyStatementActivity.class));

        }

    }


    /*
    *获取验证码
    * */
    public void getCode() {
        // Sends a code only after the same empty check and phone check as login, and clears the
        // old code first.
        if (MyCommonUtil.isEmpty(MyCommonUtil.getTextString(accountEdit))) {
            showSnackBar(getString(R.string.error_account_empty));
        } else if (!TextVerifyTools.checkTextEditView("手机号码", accountEdit, false, "^1(3|4|5|6|7|8|9)\\d{9}$")) {
            // 手机号码校验未通过
        } else {
            etValidate.setText("");
            String phone = accountEdit.getText().toString();
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/parents/onlyForPhone")
                    .tag(getTagName())
                    .params("phone", phone)
                    .execute(new MyCallback<String>() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // On success the response string becomes the button label, and the
                            // code field is emptied again.
                            tvGetValidate.setText(s);
                            etValidate.setText("");
                        }
                    });

        }
    }

    /**
     * Sets only focusable and clickable, so the button keeps its enabled look while the countdown
     * runs.
     */
    private void setBtnStatus(boolean isTrue) {
        tvGetValidate.setFocusable(isTrue);
        tvGetValidate.setClickable(isTrue);
    }

}

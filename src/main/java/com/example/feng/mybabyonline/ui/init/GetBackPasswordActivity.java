/*
 * Recovers a forgotten password in two steps driven by GetBackPasswordPresenter and its callbacks
 * into this view. Requesting a code first sends the phone to validatePhone. When the presenter
 * reports success through validatePhoneSuccess, the activity asks it for a code, which arrives in
 * showValidateCode and is written into the code field. Submitting sends phone and code to
 * validateValidateCode, and validateVlidateCodeSuccess tells the user a text message will follow
 * and closes the screen.
 */
package com.example.feng.mybabyonline.ui.init;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerGetBackPasswordComponent;
import com.example.feng.mybabyonline.mvp.contract.GetBackPasswordContract;
import com.example.feng.mybabyonline.mvp.module.GetBackPasswordModule;
import com.example.feng.mybabyonline.mvp.presenter.GetBackPasswordPresenter;
import com.example.feng.mybabyonline.support.other.MyTextWatcher;
import com.example.uilibrary.utils.MyCommonUtil;

import javax.inject.Inject;

/**
 * description   找回密码界面
 */

public class GetBackPasswordActivity extends BaseActivity implements GetBackPasswordContract.View {

    @Override
    protected int setRootViewId() {
        return R.layout.activity_get_back_password;
    }

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.get_validate_btn)
    TextView getValidateBtn;
    @BindView(R.id.clean_account_btn)
    ImageView cleanAccountBtn;
    @BindView(R.id.validate_edit)
    EditText validateEdit;
    @BindView(R.id.clean_validate_btn)
    ImageView cleanValidateBtn;
    @BindView(R.id.get_back_btn)
    TextView getBackBtn;

    @Inject
    GetBackPasswordPresenter getBackPasswordPresenter;

    @Override
    protected void initData() {
        titleTv.setText(R.string.get_back_password);
        // Each watcher is handed the clear button for its own field, matching the clear cases in
        // onViewClicked that empty that same field.
        phoneEdit.addTextChangedListener(new MyTextWatcher(cleanAccountBtn));
        validateEdit.addTextChangedListener(new MyTextWatcher(cleanValidateBtn));
    }

    @Override
    protected void setupInjector() {
        // Injection must run before any click, since every presenter call goes through
        // getBackPasswordPresenter.
        DaggerGetBackPasswordComponent.builder()
                .getBackPasswordModule(new GetBackPasswordModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.get_back_btn,R.id.back_btn, R.id.get_validate_btn, R.id.clean_account_btn, R.id.clean_validate_btn})
    public void onViewClicked(View view) {
        // The keyboard is hidden on every handled click, including back and the clear buttons.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.get_back_btn:
                // The phone is checked before the code, so an empty phone reports the account
                // error even when the code is also empty.
                if (MyCommonUtil.isEmpty(phoneEdit)) {
                    showSnackBar(getString(R.string.error_account_empty));
                    return;
                } else if (MyCommonUtil.isEmpty(validateEdit)) {
                    showSnackBar(getString(R.string.error_validate_empty));
                    return;
                } else {
                    getBackPasswordPresenter.validateValidateCode(MyCommonUtil.getTextString(phoneEdit), MyCommonUtil.getTextString(validateEdit));

                }
                break;
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.get_validate_btn:
                if (MyCommonUtil.isEmpty(phoneEdit)) {
                    showSnackBar(getString(R.string.error_account_empty));
                } else {
                    // Only the phone is checked here; the code request itself waits until the
                    // presenter calls validatePhoneSuccess.
                    getBackPasswordPresenter.validatePhone(MyCommonUtil.getTextString(phoneEdit));
                }
                break;
            case R.id.clean_account_btn:
                phoneEdit.setText("");
                break;

            case R.id.clean_validate_btn:
                validateEdit.setText("");
                break;
        }
    }

    @Override
    public void showValidateCode(String validateCode) {
        // Overwrites whatever the user already typed in the code field.
        validateEdit.setText(validateCode);
    }

    @Override
    public void validatePhoneSuccess(String phone) {
        getBackPasswordPresenter.getValidateCode(phone);
    }

    @Override
    public void validateVlidateCodeSuccess() {
        showShortToast("验证码稍后会以短信形式发送到您的手机");
        finishActivity();
    }
}

/*
 * Runs account registration. It collects a phone number, an SMS code, a nickname, the password
 * twice and a gender, checks them locally, and hands the remote steps to SignPresenter. The steps
 * are split across View callbacks. The code button asks the presenter to validate the phone,
 * validatePhoneSuccess then requests a code, and showValidateCode fills it into its field. The
 * sign button runs its local checks in a fixed order and asks the presenter to verify the code.
 * validateVlidateCodeSuccess then submits all the fields. Each text field is paired with its clear
 * button through MyTextWatcher, and the two gender rows work as a pair of exclusive checkboxes.
 */
package com.example.feng.mybabyonline.ui.init;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerSignComponent;
import com.example.feng.mybabyonline.mvp.contract.SignContract;
import com.example.feng.mybabyonline.mvp.module.SignModule;
import com.example.feng.mybabyonline.mvp.presenter.SignPresenter;
import com.example.feng.mybabyonline.support.other.MyTextWatcher;
import com.example.feng.mybabyonline.support.utils.TextVerifyTools;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SignActivity extends BaseActivity implements SignContract.View {

    /**
     * 密码必须包含字母 数字 特殊字符 长度不能小于 8个字符且不能大于16
     */
    private String reg = "^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[~!@#$%^&*()_+`\\-={}:\";'<>,.])"+
            ".{8,16}";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.clean_account_btn)
    ImageView cleanAccountBtn;
    @BindView(R.id.get_validate_btn)
    TextView getValidateBtn;
    @BindView(R.id.validate_edit)
    EditText validateEdit;
    @BindView(R.id.clean_validate_btn)
    ImageView cleanValidateBtn;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.clean_password_btn)
    ImageView cleanPasswordBtn;
    @BindView(R.id.password_control_btn)
    ImageView passwordControlBtn;
    @BindView(R.id.repeat_password_edit)
    EditText repeatPasswordEdit;
    @BindView(R.id.clean_repeat_password_btn)
    ImageView cleanRepeatPasswordBtn;
    @BindView(R.id.repeat_password_control_btn)
    ImageView repeatPasswordControlBtn;
    @BindView(R.id.sign_btn)
    TextView signBtn;
    @Inject
    SignPresenter signPresenter;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.clean_name_btn)
    ImageView cleanNameBtn;
    @BindView(R.id.man_checkbox)
    CheckBox manCheckbox;
    @BindView(R.id.man_btn)
    LinearLayout manBtn;
    @BindView(R.id.woman_checkbox)
    CheckBox womanCheckbox;
    @BindView(R.id.woman_btn)
    LinearLayout womanBtn;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.sign_account);
        // Each watcher receives the clear button that sits beside its own field, so each button is
        // tied to the matching input.
        phoneEdit.addTextChangedListener(new MyTextWatcher(cleanAccountBtn));
        validateEdit.addTextChangedListener(new MyTextWatcher(cleanValidateBtn));
        nameEdit.addTextChangedListener(new MyTextWatcher(cleanNameBtn));
        passwordEdit.addTextChangedListener(new MyTextWatcher(cleanPasswordBtn));
        repeatPasswordEdit.addTextChangedListener(new MyTextWatcher(cleanRepeatPasswordBtn));
    }

    @Override
    protected void setupInjector() {

        // Builds the component with a module holding this view and injects signPresenter. Every
        // presenter call below needs this to have run first.
        DaggerSignComponent.builder().signModule(new SignModule(this)).build().inject(this);
    }

    @Override
    public void showValidateCode(String validateCode) {
        // Puts the received code straight into the code field so the user need not type it, then
        // confirms with a toast.
        validateEdit.setText(validateCode);
        showShortToast("验证码发送成功，请注意查收");
    }

    @Override
    public void validatePhoneSuccess(String phone) {
        // Second step of the code request: the validated number is reused to ask the presenter to
        // send the SMS code.
        signPresenter.getValidateCode(phone);
    }

    @Override
    public void validateVlidateCodeSuccess() {
        // Final step of sign-up. It sends the code, phone, password, nickname, gender as 1 when
        // manCheckbox is checked and 0 otherwise, and null as the last argument. The fields are
        // read again at this moment, so any edit made after pressing sign is what gets sent.
        signPresenter.sign(MyCommonUtil.getTextString(validateEdit), MyCommonUtil.getTextString(phoneEdit),
                MyCommonUtil.getTextString(passwordEdit), MyCommonUtil.getTextString(nameEdit), manCheckbox
                        .isChecked() ? 1 : 0, null);
    }

    @OnClick({R.id.clean_account_btn, R.id.clean_validate_btn, R.id.clean_password_btn, R.id
            .password_control_btn, R.id.clean_repeat_password_btn, R.id.repeat_password_control_btn, R.id
            .get_validate_btn, R.id.sign_btn, R.id.back_btn, R.id.clean_name_btn,R.id.man_btn,R.id.woman_btn})
    public void onViewClicked(View view) {
        // Hides the keyboard before any handled click does its work.
        hideKeyboard(view);
        switch (view.getId()) {
            //返回
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.clean_name_btn:
                nameEdit.setText("");
                break;
            case R.id.clean_validate_btn:
                validateEdit.setText("");
                break;
            case R.id.clean_account_btn:
                phoneEdit.setText("");
                break;
            case R.id.clean_password_btn:
                passwordEdit.setText("");
                break;
            case R.id.clean_repeat_password_btn:
                repeatPasswordEdit.setText("");
                break;
            case R.id.password_control_btn:
                // The field's input type is compared with 144 to decide the branch. Any other type
                // switches the field to visible, and a match switches it back to a masked password
                // and swaps the icon.
                if (passwordEdit.getInputType() != 144) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordControlBtn.setImageResource(R.mipmap.ic_password_visiable);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                    passwordControlBtn.setImageResource(R.mipmap.ic_password_gone);
                }
                // Moves the cursor to the end of non-empty text after the input type changes, so
                // typing continues after the last character.
                String pwd = MyCommonUtil.getTextString(passwordEdit);
                if (!MyCommonUtil.isEmpty(pwd)) {
                    passwordEdit.setSelection(pwd.length());
                }
                break;
            case R.id.repeat_password_control_btn:
                // Same toggle as for the first password field, applied to the repeat field and its
                // own icon.
                if (repeatPasswordEdit.getInputType() != 144) {
                    repeatPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    repeatPasswordControlBtn.setImageResource(R.mipmap.ic_password_visiable);
                } else {
                    repeatPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                    repeatPasswordControlBtn.setImageResource(R.mipmap.ic_password_gone);
                }
                String repwd = MyCommonUtil.getTextString(repeatPasswordEdit);
                if (!MyCommonUtil.isEmpty(repwd)) {
                    repeatPasswordEdit.setSelection(repwd.length());
                }
                break;
            case R.id.get_validate_btn://验证手机号码
                // Only emptiness is checked before the presenter validates the number. The format
                // pattern is checked only when sign is pressed.
                if (MyCommonUtil.isEmpty(phoneEdit)) {
                    showShortToast(getString(R.string.error_account_empty));
                    return;
                }
                signPresenter.validatePhone(MyCommonUtil.getTextString(phoneEdit));
                break;
            case R.id.sign_btn:
                /**  验证密码合法性
                 */
                if (MyCommonUtil.isEmpty(passwordEdit)) {
                    showShortToast(R.string.error_password_empty);
                    return;
                }
                // The trimmed text must match reg in full. The lookaheads require at least one
                // letter, one digit and one of the listed symbols, and .{8,16} limits the length.
                // For example, "abc12345!" (9 characters) passes, "abcdefgh" fails for lack of a
                // digit, and "a1!" fails for length.
                if(!passwordEdit.getText().toString().trim().matches(reg)){
                    showShortToast("密码格式错误");  //验证不通过
                    return;
                }
                if (MyCommonUtil.isEmpty(repeatPasswordEdit)) {
                    showShortToast(R.string.error_repeat_password_empty);
                    return;
                }
                // The two entries must match exactly, case included: "Abc123!x" against "Abc123!X"
                // is rejected.
                if (!MyCommonUtil.getTextString(passwordEdit).equals(MyCommonUtil.getTextString(repeatPasswordEdit))) {
                    showShortToast(R.string.error_password_no_same);
                    return;
                }

                /**
                 *验证昵称合法性
                 */
                if (MyCommonUtil.isEmpty(nameEdit)) {
                    showShortToast(getString(R.string.error_name_empty));
                    return;
                }
                String temp= MyCommonUtil.getTextString(nameEdit);
                // Nickname must be 2 to 20 characters, each a CJK ideograph in the given range, an
                // ASCII letter or a digit. For example, "宝宝" and "baby01" pass, while "b" (too
                // short) and "ab_c" (underscore) fail.
                String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9]{2,20}$";
                //验证昵称是否合格
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(temp);
                boolean rs = matcher.matches();
                if(!rs){
                    showShortToast("昵称不能包含特殊字符");
                    return;
                }

                // An empty phone gets a toast. Otherwise the pattern requires 11 digits: a 1, then
                // a digit from 3 to 9, then nine more. For example, 13812345678 passes and
                // 12812345678 fails. On failure this branch just returns and shows no toast of its
                // own.
                if (MyCommonUtil.isEmpty(phoneEdit)) {
                    showShortToast(getString(R.string.error_account_empty));
                    return;
                } else {
                    /**
                     * 验证手机号合法性
                     */
                    if (!TextVerifyTools.checkTextEditView("手机号码", phoneEdit,
                            false, "^1(3|4|5|6|7|8|9)\\d{9}$")) {
                        return;
                    }
                }

                // Only emptiness is checked here. The presenter judges whether the code is
                // correct, and sign-up itself is sent from validateVlidateCodeSuccess, not from
                // this click.
                if (MyCommonUtil.isEmpty(validateEdit)) {
                    showShortToast(getString(R.string.error_validate_empty));
                    return;
                }

                signPresenter.validateValidateCode(MyCommonUtil.getTextString(phoneEdit), MyCommonUtil
                        .getTextString(validateEdit));
                break;
            case R.id.man_btn:
                // Checking one gender clears the other, so after either row is tapped exactly one
                // box is checked.
                manCheckbox.setChecked(true);
                womanCheckbox.setChecked(false);
                break;
            case R.id.woman_btn:
                manCheckbox.setChecked(false);
                womanCheckbox.setChecked(true);
                break;
            default:
                break;
        }
    }
}

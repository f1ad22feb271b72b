/*
 * Dialog-styled single-line input that extends plain Activity, so it handles its own layout, view
 * binding and registration with AppManager. The caller configures it through the hint, limit,
 * pattern and inputTypeIsNumber extras. The send button returns the value either on RxBus or as
 * the activity result, depending on inputTypeIsNumber.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.TextVerifyTools;
import com.example.feng.mybabyonline.support.utils.ToastUtils;
import com.example.uilibrary.manager.AppManager;
import com.example.uilibrary.utils.LogUtil;

public class InputDialogActivity extends Activity {

    @BindView(R.id.contentEdit)
    EditText contentEdit;

    private String hint;
    private int limit;
    private String pattern;

    private boolean inputTypeIsNumber;

    /**
     * Asks the InputMethodManager to hide the soft keyboard for v's window; any exception is
     * logged rather than thrown.
     */
    public void hideKeyboard(View v) {
        try {
            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "hideKeyboard(行数：102)-->>[v]" + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_dialog);
        ButterKnife.bind(this);
        // initData runs after ButterKnife.bind because it configures contentEdit, which is null
        // until bound.
        initData();
        // This registration is balanced by removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    protected void initData() {
        // Touching outside the dialog window closes it, the same as cancel.
        setFinishOnTouchOutside(true);
        hint = getIntent().getStringExtra("hint");
        // The limit defaults to 10 characters; the LengthFilter below stops typing past it rather
        // than trimming afterwards.
        limit = getIntent().getIntExtra("limit", 10);
        pattern = getIntent().getStringExtra("pattern");
        inputTypeIsNumber = getIntent().getBooleanExtra("inputTypeIsNumber", false);
        if (inputTypeIsNumber) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        contentEdit.setHint(hint);
        // setFilters replaces any filters from the layout with this single length cap.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @OnClick({R.id.tv_cancel, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.send_btn:
                Intent intent = new Intent();
                String value = contentEdit.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                // With no pattern, any non-empty value is accepted; with a pattern, a value that
                // fails TextVerifyTools.checkFormat drops out of the switch without a message and
                // the dialog stays open.
                if (TextUtils.isEmpty(pattern) || (!TextUtils.isEmpty(pattern) && TextVerifyTools.checkFormat(value, pattern))) {
                    // Text input is posted on the bus; numeric input is returned as the activity result
                    if (!inputTypeIsNumber) {
                        // Text results reach only bus subscribers listening for code 2012; no
                        // result is set, so a caller waiting in onActivityResult gets
                        // RESULT_CANCELED.
                        RxBus.getDefault().postWithCode(2012,value);
                    } else {
                        intent.putExtra("data", value);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    break;
                }
        }
    }
}

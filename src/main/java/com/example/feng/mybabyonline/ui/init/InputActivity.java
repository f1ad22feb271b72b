/*
 * Full-screen text editor that returns a single piece of text to whoever opened it. initData reads
 * the title and character limit from the intent and installs a watcher that cuts longer text to
 * the limit and refreshes the count label. The send button delivers the text twice: as an RxBus
 * event tagged BACK_CODE and as the activity result under "data".
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

public class InputActivity extends BaseActivity {

    /**
     * Code attached to the RxBus event from send, so subscribers can tell this text apart from
     * other bus traffic.
     */
    public static final int BACK_CODE = 123;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_input;
    }

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.content_number_edit)
    TextView contentNumberEdit;

    /**
     * Defaults that stay in place if initData fails early; the limit extra also falls back to 200
     * when absent.
     */
    int maxNumber = 200;
    String title = "输入";

    @Override
    protected void initData() {
        try {
            title = getIntent().getStringExtra("titile");
            maxNumber = getIntent().getIntExtra("maxNumber",200);
            titleTv.setText(title);
            // The label reads current length over limit, for example 0/200 on an empty field.
            contentNumberEdit.setText(MyCommonUtil.getTextString(contentEdit).length()+"/"+maxNumber);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        Editable editable = contentEdit.getText();
                        int len = editable.length();
                        // Truncate to maxNumber and keep the cursor within the new text
                        if (len > maxNumber) {
                            int selEndIndex = Selection.getSelectionEnd(editable);
                            String str = editable.toString();
                            String newStr = str.substring(0, maxNumber);
                            // setText re-enters this watcher, but the text is then exactly
                            // maxNumber long, so the second pass only refreshes the counter and
                            // the recursion ends.
                            contentEdit.setText(newStr);
                            editable = contentEdit.getText();
                            int newLen = editable.length();
                            // Example: with maxNumber 5 and a paste that leaves "abcdefg" with the
                            // cursor at 7, the text becomes "abcde" and the cursor is clamped to
                            // 5.
                            if (selEndIndex > newLen) {
                                selEndIndex = editable.length();
                            }
                            Selection.setSelection(editable, selEndIndex);
                        }
                        contentNumberEdit.setText(MyCommonUtil.getTextString(contentEdit).length()+"/"+maxNumber);
                    } catch (Exception e) {
                        LogUtil.e("InputActivity.java", "afterTextChanged(行数：65)-->>[s]" + e);
                    }
                }
            });

        } catch (
                Exception e)

        {
            LogUtil.e("InputActivity.java", "initData(行数：49)-->>[]" + e);
        }
    }

    /**
     * Nothing to inject, because this screen has no presenter.
     */
    @Override
    protected void setupInjector() {

    }

    @OnClick({R.id.back_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;

            case R.id.send_btn:
                // Empty text is not sent; the user gets a snackbar and the screen stays open.
                if (!MyCommonUtil.isEmpty(contentEdit)){
                    String textString = MyCommonUtil.getTextString(contentEdit);
                    // Posting before setResult and finish means bus subscribers receive the text
                    // even when the caller did not start this screen for a result.
                    RxBus.getDefault().postWithCode(BACK_CODE,textString);
                    Intent intent = new Intent();
                    intent.putExtra("data",textString);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                }else {
                    showSnackBar(R.string.error_input_empty);
                }
                break;
        }
    }
}

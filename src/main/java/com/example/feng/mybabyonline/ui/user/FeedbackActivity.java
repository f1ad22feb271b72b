/*
 * Lets the signed-in user type feedback of at most 200 characters, with a live "count/200" label,
 * and then submit it. A text watcher trims longer input and keeps the cursor in range. The submit
 * button sends the text with the user's id, name and phone as a FEED_BACK_ADD request and closes
 * the screen on success. The user is read from preferences in initData, and submitFeedback relies
 * on it.
 */
package com.example.feng.mybabyonline.ui.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    public static final int BACK_CODE = 123;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.btn_submit)
    TextView sendBtn;
    @BindView(R.id.content_number_edit)
    TextView contentNumberEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;

    /**
     * Character limit used both for trimming and for the counter label.
     */
    int maxNumber = 200;
    String title = "输入";
    private User user;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        try {
            //界面配置
            maxNumber = 200;
            user = PreferencesUtil.getUser();

            titleTv.setText("我要反馈");
            // The counter starts from any text already in the field, for example "0/200" when the
            // field is empty.
            contentNumberEdit.setText(MyCommonUtil.getTextString(contentEdit).length() + "/" + maxNumber);

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        Editable editable = contentEdit.getText();
                        int len = editable.length();
                        // Trims the text to the first maxNumber characters and clamps the old
                        // cursor end to the new length. For example, pasting up to 205 characters
                        // with the cursor at 205 leaves 200 characters with the cursor at 200.
                        // setText fires this watcher again, but that pass finds the length within
                        // the limit and only refreshes the counter.
                        if (len > maxNumber) {
                            int selEndIndex = Selection.getSelectionEnd(editable);
                            String str = editable.toString();
                            //截取新字符串
                            String newStr = str.substring(0, maxNumber);
                            contentEdit.setText(newStr);
                            editable = contentEdit.getText();

                            //新字符串的长度
                            int newLen = editable.length();
                            //旧光标位置超过字符串长度
                            if (selEndIndex > newLen) {
                                selEndIndex = editable.length();
                            }
                            //设置新光标所在的位置
                            Selection.setSelection(editable, selEndIndex);
                        }

                        contentNumberEdit.setText(MyCommonUtil.getTextString(contentEdit).length() + "/" + maxNumber);
                    } catch (Exception e) {
                        LogUtil.e("InputActivity.java", "afterTextChanged(行数：65)-->>[s]" + e);
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e("InputActivity.java", "initData(行数：49)-->>[]" + e);
        }
    }


    @Override
    protected void setupInjector() {

    }

    @OnClick({R.id.back_btn, R.id.btn_submit})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either action runs.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back_btn: {
                finishActivity();
                break;
            }
            case R.id.btn_submit: {
                // Empty input shows an error snackbar instead of sending anything.
                if (!MyCommonUtil.isEmpty(contentEdit)) {
                    submitFeedback();
                } else {
                    showSnackBar(R.string.error_input_empty);
                }
                break;
            }
        }
    }

    private void submitFeedback() {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", user.getId());
            object.put("type", 0);
            object.put("name", user.getUserName());
            object.put("phone", user.getPhone());
            object.put("content", contentEdit.getText().toString());

            JSONObject js = new JSONObject();
            js.put("requestCode", "FEED_BACK_ADD");
            // The feedback fields are sent as a JSON string under "object", not as a nested
            // object, and type is always 0.
            js.put("object", object.toString());

            OkGo.<String>post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {

                    showShortToast("提交反馈成功");
                    finishActivity();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

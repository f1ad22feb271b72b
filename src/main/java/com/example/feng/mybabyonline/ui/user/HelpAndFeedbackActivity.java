/*
 * Shows a help page from the server in a WebView and offers two actions: opening FeedbackActivity
 * and phoning customer service. The phone path first asks for confirmation in a dialog, then call
 * checks CALL_PHONE. If that permission is missing, it is requested, and
 * onRequestPermissionsResult places the call once it is granted.
 */
package com.example.feng.mybabyonline.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;

import butterknife.BindView;
import butterknife.OnClick;

public class HelpAndFeedbackActivity extends BaseActivity {

    /**
     * Request code for CALL_PHONE; call and onRequestPermissionsResult use the literal 10111,
     * which must stay equal to this value.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.llContact)
    LinearLayout llContact;
    @BindView(R.id.phoneTokefu)
    TextView phoneTokefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.help_and_feedback);
        webview.loadUrl("http://203.0.113.10:9012/macs_kindy/system/serviceCenter.html");
    }

    @Override
    protected void setupInjector() {

    }

    @OnClick({R.id.back_btn, R.id.send_btn, R.id.phoneTokefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.send_btn:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.phoneTokefu:
                // Dismissing the dialog does nothing, and confirming goes through call, so the
                // permission check still applies.
                final ShowDialogUtil dialog = new ShowDialogUtil(this);
                dialog.showDialog("拨打客服电话？", new OnDialogSelectListener.OnDissmissListener() {
                    @Override
                    public void onDissmissListener() {
                    }
                }, new OnDialogSelectListener.OnSubmitListener() {
                    @Override
                    public void onSubmitListener() {
                        call("tel:0571-00000000");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request
     * and returns false, and the outcome arrives later in onRequestPermissionsResult under
     * request_code.
     */
    public boolean checkReadPermission(String string_permission, int request_code) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this, string_permission) != PackageManager.PERMISSION_GRANTED) {    //权限没有被授予,则申请授予
            flag = false;
            ActivityCompat.requestPermissions(this, new String[]{string_permission}, request_code);
        } else {    //权限已经被授予,可以直接执行操作
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the call permission request is handled here; an empty result array, as from a
        // cancelled request, counts as denied.
        if (requestCode == 10111) {
            //check permission has granted or not
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {        //用户点击了拒绝启动权限对话框
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {                //用户允许权限申请，拨打电话
                call("tel:0571-00000000");
            }
        }
    }

    /**
     * Places the call directly with ACTION_CALL instead of opening the dialer, which is why
     * CALL_PHONE is required first.
     */
    public void call(String telPhone) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10111)) {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(telPhone));
            startActivity(phoneIntent);
        }
    }
}

/*
 * Shows the privacy statement by loading a fixed web page into a WebView with JavaScript enabled;
 * both the back_btn handler and the system back action close the screen.
 */
package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;

/**
 * describe : 隐私声明
 */
public class PrivacyStatementActivity extends BaseActivity {
    @BindView(R.id.privacy_statement)
    WebView privacy_statement;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    protected void initData() {
        privacy_statement.loadUrl("http://203.0.113.10:10120/app.html");
        privacy_statement.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setupInjector() {

    }

    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

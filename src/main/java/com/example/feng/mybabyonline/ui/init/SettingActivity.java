/*
 * Hosts the settings screen as a local HTML page inside FWebView and links it to SettingPresenter
 * in both directions. The page sends requests through two bridge handlers: submitFromWeb maps an
 * action name to a screen or a presenter call, and isRememberPassword passes a boolean flag.
 * Results go back through the SettingContract.View methods, which push JSON or plain strings into
 * the page handlers init, head and name. A nickname change arrives over RxBus under code 123, and
 * a picked avatar returns through onActivityResult, which passes it to the presenter for upload.
 * presenter is null until setupInjector runs, and initData calls it directly.
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerSettingComponent;
import com.example.feng.mybabyonline.mvp.contract.SettingContract;
import com.example.feng.mybabyonline.mvp.module.SettingModule;
import com.example.feng.mybabyonline.mvp.presenter.SettingPresenter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.webview.FWebView;
import com.example.feng.mybabyonline.ui.user.UpdatePassWordActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements SettingContract.View {

    @Inject
    SettingPresenter presenter;
    @Inject
    ImagePicker imagePicker;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.webview)
    FWebView webview;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        titleTv.setText("设置");

        webview.loadUrl("file:///android_asset/src/setting.html");

        // Receives an action name from the page and runs one step for it. Unknown names fall to
        // default and do nothing. A null data value makes the string switch throw
        // NullPointerException, which the catch logs instead of crashing the activity.
        webview.getBridgeWebView().registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    switch (data) {
                        case "userName":
                            // Passes a length limit of 10 and a title to InputActivity. The keys
                            // maxNumber and titile must stay spelled as they are for InputActivity
                            // to find them.
                            Bundle bundle = new Bundle();
                            bundle.putInt("maxNumber", 10);
                            bundle.putString("titile", "修改昵称");
                            openActivity(InputActivity.class, bundle);
                            break;
                        case "head":
                            Intent intent = new Intent(SettingActivity.this, ImageGridActivity.class);
                            // Request code 13 is the value onActivityResult checks, so changing it
                            // here without changing it there drops the picked image.
                            startActivityForResult(intent, 13);
                            break;
                        case "update_password":
                            openActivity(UpdatePassWordActivity.class);
                            break;
                        case "clean":
                            presenter.clean();
                            break;
                        case "checkUpdate":
                            presenter.checkUpdate();
                            break;
                        case "logout":
                            presenter.logout();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    LogUtil.e("SettingActivity.java", "handler(行数：36)-->>[data, function]" + e);
                }
            }
        });

        webview.getBridgeWebView().registerHandler("isRememberPassword", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Boolean.parseBoolean returns true only for "true" in any letter case. null
                    // or any other text gives false, so bad input turns the flag off rather than
                    // throwing.
                    boolean isRememberPassword = Boolean.parseBoolean(data);
                    presenter.setIsRememberPassword(isRememberPassword);
                } catch (Exception e) {
                    LogUtil.e("SettingActivity.java", "handler(行数：36)-->>[data, function]" + e);
                }
            }
        });
        presenter.initData();

        // 接收更改昵称的通知
        RxBus.getDefault().toObservableWithCode(123, String.class)
                .compose(RxLifecycle.<String>bind(this).withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The compose step above ties this subscription to the activity's
                        // lifecycle, so only names posted under code 123 while the screen is alive
                        // reach the presenter.
                        presenter.updateUserHeadName(s);
                    }
                });

    }

    @Override
    protected void setupInjector() {
        // Builds the component with a module that holds this view, then fills presenter and
        // imagePicker. Both fields stay null until this call has run.
        DaggerSettingComponent.builder().settingModule(new SettingModule(this)).build().inject(this);
    }

    @Override
    public void onBackPressed() {
        // System back first walks the page's own history, so navigation inside the page is undone
        // before the activity closes.
        if (webview.getBridgeWebView().canGoBack()) {
            webview.getBridgeWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // The toolbar button closes the activity at once, without stepping back through web
        // history.
        finishActivity();
    }

    @Override
    public void showInfo(User user) {
        // Changes userIcon on the passed User object itself before serializing. An empty icon
        // becomes a relative path to the bundled default image. Any other value gets the server
        // prefix, so "a.png" becomes the prefix followed by "a.png".
        if (MyCommonUtil.isEmpty(user.getUserIcon())) {
            user.setUserIcon("../src/img/ic_baby_head.png");
        } else {
            user.setUserIcon("http://203.0.113.10:9012/macs_kindy/parents/" + user.getUserIcon());
        }

        // Gson serializes the whole User for the page's init handler. The null callback means no
        // reply from the page is handled.
        webview.getBridgeWebView().callHandler("init", new Gson().toJson(user), null);
    }

    @Override
    public void showHeadImage(String image) {
        // Only the server prefix is added here. Unlike showInfo, an empty image name is not
        // replaced with the bundled default.
        webview.getBridgeWebView().callHandler("head", "http://203.0.113.10:9012/macs_kindy/parents/" + image, null);
    }

    @Override
    public void showName(String name) {
        webview.getBridgeWebView().callHandler("name", name, null);
    }

    @Override
    public void update() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: data is present, the result code is ImagePicker's items
        // code, and the request code is 13, as sent by the head action.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 13) {//添加图片返回
            try {
                ArrayList<ImageItem> selectImageList = (ArrayList<ImageItem>) data.getSerializableExtra
                        (ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first selected image is uploaded. An empty or missing list throws, and
                // the catch logs the error instead of crashing.
                presenter.uploadUserHeadImage(selectImageList.get(0).path);
            } catch (Exception e) {
                LogUtil.e("UserFragment.java", "onActivityResult(行数：203)-->>[requestCode, resultCode, data]" + e);
            }
        }
    }
}

/*
 * Provides the shared base for activities: onCreate makes the status bar translucent on API 19+,
 * loads the saved user, tints the system bars, inflates the subclass's layout, binds views,
 * registers with AppManager, then calls setupInjector and initData in that order. A single
 * PromptDialog field backs the loading indicator; showProgress creates it on demand and
 * stopProgress dismisses it and drops the reference. Toasts, snackbars, finishing and destruction
 * also stop it. Back presses close a loading dialog or other prompt dialogs before the activity is
 * finished.
 */
package com.example.feng.mybabyonline.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.dialog.OnDialogDissmissListener;
import com.example.uilibrary.dialog.PromptDialog;
import com.example.uilibrary.manager.AppManager;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.SystemBarTintManager;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;

/**
 * @Describe: 所有Activity的父类
 * @Describe: 1、统一处理初始化数据的方法
 * @Describe: 2、状态栏的显示处理，弹出对话框等问题。
 */
public abstract class BaseActivity extends AppCompatActivity
        implements BaseView {

    /**
     * Filled from PreferencesUtil in onCreate before the layout is inflated or any subclass hook
     * runs, so setupInjector and initData can already read it.
     */
    public User mUser;

    //Task的名字
    private String tagName = getClass().getSimpleName();
    //1、统一处理View
    private View root;
    //2、设置沉浸式状态栏
    private SystemBarTintManager tintManager;
    /**
     * 3、提示加载的对话框，网络框架用于取消网络请求。
     */
    public PromptDialog progressDialog;

    //4、UI初始化过程从这里开始，不关心哪个UI层的View或Data
    protected abstract void setupInjector();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //一、设置沉浸多种状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            //1、设置透明状态栏：判断Android4.4或更高版本
            setTranslucentStatus(true);
        }
        mUser = PreferencesUtil.getUser();

        //  设置状态栏
        tintManager = new SystemBarTintManager(this);
        // Tints both bars, with a transparent status bar tint so the translucent status bar set
        // above still shows the content behind it.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.transparent);

        //二、填充View层
        root = LayoutInflater.from(this).inflate(setRootViewId(), null, false);
        // The inflated view is kept in root because hideKeyboard, the progress methods and
        // showSnackBar all need a view from this window.
        setContentView(root);
        // Binding must follow setContentView so the annotated views exist in the hierarchy when
        // ButterKnife looks them up.
        ButterKnife.bind(this);
        //三、增加当前Activity进入管理堆栈
        AppManager.getInstance().addActivity(this);
        //四、自动加载数据
        setupInjector();
        // Runs after setupInjector, so initData may rely on anything setupInjector prepared.
        initData();

    }

    public View getRoot() {
        return root;
    }

    //设置VIewId
    protected abstract int setRootViewId();

    public String getTagName() {
        return tagName;
    }

    //初始化数据
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog while the window still exists, before the framework tears
        // the activity down.
        finishActivity();
        super.onDestroy();
    }

    /**
     * 设置开启透明状态栏
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Turning on ORs the flag into the existing flags; turning off clears only that bit,
            // leaving all other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Edits to the attributes object take effect only once they are written back to the
        // window.
        win.setAttributes(winParams);
    }

    //显示吐司

    public void showShortToast(int pResId) {

        showShortToast(getString(pResId));

    }

    /**
     * 超级短的显示Toast
     *
     * @param pResCs
     */
    public void showShortToast(CharSequence pResCs) {
        // Concatenating with an empty string turns a null CharSequence into the text "null"
        // instead of throwing.
        showShortToast("" + pResCs);
    }

    /**
     * 显示吐司
     *
     * @param pMsg
     */

    @Override
    public void showShortToast(String pMsg) {
        ToastUtil.showToast(this, pMsg);
        // A toast is treated as the end of a wait, so the keyboard is hidden and the loading
        // dialog closed as well.
        hideKeyboard(root);
        stopProgress();
    }

    @Override
    public void hideKeyboard(View v) {
        // Any failure, such as a null view, is caught and logged, so hiding the keyboard never
        // crashes the caller.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "hideKeyboard(行数：102)-->>[v]" + e);
        }

    }

    /**
     * 显示等待框
     */
    public void showProgress() {

        try {
            hideKeyboard(root);
            //对话框存在则不显示
            if (null != progressDialog && progressDialog.isShowing()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new PromptDialog(this);
                // This variant sets no dismiss listener, so a dialog it creates does not cancel
                // tagged network requests when closed.
                progressDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(3000);
            }
            progressDialog.showLoading("");

        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "showProgress(行数：122)-->>[]" + e);
        }
    }

    @Override
    public void showProgress(String string) {
        try {
            hideKeyboard(root);
            //对话框存在则不显示
            if (null != progressDialog && progressDialog.isShowing()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new PromptDialog(this);
                progressDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(3000);
                progressDialog.setOnDialogDissmissListener(new OnDialogDissmissListener() {
                    @Override
                    public void onDissmissListener() {
                        // Cancels every OkGo request tagged with this activity's simple name;
                        // requests are cancelled here only if they were made with getTagName() as
                        // tag.
                        OkGo.getInstance().cancelTag(getTagName());
                    }
                });
            }
            progressDialog.showLoading(string);
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "showProgress(行数：146)-->>[string]" + e);
        }
    }

    public void updateProgress(String string) {
        try {
            hideKeyboard(root);
            //对话框存在则更新数据
            if (null != progressDialog && progressDialog.isShowing()) {
                // Only an already showing dialog is updated; otherwise nothing is shown or
                // created.
                progressDialog.updateLoading(string);
            }
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "showProgress(行数：146)-->>[string]" + e);
        }
    }

    /**
     * 停止动画
     */
    @Override
    public void stopProgress() {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismissImmediately();
            }
            // The reference is dropped even when the dialog was not showing, so the next
            // showProgress always builds a fresh dialog.
            progressDialog = null;
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "stopProgress(行数：158)-->>[]" + e);
        }

    }

    /**
     * 显示最近的UI
     */
    @Override
    public void showSnackBar(String msg) {
        try {
            stopProgress();
            hideKeyboard(root);
            // The action's empty handler means tapping it only dismisses the bar.
            Snackbar.make(root, msg, Snackbar.LENGTH_LONG)
                    .setAction("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //什么也不做
                        }
                    }).show();
        } catch (Exception e) {
            LogUtil.e("BaseActivity.java", "showSnackBar(行数：174)-->>[msg]" + e);
        }
    }

    public void openActivity(Class activityClass) {
        openActivity(activityClass, null);
    }

    public void openActivity(Class activityClass, Bundle bundle) {
        // The application context only resolves the target component; the launch itself goes
        // through this activity's startActivity.
        Intent intent = new Intent(getApplicationContext(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 超级短的显示Snackbar
     *
     * @param resCs
     */
    public void showSnackBar(CharSequence resCs) {
        showSnackBar("" + resCs);
    }

    /**
     * 显示Snackbar
     *
     * @param resId
     */
    public void showSnackBar(int resId) {
        // getText may return styled text; concatenation flattens it to a plain string.
        showSnackBar("" + getText(resId));
    }

    @Override
    public void finishActivity() {
        stopProgress();
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Example: with a loading dialog showing, requests are cancelled and the dialog closed, and
     * the activity stays. Otherwise, if the shared list holds prompt dialogs, each showing one is
     * dismissed and the activity is finished only when none was showing. With an empty list,
     * finish() is called directly, bypassing AppManager.
     */
    @Override
    public void onBackPressed() {
        //等待框正在显示
        if (progressDialog != null && progressDialog.isShowing()) {
            //取消该BaseActivity所有任务
            OkGo.getInstance().cancelTag(tagName);
            stopProgress();
        } else if (!MyCommonUtil.isEmpty(PromptDialog.dialogList)) {
            boolean iscontinue = true;
            //先关闭正在显示的对话框，没有则结束Activity
            for (PromptDialog prompts : PromptDialog.dialogList) {
                if (prompts.isShowing()) {
                    iscontinue = false;
                    prompts.dismissImmediately();
                }
            }
            // The list is cleared in either case, so a later back press with no dialogs takes the
            // last branch.
            PromptDialog.dialogList.clear();
            if (iscontinue) {
                finishActivity();
            }
        } else {
            finish();
        }
    }

    @Override
    public Context attachView() {
        // Hands out the activity itself as the context for BaseView callers.
        return this;
    }

}

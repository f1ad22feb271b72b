/*
 * Defers setupInjector and initData until the fragment's view exists and, for fragments marked as
 * ViewPager pages, until it is visible; they then run once per created view. onCreateView, the two
 * visibility callbacks and lazyLoad coordinate through the isPrepared, isFirstLoad and isVisible
 * flags. A PromptDialog field serves as the loading indicator, and its dismissal cancels OkGo
 * requests tagged with the class's simple name. Toasts, snackbars (shown as toasts), activity
 * launches and finishing all go through the host activity.
 */
package com.example.feng.mybabyonline.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.example.uilibrary.dialog.OnDialogDissmissListener;
import com.example.uilibrary.dialog.PromptDialog;
import com.example.uilibrary.manager.AppManager;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;

/**
 * 所有Fragment的父类，支持懒加载。
 */

public abstract class BaseFragment extends Fragment
        implements BaseView {

    /**
     * Read once from the subclass in onCreate; when true, lazyLoad also waits until the fragment
     * is visible.
     */
    private boolean isWithViewPager = false;
    /**
     * Used as the OkGo tag that the dialog's dismiss listener cancels.
     */
    private String tagName = getClass().getSimpleName();
    /**
     * 当前的root
     */
    public ViewGroup root;

    /**
     * 提示加载的对话框，网络框架用于取消网络请求。
     */
    protected PromptDialog progressDialog;

    /**
     * 是否加载完成View
     */
    protected boolean isPrepared;
    /**
     * 标志位，是否首次加载数据
     */
    protected boolean isFirstLoad = true;
    /**
     * 是否对用户可见
     */
    protected boolean isVisible;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWithViewPager = initIsWithViewPager();
    }

    /**
     * View加载时使用ButterKnife注解，并进行布局初始化
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //每次都初始化
        isFirstLoad = true;
        //绑定当前View
        root = (ViewGroup) inflater.inflate(initView(),
                container, false);
        //View组件初始化
        ButterKnife.bind(this, root);
        // isPrepared is set before lazyLoad so this call can load, and isFirstLoad was reset
        // above, so a recreated view loads its data again.
        isPrepared = true;
        lazyLoad();
        //返回View
        return root;
    }

    protected abstract int initView();

    /**
     * 是否是ViewPgaer中使用的Fragment
     */
    protected abstract boolean initIsWithViewPager();

    public String getTagName() {
        return tagName;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may set the hint before the view exists: isVisible becomes true but lazyLoad
        // returns because isPrepared is false, and the load then happens from onCreateView.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions, which report visibility through this callback instead
        // of the user-visible hint.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Example: a ViewPager page created off screen has isPrepared true and isVisible false, so
        // it waits; once swiped into view, onVisible calls this again and the data loads.
        if (!isPrepared || !isFirstLoad) {
            return;
        }
        if (isWithViewPager && !isVisible) {
            return;
        }
        setupInjector();
        initData();
        // Cleared only after initData returns, so if initData throws, the next visibility change
        // tries again.
        isFirstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 销毁fragment时关闭等待框
     */
    @Override
    public void onDestroy() {
        // Closes the loading dialog before the fragment goes away.
        stopProgress();
        super.onDestroy();
    }

    /**
     * 懒加载注入
     */
    protected abstract void setupInjector();


    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void hideKeyboard(View v) {
        try {
            // With no host activity getActivity() returns null; the resulting exception is caught
            // and logged.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtil.e("BaseFragment.java", "hideKeyboard(行数：147)-->>[v]" + e);
        }
    }

    /**
     * 显示等待框
     */
    public void showProgress() {
        // Delegates with empty text, so this variant also gets the request-cancelling dismiss
        // listener.
        showProgress("");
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
                progressDialog = new PromptDialog(getActivity());
                progressDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(3000);
                progressDialog.setOnDialogDissmissListener(new OnDialogDissmissListener() {
                    @Override
                    public void onDissmissListener() {
                        // Cancels OkGo requests tagged with this fragment's simple name when the
                        // dialog is dismissed.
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
            if (null != progressDialog) {
                // Unlike the activity version, dismisses the dialog whether or not it is showing.
                progressDialog.dismissImmediately();
            }
            progressDialog = null;
        } catch (Exception e) {
            LogUtil.e("BaseFragment.java", "stopProgress(行数：178)-->>[]" + e);
        }
    }

    /**
     * 显示最近的UI
     */
    @Override
    public void showSnackBar(String msg) {
        // Snackbars are shown as toasts in fragments.
        showShortToast(msg);
    }

    public void showSnackBar(int resId) {
        showSnackBar(getString(resId));
    }

    public void showShortToast(int pResId) {
        showShortToast(getString(pResId));
    }

    /**
     * 显示吐司
     *
     * @param pMsg
     */
    @Override
    public void showShortToast(String pMsg) {
        stopProgress();
        hideKeyboard(root);
        if (getActivity() == null) {
            // The dialog and keyboard are handled first so they are cleared even when detached;
            // only the toast needs the activity.
            return;
        }
        ToastUtil.showToast(getActivity(), pMsg);
    }

    public void openActivity(Class activityClass) {
        openActivity(activityClass, null);
    }

    public void openActivity(Class activityClass, Bundle bundle) {
        // Requires an attached fragment; getActivity() must be non-null here.
        Intent intent = new Intent(getActivity().getApplicationContext(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        // Does nothing when detached, since there is no activity to finish.
        if (getActivity() == null) {
            return;
        }
        AppManager.getInstance().finishActivity(getActivity());
    }

    @Override
    public Context attachView() {
        // Returns the host activity, which is null when the fragment is not attached.
        return getActivity();
    }
}

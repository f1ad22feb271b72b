/*
 * Handles the result of an update check in a fixed order. A valid downloaded package offers
 * installation. Otherwise update info offers a download. Otherwise, only when showNoUpdate is set,
 * a toast says the app is up to date. Both dialog buttons hand a Uri to the system through open.
 */
package com.example.feng.mybabyonline.support.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.ToastUtil;

import java.io.File;

/**
 * 百度自动更新检查的结果处理：已下载好新版本时提示安装，有新版本时提示下载，
 * 手动检查（showNoUpdate 为 true）且没有新版本时提示"已是最新版本"。
 */
public class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

    /**
     * Dialogs and intents are shown from this Activity; a finished one makes the callback do
     * nothing.
     */
    private Activity activity;
    //没有新版本时是否提示（设置里手动检查更新）
    private boolean showNoUpdate;

    //自动检查，没有新版本时不提示
    public MyCPCheckUpdateCallback(Activity activity) {
        this(activity, false);
    }

    public MyCPCheckUpdateCallback(Activity activity, boolean showNoUpdate) {
        this.activity = activity;
        this.showNoUpdate = showNoUpdate;
    }

    @Override
    public void onCheckUpdateCallback(final AppUpdateInfo info, final AppUpdateInfoForInstall infoForInstall) {
        // Showing a dialog on a finishing Activity would fail, so the result is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A package that is already downloaded takes priority over the download offer.
        if (infoForInstall != null && infoForInstall.isValid()) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage("新版本已经下载好，是否现在安装？")
                    .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The install path becomes a file Uri with the Android package MIME
                            // type so the system installer opens it.
                            open(Uri.fromFile(new File(infoForInstall.getInstallPath())),
                                    "application/vnd.android.package-archive");
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (info != null) {
            // The change log goes on its own line only when it is non-empty; otherwise only the
            // version shows.
            String message = "版本：" + info.getAppVersionName()
                    + (TextUtils.isEmpty(info.getAppChangeLog()) ? "" : "\n" + info.getAppChangeLog());
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage(message)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No MIME type is set, so the system picks a handler from the URL
                            // itself.
                            open(Uri.parse(info.getAppUrl()), null);
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (showNoUpdate) {
            ToastUtil.showToast(activity, "已是最新版本");
        }
    }

    //交给系统打开（安装包或下载地址）
    private void open(Uri uri, String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // NEW_TASK lets the target start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("MyCPCheckUpdateCallback.java", "open-->>" + e);
            ToastUtil.showToast(activity, "无法打开，请到应用市场更新");
        }
    }
}

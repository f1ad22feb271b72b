// Stand-in of the Baidu auto-update SDK (com.baidu.autoupdatesdk), written from the app's calls.
package com.baidu.autoupdatesdk;

/** A newer version of the app on the store (never made by this stand-in). */
public class AppUpdateInfo {

    private String appVersionName;
    private String appChangeLog;
    private String appUrl;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }

    /** Where the APK can be downloaded. */
    public String getAppUrl() {
        return appUrl;
    }
}

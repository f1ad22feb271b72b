// Stand-in of the Baidu auto-update SDK (com.baidu.autoupdatesdk), written from the app's calls.
package com.baidu.autoupdatesdk;

/** Answer of {@link BDAutoUpdateSDK#cpUpdateCheck}. */
public interface CPCheckUpdateCallback {

    /**
     * @param info           the newer version, or null when there is no update
     * @param infoForInstall a newer version already downloaded, or null
     */
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}

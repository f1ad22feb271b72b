// Stand-in of the Baidu auto-update SDK (com.baidu.autoupdatesdk), written from the app's calls.
package com.baidu.autoupdatesdk;

/** A newer version already downloaded and ready to install (never made by this stand-in). */
public class AppUpdateInfoForInstall {

    private String installPath;

    /** Whether the downloaded APK is there and complete. */
    public boolean isValid() {
        return installPath != null;
    }

    /** The downloaded APK file. */
    public String getInstallPath() {
        return installPath;
    }
}

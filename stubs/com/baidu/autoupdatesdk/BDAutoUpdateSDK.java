// Stand-in of the Baidu auto-update SDK (com.baidu.autoupdatesdk), written from the app's calls:
// there is no update server, so every check answers "no update".
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Update check of the app against Baidu's store; this stand-in always finds no update. */
public class BDAutoUpdateSDK {

    /** Checks for an update; answers on the main thread with null infos (no update). */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }
}

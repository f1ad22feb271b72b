// Stand-in of the Umeng share SDK (com.umeng.socialize): shares nothing, written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share: platform, title, text, link and a listener. There is no share service here: share() opens
 * nothing and tells the listener the share was cancelled.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Shares nothing: the listener gets onCancel. */
    public void share() {
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}

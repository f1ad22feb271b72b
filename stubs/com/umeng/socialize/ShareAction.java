// Stand-in of the Umeng share SDK (com.umeng.socialize): shares nothing, written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share: platform, title, text, link and a listener. There is no share service here: share() opens
 * nothing, keeps the share as {@link #last} (what a user would have seen go out) and tells the listener it is done.
 */
public class ShareAction {

    /** The last share made in this process, or null. */
    public static ShareAction last;

    private SHARE_MEDIA platform;
    private String title, text, targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Keeps the share as {@link #last}; the listener gets onResult. */
    public void share() {
        last = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}

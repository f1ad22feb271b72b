// Stand-in of the Umeng share SDK (com.umeng.socialize): shares nothing, written from the app's calls.
package com.umeng.socialize.bean;

/**
 * Share targets.
 */
public enum SHARE_MEDIA {
    /** WeChat friends */
    WEIXIN
}

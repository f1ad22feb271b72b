// Stand-in of OkGo 2.x (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.cookie.store;

import okhttp3.CookieJar;

/** A store of the cookies the server sets, given to {@code OkGo.setCookieStore}. */
public interface CookieStore extends CookieJar {
}

// Stand-in of OkGo 2.x (com.lzy.okgo), written from the app's calls: a small working HTTP client on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP client: holds the OkHttp client, the base address that {@link #post()} posts to,
 * and makes the request builders.
 */
public class OkGo {

    /** Default connect/read/write timeout, as in OkGo 2.x. */
    private static final long DEFAULT_MILLISECONDS = 60000;

    private static OkGo instance;

    private OkHttpClient okHttpClient;
    private String baseUrl;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    /** Makes the client ready; called once from Application.onCreate. */
    public static void init(Application app) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** The address that {@link #post()} with no URL posts to. */
    public OkGo setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /** Cookies (the login session) are kept by this store and sent with every later request. */
    public synchronized OkGo setCookieStore(CookieStore cookieStore) {
        // newBuilder shares the dispatcher, so cancelTag still sees every call
        okHttpClient = okHttpClient.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued or running request made with {@code tag(tag)}; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** A POST to the base address set with {@link #setBaseUrl(String)}. */
    public static PostRequest post() {
        return new PostRequest(getInstance().baseUrl);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}

// Stand-in of OkGo 2.x (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request (OkGo 2.x shape). {@link #convertSuccess} runs on OkHttp's thread; every other
 * method is called on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Called by {@code execute} before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns a successful (2xx) response into the result; runs on OkHttp's thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A network failure, a non-2xx answer (response set) or an exception from convertSuccess. */
    public void onError(Call call, Response response, Exception e) {
        Log.e("OkGo", "request failed" + (response != null ? ": HTTP " + response.code() : ""), e);
    }

    /** Called last, after onSuccess (t set) or onError (e set). */
    public void onAfter(T t, Exception e) {
    }

    /** Upload progress; progress is a fraction 0..1, networkSpeed in bytes a second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress; progress is a fraction 0..1, networkSpeed in bytes a second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}

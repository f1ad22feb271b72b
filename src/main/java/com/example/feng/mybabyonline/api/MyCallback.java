/*
 * Turns the server's common reply into callbacks for OkGo requests. On OkGo's parse thread,
 * convertSuccess reads the reply and uses the result code to choose between null, an exception and
 * converted data. Any page info is posted to the main thread, and the data becomes the type that
 * dataType finds in the subclass's type argument. Exceptions end in onError, which passes them to
 * onMyError, and MyCallbackCopy shares the static helpers.
 */
package com.example.feng.mybabyonline.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.feng.mybabyonline.app.BaseView;
import com.example.uilibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解析服务器统一返回结构的 OkGo 回调：result_code 为 0 时把 result_data 转成 T 交给 onSuccess，
 * 否则交给 onMyError(code, result_desc)；带分页信息时先回调 onPageResult。
 */
public abstract class MyCallback<T> extends AbsCallback<T> {

    //成功的结果码
    static final int SUCCESS_CODE = 0;
    //登录设备发生变化、验证码已经发送：调用方得到空数据（SplashPresenter 据此转到验证码登录）
    static final int NEW_DEVICE_CODE = 107;
    //网络或解析失败时交给 onMyError 的错误码
    static final int NET_ERROR_CODE = -1;

    /**
     * One Gson instance is shared by all callbacks and by MyCallbackCopy; Gson keeps no state
     * between calls, so parse threads can use it at the same time.
     */
    private static final Gson GSON = new Gson();

    //出错时用来提示并停止等待框的 View，可以为空
    private BaseView view;

    public MyCallback() {
    }

    public MyCallback(BaseView view) {
        this.view = view;
    }

    /**
     * 在 OkGo 的解析线程中解析返回结构。错误码以异常抛出，由 OkGo 交给 onError，再转给 onMyError。
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        ResultModle<JsonElement> result = parseResult(response);
        // This check comes before the success test, so code 107 reaches onSuccess with null
        // instead of onMyError, and its page and data are ignored.
        if (result.result_code == NEW_DEVICE_CODE) {
            return null;
        }
        if (result.result_code != SUCCESS_CODE) {
            throw new ResultException(result.result_code, result.result_desc);
        }
        if (result.page != null) {
            // Posted before the data is converted, so the page still arrives even when convertData
            // later throws and the request ends in onError.
            postPageResult(result.page);
        }
        return convertData(result.result_data, dataType(getClass(), MyCallback.class));
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Only codes thrown by convertSuccess carry a server message; I/O errors, a body that is
        // not JSON and an empty body all become code -1 with the fixed text, and the real
        // exception is only logged.
        if (e instanceof ResultException) {
            ResultException re = (ResultException) e;
            onMyError(re.code, re.desc);
        } else {
            LogUtil.e("MyCallback.java", "onError-->>" + e);
            onMyError(NET_ERROR_CODE, "网络请求失败，请稍后重试");
        }
    }

    /**
     * 服务器返回错误码（或网络失败，code 为 -1）时回调。默认把错误显示在 View 上并停止等待框。
     */
    public void onMyError(int code, String errorMsg) {
        LogUtil.e("MyCallback.java", "onMyError-->>[" + code + "]" + errorMsg);
        if (view != null) {
            view.stopProgress();
            // An empty result_desc falls back to the code: code 105 with desc "" shows "错误代码：105".
            view.showSnackBar(TextUtils.isEmpty(errorMsg) ? "错误代码：" + code : errorMsg);
        }
    }

    /**
     * 分页列表返回分页信息时回调（在主线程，先于 onSuccess）。
     */
    public void onPageResult(ResultModle.PageResult pageResult) {
        LogUtil.e("MyCallback.java", "onPageResult-->>totalPage=" + pageResult.getTotalPage());
    }

    private void postPageResult(final ResultModle.PageResult page) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onPageResult(page);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPageResult(page);
                }
            });
        }
    }

    /**
     * 读出响应体并解析成返回结构，result_data 保留为 JSON。
     */
    static ResultModle<JsonElement> parseResult(Response response) throws Exception {
        // An OkHttp body can be read only once, so its text is kept here. An empty body becomes an
        // exception that onError turns into code -1.
        String body = response.body() == null ? null : response.body().string();
        if (TextUtils.isEmpty(body)) {
            throw new IllegalStateException("服务器没有返回数据");
        }
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        ResultModle<JsonElement> result = GSON.fromJson(json, new TypeToken<ResultModle<JsonElement>>() {
        }.getType());
        // result_data is declared Object, so Gson would have turned it into maps, lists or
        // doubles; putting the raw element back keeps it as JSON for convertData.
        result.result_data = json.get("result_data");
        return result;
    }

    /**
     * 把 result_data 转成 type：String 直接取文本；空值或空字符串为 null；
     * 字符串里装着 JSON 文本时先解析再转换。
     */
    @SuppressWarnings("unchecked")
    static <D> D convertData(Object value, Type type) {
        JsonElement data = (JsonElement) value;
        if (data == null || data.isJsonNull()) {
            return null;
        }
        boolean isText = data.isJsonPrimitive() && data.getAsJsonPrimitive().isString();
        // This test runs before the String case, so a String callback also gets null for "".
        if (isText && data.getAsString().isEmpty()) {
            return null;
        }
        if (type == String.class) {
            return (D) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        if (isText) {
            String text = data.getAsString().trim();
            // Handles data sent as a quoted JSON string: the text [{"id":1}] for a List type is
            // parsed into an array first, and any other text goes to Gson as it is.
            if (text.startsWith("{") || text.startsWith("[")) {
                data = JsonParser.parseString(text);
            }
        }
        return GSON.fromJson(data, type);
    }

    /**
     * 取子类写在 base 上的泛型参数（如 new MyCallback&lt;List&lt;VideoInfo&gt;&gt;(){} 的 List&lt;VideoInfo&gt;），
     * 取不到时按 String 处理。
     */
    static Type dataType(Class<?> cls, Class<?> base) {
        // Walks up to the class that directly extends base. For new
        // MyCallback<List<VideoInfo>>(){} the anonymous class ends the loop at once; a raw
        // subclass or a type variable such as T in Foo<T> extends MyCallback<T> falls through to
        // String.
        while (cls != null && cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return String.class;
    }

    /**
     * 服务器返回的错误码，message 为 result_desc。
     */
    static class ResultException extends Exception {
        final int code;
        final String desc;

        ResultException(int code, String desc) {
            super(desc);
            this.code = code;
            this.desc = desc;
        }
    }
}

/*
 * Reuses MyCallback's static parsing with the codes turned around for a phone check: 101 gives
 * data, 0 gives null, and any other code is thrown. Its onError only logs, so a failure calls
 * neither onSuccess nor any view.
 */
package com.example.feng.mybabyonline.api;

import com.example.uilibrary.utils.LogUtil;
import com.google.gson.JsonElement;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * MyCallback 的副本，用于"手机号是否已注册"（onlyForPhone）：结果码 101（已注册）时把 result_data
 * 里的用户转成 T 交给 onSuccess，成功码（未注册）时 onSuccess(null)，其它错误交给 onError。
 */
public abstract class MyCallbackCopy<T> extends AbsCallback<T> {

    //手机号已注册的结果码
    private static final int REGISTERED_CODE = 101;

    public MyCallbackCopy() {
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        ResultModle<JsonElement> result = MyCallback.parseResult(response);
        if (result.result_code == REGISTERED_CODE) {
            // The user type comes from this subclass's type argument, found by walking up to
            // MyCallbackCopy rather than to MyCallback.
            return MyCallback.convertData(result.result_data, MyCallback.dataType(getClass(), MyCallbackCopy.class));
        }
        if (result.result_code == MyCallback.SUCCESS_CODE) {
            return null;
        }
        throw new MyCallback.ResultException(result.result_code, result.result_desc);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        LogUtil.e("MyCallbackCopy.java", "onError-->>" + e);
    }
}

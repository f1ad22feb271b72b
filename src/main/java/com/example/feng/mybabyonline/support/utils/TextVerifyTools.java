/*
 * Checks text against regular expressions; for an EditText that fails, it shows one toast and
 * moves focus to the field.
 */
package com.example.feng.mybabyonline.support.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.example.uilibrary.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 输入内容校验（正则）。
 */
public class TextVerifyTools {

    //value 是否符合正则 regex（整串匹配）
    public static boolean checkFormat(String value, String regex) {
        // A null value is always false, and Pattern.matches compiles the regex again on each call.
        return value != null && Pattern.matches(regex, value);
    }

    /**
     * 校验输入框内容，不通过时提示"xx不能为空"或"xx格式不正确"并让输入框获得焦点。
     *
     * @param name     字段名，用于提示
     * @param canEmpty 是否允许为空
     * @param regex    正则
     */
    public static boolean checkTextEditView(String name, EditText editText, boolean canEmpty, String regex) {
        String value = editText.getText().toString().trim();
        String error = null;
        // Input that is only whitespace counts as empty after trimming, and empty input skips the
        // regex: with canEmpty true, "   " passes even when the regex would reject it.
        if (TextUtils.isEmpty(value)) {
            if (!canEmpty) {
                error = name + "不能为空";
            }
        } else if (!checkFormat(value, regex)) {
            error = name + "格式不正确";
        }
        if (error != null) {
            ToastUtil.showToast(editText.getContext(), error);
            editText.requestFocus();
            return false;
        }
        return true;
    }
}

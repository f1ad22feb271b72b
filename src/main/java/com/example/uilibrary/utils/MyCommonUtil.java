/*
 * Groups emptiness checks and text getters that accept null. The TextView checks go through
 * getTextString, which trims, so a field holding only spaces counts as empty.
 */
package com.example.uilibrary.utils;

import android.widget.TextView;

import java.util.Collection;

/**
 * 常用判断：字符串、集合、输入框是否为空，以及取输入框的文字。
 */
public class MyCommonUtil {

    /**
     * null、"" 或只有空白都算空。
     */
    public static boolean isEmpty(String text) {
        // trim() removes only characters up to U+0020, so "  " is empty but a full-width space is
        // not.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 输入框（EditText 也是 TextView）里没有字或只有空白。
     */
    public static boolean isEmpty(TextView textView) {
        return isEmpty(getTextString(textView));
    }

    /**
     * 输入框去掉首尾空白的文字；null 得 ""。
     */
    public static String getTextString(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * null 得 ""，否则原样。
     */
    public static String getTextString(String text) {
        return text == null ? "" : text;
    }
}

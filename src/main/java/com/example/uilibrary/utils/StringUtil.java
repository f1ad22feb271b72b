package com.example.uilibrary.utils;

/**
 * 字符串工具。
 */
public class StringUtil {

    /**
     * 超过 maxLen 个字的截成 maxLen 个字加 "..."，例如 ("大班一班二组", 5) 得 "大班一班二..."；null 得 ""。
     */
    public static String checkLength(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }
}

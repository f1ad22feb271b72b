/*
 * Shows the clear view while the input has at least one character and hides it (GONE) when the
 * input is empty.
 */
package com.example.feng.mybabyonline.support.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框监听：有内容时显示清除按钮，没有内容时隐藏。
 */
public class MyTextWatcher implements TextWatcher {

    private View cleanView;

    public MyTextWatcher(View cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including text set in code, so the button follows the
        // current content.
        cleanView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

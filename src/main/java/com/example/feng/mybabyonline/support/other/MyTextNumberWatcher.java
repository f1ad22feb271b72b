/*
 * Shows the current length over a maximum on the counter view and trims anything typed past the
 * maximum.
 */
package com.example.feng.mybabyonline.support.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入框字数监听：在计数控件上显示"已输入字数/最大字数"，超出最大字数时截掉多余部分。
 */
public class MyTextNumberWatcher implements TextWatcher {

    private TextView numberView;
    private int maxNumber;

    public MyTextNumberWatcher(TextView numberView, int maxNumber) {
        this.numberView = numberView;
        this.maxNumber = maxNumber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with a maximum of 5 and 8 characters pasted, characters 5 to 8 are deleted,
        // and the repeat call then shows 5/5.
        if (s.length() > maxNumber) {
            //截掉后会再次回调本方法
            s.delete(maxNumber, s.length());
            // Returning here avoids setting the counter twice, because the repeat call shows the
            // trimmed length.
            return;
        }
        numberView.setText(s.length() + "/" + maxNumber);
    }
}

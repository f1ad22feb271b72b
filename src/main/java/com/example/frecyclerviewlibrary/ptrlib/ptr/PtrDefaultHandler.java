package com.example.frecyclerviewlibrary.ptrlib.ptr;

import android.view.View;

import com.example.frecyclerviewlibrary.widget.FPtrFrameLayout;

/**
 * Base handler with the usual test: a pull may start when the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(FPtrFrameLayout frame, View content, View header) {
        // 内容不可见（如空视图在显示）时也允许下拉
        if (content == null || content.getVisibility() != View.VISIBLE) {
            return true;
        }
        return !content.canScrollVertically(-1);
    }
}

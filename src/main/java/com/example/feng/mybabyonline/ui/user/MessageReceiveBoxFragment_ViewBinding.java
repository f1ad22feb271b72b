/*
 * Binds the fragment's refresh layout field to the view with id frefresh_layout inside the given
 * root view. The lookup fails if that view is missing or has another type. unbind clears the field
 * again.
 */
package com.example.feng.mybabyonline.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class MessageReceiveBoxFragment_ViewBinding implements Unbinder {
    private MessageReceiveBoxFragment target;

    @UiThread
    public MessageReceiveBoxFragment_ViewBinding(MessageReceiveBoxFragment target, View source) {
        this.target = target;


        target.frefreshLayout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefreshLayout'", FRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageReceiveBoxFragment target = this.target;
        // unbind works only once, because the target reference is dropped right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frefreshLayout = null;

    }
}

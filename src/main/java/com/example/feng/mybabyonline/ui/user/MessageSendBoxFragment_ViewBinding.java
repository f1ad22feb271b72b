/*
 * Binds MessageSendBoxFragment's frefreshLayout to the view with id frefresh_layout and clears it
 * on unbind. findRequiredViewAsType throws if that view is missing or has another type; unbind
 * nulls the target, so a second call throws IllegalStateException.
 */
package com.example.feng.mybabyonline.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class MessageSendBoxFragment_ViewBinding implements Unbinder {
  private MessageSendBoxFragment target;

  @UiThread
  public MessageSendBoxFragment_ViewBinding(MessageSendBoxFragment target, View source) {
    this.target = target;

    target.frefreshLayout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefreshLayout'", FRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSendBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frefreshLayout = null;
  }
}

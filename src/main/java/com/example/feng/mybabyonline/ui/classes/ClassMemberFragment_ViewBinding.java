/*
 * Links a ClassMemberFragment's frefreshLayout field to the FRefreshLayout with id frefresh_layout
 * inside the given view, and clears it again on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class ClassMemberFragment_ViewBinding implements Unbinder {
  private ClassMemberFragment target;

  public ClassMemberFragment_ViewBinding(ClassMemberFragment target, View source) {
    this.target = target;

    target.frefreshLayout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefreshLayout'", FRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frefreshLayout = null;
  }
}

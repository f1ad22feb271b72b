/*
 * Connects ClassNewsFragment.frefreshLayout to the FRefreshLayout with id frefresh_layout found
 * under the source view, and sets it back to null on unbind. unbind may run once; a repeat throws
 * IllegalStateException.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class ClassNewsFragment_ViewBinding implements Unbinder {
  private ClassNewsFragment target;

  public ClassNewsFragment_ViewBinding(ClassNewsFragment target, View source) {
    this.target = target;

    target.frefreshLayout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefreshLayout'", FRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frefreshLayout = null;
  }
}

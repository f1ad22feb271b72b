/*
 * Looks up the pager view with id viewPager2, stores it in TempActivity.viewPager, and clears that
 * field again on unbind.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class TempActivity_ViewBinding implements Unbinder {
  private TempActivity target;

  @UiThread
  public TempActivity_ViewBinding(TempActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempActivity_ViewBinding(TempActivity target, View source) {
    this.target = target;

    // Throws with a message naming field 'viewPager' if the view is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}

/*
 * Wires TemplateActivity's empty-state layout, back button and recycler to their views. It routes
 * back-button clicks to onViewClicked, and on unbind it clears the fields and detaches the
 * listener.
 */
package com.example.feng.mybabyonline.ui.classes.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  /**
   * Holds the back-button view so unbind can remove its click listener.
   */
  private View view2131296348;

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    target.emptyTemplate = Utils.findRequiredViewAsType(source, R.id.emptyTemplate, "field 'emptyTemplate'", LinearLayout.class);
    // Throws with a message naming both the field and onViewClicked if the view is missing.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onViewClicked'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
    view2131296348 = view;
    // ButterKnife's debouncing listener drops a second click arriving in the same frame, then
    // forwards each accepted click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xRecycler = Utils.findRequiredViewAsType(source, R.id.xRecycler, "field 'xRecycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTemplate = null;
    target.back_btn = null;
    target.xRecycler = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}

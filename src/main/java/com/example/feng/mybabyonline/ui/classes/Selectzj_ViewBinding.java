/*
 * Links Selectzj's four view fields to the views with matching ids, either in the activity's own
 * window or in a given view tree, and sets all four back to null on unbind.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class Selectzj_ViewBinding implements Unbinder {
  private Selectzj target;

  public Selectzj_ViewBinding(Selectzj target) {
    // The activity form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Selectzj_ViewBinding(Selectzj target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all four.
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", LinearLayout.class);
    target.fab_btn = Utils.findRequiredViewAsType(source, R.id.fab_btn, "field 'fab_btn'", ImageView.class);
    target.frefresh_layout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefresh_layout'", FRefreshLayout.class);
    target.sure_layout = Utils.findRequiredViewAsType(source, R.id.sure_layout, "field 'sure_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Selectzj target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_btn = null;
    target.fab_btn = null;
    target.frefresh_layout = null;
    target.sure_layout = null;
  }
}

/*
 * Binds the single schoolNameBtn field of SchoolListAdapter.HomeViewHolder from the row view and
 * sets it to null on unbind; a second unbind throws.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class SchoolListAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  private SchoolListAdapter.HomeViewHolder target;

  public SchoolListAdapter$HomeViewHolder_ViewBinding(SchoolListAdapter.HomeViewHolder target,
      View source) {
    this.target = target;

    // Throws if school_name_btn is missing from the layout or is not a TextView.
    target.schoolNameBtn = Utils.findRequiredViewAsType(source, R.id.school_name_btn, "field 'schoolNameBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolListAdapter.HomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolNameBtn = null;
  }
}

/*
 * Copies three TextViews from an item_class row into a ClassListHolder and later clears them. The
 * constructor looks each view up by ID in the given source view and fails if one is missing. It
 * keeps the holder so that unbind can null the same fields.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class ClassListAdapter$ClassListHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ClassListHolder target;

  public ClassListAdapter$ClassListHolder_ViewBinding(ClassListAdapter.ClassListHolder target, View source) {
    this.target = target;

    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    target.gradeNameTv = Utils.findRequiredViewAsType(source, R.id.grade_name_tv, "field 'gradeNameTv'", TextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassListAdapter.ClassListHolder target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classNameTv = null;
    target.gradeNameTv = null;
    target.teacherNameTv = null;
  }
}

/*
 * Binds the single header TextView of an item_member_head row into a ClassMemberHeadHolder and
 * clears it on unbind; a repeated unbind throws because the target was already set to null.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class ClassMemberAdapter$ClassMemberHeadHolder_ViewBinding implements Unbinder {
  private ClassMemberAdapter.ClassMemberHeadHolder target;

  public ClassMemberAdapter$ClassMemberHeadHolder_ViewBinding(ClassMemberAdapter.ClassMemberHeadHolder target,
      View source) {
    this.target = target;

    // The lookup fails when the layout lacks member_head_tv, so the header layout and this ID must
    // stay in step.
    target.memberHeadTv = Utils.findRequiredViewAsType(source, R.id.member_head_tv, "field 'memberHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassMemberAdapter.ClassMemberHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberHeadTv = null;
  }
}

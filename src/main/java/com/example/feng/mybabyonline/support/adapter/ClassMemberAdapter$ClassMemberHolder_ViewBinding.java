/*
 * Binds the avatar ImageView, name TextView and clickable container of an item_member row into a
 * ClassMemberHolder, and nulls all three on unbind. The target is cleared before the fields, so a
 * second unbind throws rather than clearing again.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class ClassMemberAdapter$ClassMemberHolder_ViewBinding implements Unbinder {
  private ClassMemberAdapter.ClassMemberHolder target;

  public ClassMemberAdapter$ClassMemberHolder_ViewBinding(ClassMemberAdapter.ClassMemberHolder target, View source) {
    this.target = target;

    target.memberImage = Utils.findRequiredViewAsType(source, R.id.member_image, "field 'memberImage'", ImageView.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", TextView.class);
    // llItem is bound as a plain View with no type check, since the holder only sets a click
    // listener on it.
    target.llItem = Utils.findRequiredView(source, R.id.ll_item, "field 'llItem'");
  }

  @Override
  public void unbind() {
    ClassMemberAdapter.ClassMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberImage = null;
    target.memberTv = null;
    target.llItem = null;
  }
}

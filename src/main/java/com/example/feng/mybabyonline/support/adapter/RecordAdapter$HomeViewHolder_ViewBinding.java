/*
 * Looks up each of the fourteen views a record row needs from the row's root view and stores each
 * one in the matching field of RecordAdapter.HomeViewHolder. It clears those fields again on
 * unbind. The constructor does every lookup at once, so the holder's fields are filled as soon as
 * it returns. After unbind the fields are null, and a second unbind is refused.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class RecordAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. Unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private RecordAdapter.HomeViewHolder target;

  public RecordAdapter$HomeViewHolder_ViewBinding(RecordAdapter.HomeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from the layout
    // or the view is not of the requested class, and the quoted field name appears in that error.
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'timeLabel'", ImageView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'yearTv'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuLayout.class);
    target.tvAddCollection = Utils.findRequiredViewAsType(source, R.id.add_collection, "field 'tvAddCollection'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", ImageView.class);
    target.lefit = Utils.findRequiredViewAsType(source, R.id.lefit, "field 'lefit'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.type_image = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'type_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordAdapter.HomeViewHolder target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be released even while the holder object
    // itself is still reachable.
    target.timeLabel = null;
    target.dayTv = null;
    target.monthTv = null;
    target.yearTv = null;
    target.deleteBtn = null;
    target.coverImage = null;
    target.contentTv = null;
    target.swipeMenu = null;
    target.tvAddCollection = null;
    target.llContent = null;
    target.tvMenu = null;
    target.lefit = null;
    target.checkbox = null;
    target.type_image = null;
  }
}

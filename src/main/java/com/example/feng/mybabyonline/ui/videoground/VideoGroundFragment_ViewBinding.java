/*
 * Binds and releases the refresh layout of a VideoGroundFragment: the constructor finds it in the
 * inflated view and unbind clears it.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class VideoGroundFragment_ViewBinding implements Unbinder {
  private VideoGroundFragment target;

  public VideoGroundFragment_ViewBinding(VideoGroundFragment target, View source) {
    this.target = target;

    target.frefreshLayout = Utils.findRequiredViewAsType(source, R.id.frefresh_layout, "field 'frefreshLayout'", FRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoGroundFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frefreshLayout = null;
  }
}

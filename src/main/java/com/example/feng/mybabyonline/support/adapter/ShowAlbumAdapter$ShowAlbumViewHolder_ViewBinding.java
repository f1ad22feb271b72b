/*
 * Fills selectImage and deleteLabel of ShowAlbumAdapter.ShowAlbumViewHolder from the row view and
 * throws if either id is missing or is not an ImageView. Both fields are set to null on unbind,
 * which is allowed only once.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class ShowAlbumAdapter$ShowAlbumViewHolder_ViewBinding implements Unbinder {
  private ShowAlbumAdapter.ShowAlbumViewHolder target;

  public ShowAlbumAdapter$ShowAlbumViewHolder_ViewBinding(
      ShowAlbumAdapter.ShowAlbumViewHolder target, View source) {
    this.target = target;

    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.deleteLabel = Utils.findRequiredViewAsType(source, R.id.delete_label, "field 'deleteLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowAlbumAdapter.ShowAlbumViewHolder target = this.target;
    // A second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImage = null;
    target.deleteLabel = null;
  }
}

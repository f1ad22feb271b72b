/*
 * Fills the five view fields of SchoolAlbumAdapter.AlbumHolder from a row's root view and sets
 * them back to null on unbind. Unbind is allowed only once.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class SchoolAlbumAdapter$AlbumHolder_ViewBinding implements Unbinder {
  /**
   * Unbind clears this field; a null here means the bindings are gone.
   */
  private SchoolAlbumAdapter.AlbumHolder target;

  public SchoolAlbumAdapter$AlbumHolder_ViewBinding(SchoolAlbumAdapter.AlbumHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested class, and the field name is given in the error.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.photoNumberTv = Utils.findRequiredViewAsType(source, R.id.photo_number_tv, "field 'photoNumberTv'", TextView.class);
    target.albumNameTv = Utils.findRequiredViewAsType(source, R.id.album_name_tv, "field 'albumNameTv'", TextView.class);
    target.albumCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.album_create_time_tv, "field 'albumCreateTimeTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SchoolAlbumAdapter.AlbumHolder target = this.target;
    // A repeated unbind fails because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.photoNumberTv = null;
    target.albumNameTv = null;
    target.albumCreateTimeTv = null;
    target.cardView = null;
  }
}

/*
 * Connects the detail screen's layout views to fields of BabyInfoDetailActivity and routes their
 * clicks to it, using ButterKnife's Utils lookups. The constructor finds each view by id inside
 * the source view, stores the ones the activity reads into its fields, and keeps its own reference
 * to every clickable view. Each of the ten click listeners forwards to the same
 * target.onViewClicked, so the activity must tell the views apart by id. unbind undoes all of this
 * exactly once: it clears the activity's fields and detaches every listener.
 */
package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.customview.NoScrollRecycleView;

public class BabyInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a second unbind call detects that null.
   */
  private BabyInfoDetailActivity target;

  /**
   * Clickable views kept here only so unbind can detach their listeners; some of them are also
   * assigned to activity fields, and the rest have no activity field.
   */
  private View babyHeadImageView;
  private View nameEditView;
  private View babyHeightEditView;
  private View babyWeightEditView;
  private View backBtnView;
  private View babyBirthdayBtnView;
  private View babySexBtnView;
  private View babyRelationshipBtnView;
  private View submitBtnView;
  private View addBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs, or the required lookups find nothing.
   */
  public BabyInfoDetailActivity_ViewBinding(BabyInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups fail when an id is missing or has the wrong type; the quoted descriptor
   * strings appear only in those error messages.
   */
  public BabyInfoDetailActivity_ViewBinding(final BabyInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The plain view is kept for listener registration before casting, because the same object
    // serves both the typed field and the click handler.
    view = Utils.findRequiredView(source, R.id.baby_head_image, "field 'babyHeadImage' and method 'onViewClicked'");
    target.babyHeadImage = Utils.castView(view, R.id.baby_head_image, "field 'babyHeadImage'", ImageView.class);
    babyHeadImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; doClick receives the clicked view,
    // which onViewClicked uses to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_edit, "field 'nameEdit' and method 'onViewClicked'");
    target.nameEdit = Utils.castView(view, R.id.name_edit, "field 'nameEdit'", EditText.class);
    nameEditView = view;
    // The edit fields also get click listeners, so tapping a text field reaches onViewClicked as
    // well as focusing it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_height_edit, "field 'babyHeightEdit' and method 'onViewClicked'");
    target.babyHeightEdit = Utils.castView(view, R.id.baby_height_edit, "field 'babyHeightEdit'", EditText.class);
    babyHeightEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_weight_edit, "field 'babyWeightEdit' and method 'onViewClicked'");
    target.babyWeightEdit = Utils.castView(view, R.id.baby_weight_edit, "field 'babyWeightEdit'", EditText.class);
    babyWeightEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views and the recycler view are display-only: bound to fields but given no
    // listener and not kept in this class.
    target.babyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.baby_birthday_tv, "field 'babyBirthdayTv'", TextView.class);
    target.babySexTv = Utils.findRequiredViewAsType(source, R.id.baby_sex_tv, "field 'babySexTv'", TextView.class);
    target.babyRelationshipTv = Utils.findRequiredViewAsType(source, R.id.baby_relationship_tv, "field 'babyRelationshipTv'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycleView'", NoScrollRecycleView.class);
    // Button-only bindings: no activity field is set, only the listener and the local reference
    // used for unbinding.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_birthday_btn, "method 'onViewClicked'");
    babyBirthdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_sex_btn, "method 'onViewClicked'");
    babySexBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_relationship_btn, "method 'onViewClicked'");
    babyRelationshipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as all the others; the add button is distinguished only by its id inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and nulls the target before clearing anything, so a repeated call fails fast with
    // IllegalStateException instead of touching views twice.
    BabyInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.babyHeadImage = null;
    target.nameEdit = null;
    target.babyHeightEdit = null;
    target.babyWeightEdit = null;
    target.babyBirthdayTv = null;
    target.babySexTv = null;
    target.babyRelationshipTv = null;
    target.recycleView = null;

    // Listener removal matters because each anonymous listener captures the activity; leaving them
    // attached would keep it reachable through the views.
    babyHeadImageView.setOnClickListener(null);
    babyHeadImageView = null;
    nameEditView.setOnClickListener(null);
    nameEditView = null;
    babyHeightEditView.setOnClickListener(null);
    babyHeightEditView = null;
    babyWeightEditView.setOnClickListener(null);
    babyWeightEditView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    babyBirthdayBtnView.setOnClickListener(null);
    babyBirthdayBtnView = null;
    babySexBtnView.setOnClickListener(null);
    babySexBtnView = null;
    babyRelationshipBtnView.setOnClickListener(null);
    babyRelationshipBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}

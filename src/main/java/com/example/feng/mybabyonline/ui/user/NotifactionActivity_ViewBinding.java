/*
 * Connects NotifactionActivity's annotated view fields to the views in a layout, and removes those
 * links again. The one-argument constructor uses the activity window's decor view as the search
 * root. The two-argument one finds each id under source, casts it to the field's type and stores
 * it on target, and ButterKnife's Utils fails with the quoted field description when a view is
 * missing. Only the back button gets a click listener, which forwards to onViewClicked. unbind
 * clears every field set here and removes that listener, and it may be called only once.
 */
package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.xinlan.dragindicator.DragIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotifactionActivity_ViewBinding implements Unbinder {
  private NotifactionActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View backBtnView;

  public NotifactionActivity_ViewBinding(NotifactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifactionActivity_ViewBinding(final NotifactionActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", TextView.class);
    // The back button is looked up once as a plain View, so one reference serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivMessageHead = Utils.findRequiredViewAsType(source, R.id.iv_message_head, "field 'ivMessageHead'", CircleImageView.class);
    target.tvMessageType = Utils.findRequiredViewAsType(source, R.id.tv_message_type, "field 'tvMessageType'", TextView.class);
    target.tvUserMessage = Utils.findRequiredViewAsType(source, R.id.tv_user_message, "field 'tvUserMessage'", TextView.class);
    target.tvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tvUserTime'", TextView.class);
    target.tvUserMesssageNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_messsage_number, "field 'tvUserMesssageNumber'", DragIndicatorView.class);
    target.rlMessageContent = Utils.findRequiredViewAsType(source, R.id.rl_message_content, "field 'rlMessageContent'", RelativeLayout.class);
    target.ivMessageHeadKaoqin = Utils.findRequiredViewAsType(source, R.id.iv_message_head_kaoqin, "field 'ivMessageHeadKaoqin'", CircleImageView.class);
    target.tvMessageTypeKaoqin = Utils.findRequiredViewAsType(source, R.id.tv_message_type_kaoqin, "field 'tvMessageTypeKaoqin'", TextView.class);
    target.tvUserMessageKaoqin = Utils.findRequiredViewAsType(source, R.id.tv_user_message_kaoqin, "field 'tvUserMessageKaoqin'", TextView.class);
    target.tvUserTimeKaoqin = Utils.findRequiredViewAsType(source, R.id.tv_user_time_kaoqin, "field 'tvUserTimeKaoqin'", TextView.class);
    target.tvUserMesssageNumberKaoqin = Utils.findRequiredViewAsType(source, R.id.tv_user_messsage_number_kaoqin, "field 'tvUserMesssageNumberKaoqin'", DragIndicatorView.class);
    target.rl_message_content_kaoqin = Utils.findRequiredViewAsType(source, R.id.rl_message_content_kaoqin, "field 'rl_message_content_kaoqin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotifactionActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes the guard above reject any later call.
    this.target = null;

    target.titleTv = null;
    target.scanBtn = null;
    target.backBtn = null;
    target.toolBar = null;
    target.ivHead = null;
    target.rlContent = null;
    target.ivMessageHead = null;
    target.tvMessageType = null;
    target.tvUserMessage = null;
    target.tvUserTime = null;
    target.tvUserMesssageNumber = null;
    target.rlMessageContent = null;
    target.ivMessageHeadKaoqin = null;
    target.tvMessageTypeKaoqin = null;
    target.tvUserMessageKaoqin = null;
    target.tvUserTimeKaoqin = null;
    target.tvUserMesssageNumberKaoqin = null;
    target.rl_message_content_kaoqin = null;

    // Removing the listener drops the view's hold on the anonymous listener, which refers to the
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

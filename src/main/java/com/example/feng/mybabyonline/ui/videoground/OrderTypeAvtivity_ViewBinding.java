/*
 * Binds each of the activity's ten view fields to its layout id. Clicks on the confirm and back
 * views are routed to onViewClicked through debouncing listeners. Those two clicked views are kept
 * in fields so unbind can detach their listeners. unbind also nulls each bound field and the
 * target, and a second call throws IllegalStateException.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.customview.NoScrollListView;

public class OrderTypeAvtivity_ViewBinding implements Unbinder {
  private OrderTypeAvtivity target;

  /**
   * Confirm-order view, kept only so unbind can remove its listener.
   */
  private View view2131296956;

  /**
   * Back-button view, kept for the same reason.
   */
  private View view2131296348;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public OrderTypeAvtivity_ViewBinding(OrderTypeAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderTypeAvtivity_ViewBinding(final OrderTypeAvtivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.lvOrderType = Utils.findRequiredViewAsType(source, R.id.lv_order_type, "field 'lvOrderType'", NoScrollListView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    // The view is looked up once and then cast, because the same view serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'tvConfirmOrder' and method 'onViewClicked'");
    target.tvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOverdueDate = Utils.findRequiredViewAsType(source, R.id.tv_overdue_date, "field 'tvOverdueDate'", TextView.class);
    target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
    target.ivParentHead = Utils.findRequiredViewAsType(source, R.id.iv_parent_head, "field 'ivParentHead'", ImageView.class);
    target.lvOrderRecord = Utils.findRequiredViewAsType(source, R.id.lv_order_record, "field 'lvOrderRecord'", NoScrollListView.class);
    target.tvCashCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_cash_coupon_desc, "field 'tvCashCouponDesc'", TextView.class);
    target.tvCashCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_cash_coupon_count, "field 'tvCashCouponCount'", TextView.class);
    // The back button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderTypeAvtivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.lvOrderType = null;
    target.tvOrderTotal = null;
    target.tvConfirmOrder = null;
    target.tvOverdueDate = null;
    target.tv_parent_name = null;
    target.ivParentHead = null;
    target.lvOrderRecord = null;
    target.tvCashCouponDesc = null;
    target.tvCashCouponCount = null;

    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}

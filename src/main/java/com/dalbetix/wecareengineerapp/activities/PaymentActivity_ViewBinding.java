/*
 * Binds PaymentActivity's layout. The constructor assigns seven required views to the activity's
 * fields and wires the pay button to onClickBtnPay. unbind clears those fields, detaches the
 * button's listener and throws if it is called again.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. A null value marks the bindings as cleared.
   */
  private PaymentActivity target;

  /**
   * Held only so unbind can remove the pay button's listener.
   */
  private View btnPayView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is of a different type.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The pay button is looked up only for its click handler. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClickBtnPay'");
    btnPayView = view;
    // Debouncing keeps a quick double tap from running onClickBtnPay, and so the transfer request,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPay(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind trips the check above.
    this.target = null;

    target.coordinator = null;
    target.toolbar = null;
    target.tvTotalAmount = null;
    target.rvPayment = null;
    target.rlProgressBar = null;
    target.rlError = null;
    target.tvError = null;

    // Detaching the listener drops the anonymous handler that still refers to the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}

/*
 * Binds MyWalletFragment to its layout. The amount text and the progress overlay go into the
 * fragment's fields, while rv_transaction and rv_payment get debounced click listeners that call
 * onClickTransaction and onClickPayment. The two clickable views are kept here only so that unbind
 * can remove their listeners. unbind also clears the fragment's fields and throws if it is called
 * a second time.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  private View rvTransactionView;

  private View rvPaymentView;

  @UiThread
  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
    // These two views are looked up only for their click handlers, since the fragment has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.rv_transaction, "method 'onClickTransaction'");
    rvTransactionView = view;
    // Debouncing ignores a repeat tap that arrives before the first one is handled, so one quick
    // double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTransaction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_payment, "method 'onClickPayment'");
    rvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPayment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletFragment target = this.target;
    // target is nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAmount = null;
    target.rlProgressBar = null;

    rvTransactionView.setOnClickListener(null);
    rvTransactionView = null;
    rvPaymentView.setOnClickListener(null);
    rvPaymentView = null;
  }
}

/*
 * Connects ProductOrderFragment's annotated fields to the views in an inflated layout, and clears
 * them again. The constructor finds each required view by id and fails with a message naming the
 * field if the view is missing or of the wrong type. unbind nulls every field and can run only
 * once.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class ProductOrderFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here means the bindings are already cleared.
   */
  private ProductOrderFragment target;

  @UiThread
  public ProductOrderFragment_ViewBinding(ProductOrderFragment target, View source) {
    this.target = target;

    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
    target.rvNoList = Utils.findRequiredViewAsType(source, R.id.rv_no_list, "field 'rvNoList'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
    target.tvPendingCount = Utils.findRequiredViewAsType(source, R.id.tv_pending_count, "field 'tvPendingCount'", TextView.class);
    target.tvDeliveredCount = Utils.findRequiredViewAsType(source, R.id.tv_delivered_count, "field 'tvDeliveredCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOrderFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductList = null;
    target.rvNoList = null;
    target.tvError = null;
    target.rlProgressBar = null;
    target.tvPendingCount = null;
    target.tvDeliveredCount = null;
  }
}

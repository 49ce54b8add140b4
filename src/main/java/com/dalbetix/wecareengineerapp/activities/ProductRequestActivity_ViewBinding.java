/*
 * Finds the product request screen's RecyclerView and no-list layout by id in a view tree and
 * stores them in the activity's fields, then clears both again on unbind.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class ProductRequestActivity_ViewBinding implements Unbinder {
  private ProductRequestActivity target;

  @UiThread
  public ProductRequestActivity_ViewBinding(ProductRequestActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRequestActivity_ViewBinding(ProductRequestActivity target, View source) {
    this.target = target;

    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
    target.rvNoList = Utils.findRequiredViewAsType(source, R.id.rv_no_list, "field 'rvNoList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRequestActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductList = null;
    target.rvNoList = null;
  }
}

/*
 * Connects the five view fields of ProductOrderAdapter.MyViewHolder to the views of one
 * item_product_order row, and clears them again. The constructor runs through ButterKnife.bind and
 * throws IllegalStateException if a required id is missing or of another type. unbind nulls the
 * fields once and throws if it is called a second time.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class ProductOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ProductOrderAdapter.MyViewHolder target;

  @UiThread
  public ProductOrderAdapter$MyViewHolder_ViewBinding(ProductOrderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
    // tvPartPending is bound to the tv_part_charges id, not to an id named after the field.
    target.tvPartPending = Utils.findRequiredViewAsType(source, R.id.tv_part_charges, "field 'tvPartPending'", TextView.class);
    target.llPartDetails = Utils.findRequiredViewAsType(source, R.id.ll_part_details, "field 'llPartDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOrderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvQuantity = null;
    target.tvAdvance = null;
    target.tvPartPending = null;
    target.llPartDetails = null;
  }
}

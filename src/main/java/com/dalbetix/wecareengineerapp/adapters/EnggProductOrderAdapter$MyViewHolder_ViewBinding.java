/*
 * Connects a product-order row holder to the views in its inflated row, and later releases them.
 * The constructor looks up each of the seven ids in source and casts it to the field's widget
 * type. unbind releases the holder reference and then every field.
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

public class EnggProductOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private EnggProductOrderAdapter.MyViewHolder target;

  @UiThread
  public EnggProductOrderAdapter$MyViewHolder_ViewBinding(EnggProductOrderAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // has another widget type. So dropping or retyping one of these ids fails as soon as a holder
    // is created.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvRequestType = Utils.findRequiredViewAsType(source, R.id.tv_request_type, "field 'tvRequestType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvInstallationCost = Utils.findRequiredViewAsType(source, R.id.tv_installation, "field 'tvInstallationCost'", TextView.class);
    target.tvRepairCost = Utils.findRequiredViewAsType(source, R.id.tv_repair_cost, "field 'tvRepairCost'", TextView.class);
    target.llItemClick = Utils.findRequiredViewAsType(source, R.id.ll_item_click, "field 'llItemClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnggProductOrderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call fails the check above
    // instead of silently running again.
    this.target = null;

    target.tvProductName = null;
    target.tvRequestType = null;
    target.tvStatus = null;
    target.tvQuantity = null;
    target.tvInstallationCost = null;
    target.tvRepairCost = null;
    target.llItemClick = null;
  }
}

/*
 * Finds the checkbox and two text views of a payment row by id and stores them in a
 * PaymentAdapter.MyViewHolder, failing with the field name in the message when a view is not found
 * or has the wrong type. unbind clears the three fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class PaymentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.MyViewHolder target;

  @UiThread
  public PaymentAdapter$MyViewHolder_ViewBinding(PaymentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.chPayment = Utils.findRequiredViewAsType(source, R.id.ch_payment, "field 'chPayment'", CheckBox.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustAmount = Utils.findRequiredViewAsType(source, R.id.tv_cust_amount, "field 'tvCustAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chPayment = null;
    target.tvCustomerName = null;
    target.tvCustAmount = null;
  }
}

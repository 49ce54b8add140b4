/*
 * Wires the seven views of one transaction row into a TransactionAdapter.MyViewHolder and later
 * releases them. The constructor looks up each view by id under the given root and stores it in
 * the matching holder field. unbind drops the link and nulls each of those fields, so it can
 * succeed only once for each binding.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class TransactionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionAdapter.MyViewHolder target;

  @UiThread
  public TransactionAdapter$MyViewHolder_ViewBinding(TransactionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when the id is missing under source or the view is not of
    // the given class, and the quoted string names the field in that error.
    target.rlCircleHalfTop = Utils.findRequiredViewAsType(source, R.id.rl_circle_half_top, "field 'rlCircleHalfTop'", RelativeLayout.class);
    target.rlCircleHalfBottom = Utils.findRequiredViewAsType(source, R.id.rl_circle_half_bottom, "field 'rlCircleHalfBottom'", RelativeLayout.class);
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tvDateDay'", TextView.class);
    target.tvDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tvDateMonth'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvSubMessage = Utils.findRequiredViewAsType(source, R.id.tv_sub_msg, "field 'tvSubMessage'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws, instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCircleHalfTop = null;
    target.rlCircleHalfBottom = null;
    target.tvDateDay = null;
    target.tvDateMonth = null;
    target.tvCustomerName = null;
    target.tvSubMessage = null;
    target.tvAmount = null;
  }
}

/*
 * Finds the date header and the nested transaction list of a date row by id and writes them into
 * the holder; unbind nulls both. The holder's constructor configures rvTransaction right after
 * binding, so both views must be found before that code runs.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class DateTransactionDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DateTransactionDetailsAdapter.MyViewHolder target;

  @UiThread
  public DateTransactionDetailsAdapter$MyViewHolder_ViewBinding(
      DateTransactionDetailsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tv_transaction_date, "field 'tvTransactionDate'", TextView.class);
    target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field 'rvTransaction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateTransactionDetailsAdapter.MyViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransactionDate = null;
    target.rvTransaction = null;
  }
}

/*
 * Binds MyTransactionFragment's rvTransaction field to the layout's RecyclerView and throws if
 * that id is missing; unbind clears the field.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class MyTransactionFragment_ViewBinding implements Unbinder {
  private MyTransactionFragment target;

  @UiThread
  public MyTransactionFragment_ViewBinding(MyTransactionFragment target, View source) {
    this.target = target;

    target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field 'rvTransaction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTransactionFragment target = this.target;
    // target is nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransaction = null;
  }
}

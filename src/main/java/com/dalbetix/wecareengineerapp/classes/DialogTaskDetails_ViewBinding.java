/*
 * Assigns the three widgets of DialogTaskDetails by id from the source view. It throws with the
 * quoted field name when an id is missing or the view is of the wrong type.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class DialogTaskDetails_ViewBinding implements Unbinder {
  private DialogTaskDetails target;

  @UiThread
  public DialogTaskDetails_ViewBinding(DialogTaskDetails target, View source) {
    this.target = target;

    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.rvBtnClose = Utils.findRequiredViewAsType(source, R.id.rv_btn_close, "field 'rvBtnClose'", RelativeLayout.class);
    target.rvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.rv_btn_submit, "field 'rvBtnSubmit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTaskDetails target = this.target;
    // Unbind may run only once: the target is released and its three widget fields are set to
    // null, and any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.rvBtnClose = null;
    target.rvBtnSubmit = null;
  }
}

/*
 * Connects ComplatedFragment's five view fields to views in the inflated layout and fills its
 * bound string from resources. Each view is required by id and type. unbind nulls the view fields
 * but leaves the string set, and a second call throws.
 */
package com.dalbetix.wecareengineerapp.fragments.home_fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class ComplatedFragment_ViewBinding implements Unbinder {
  private ComplatedFragment target;

  @UiThread
  public ComplatedFragment_ViewBinding(ComplatedFragment target, View source) {
    this.target = target;

    target.rvComplated = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvComplated'", RecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvResolved = Utils.findRequiredViewAsType(source, R.id.tv_resolved, "field 'tvResolved'", TextView.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    // The string is resolved through the source view's context, so it is ready before the fragment
    // sets its own context field.
    Context context = source.getContext();
    target.SHARED_TASK_COMPLETED = context.getResources().getString(R.string.SHARED_TASK_COMPLETED);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplatedFragment target = this.target;
    // target also serves as the flag for bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComplated = null;
    target.rlError = null;
    target.tvError = null;
    target.tvResolved = null;
    target.tvReject = null;
  }
}

/*
 * Wires TodayFragment's annotated fields: the constructor finds the three views inside the
 * inflated layout and copies the SHARED_TASK_ASSIGN resource string, and unbind clears the view
 * fields. unbind may be called only once.
 */
package com.dalbetix.wecareengineerapp.fragments.home_fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class TodayFragment_ViewBinding implements Unbinder {
  private TodayFragment target;

  @UiThread
  public TodayFragment_ViewBinding(TodayFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has the wrong type, so the layout
    // must contain all three ids.
    target.rvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the view's context resources; unbind leaves this string in place and clears only
    // the views.
    target.SHARED_TASK_ASSIGN = res.getString(R.string.SHARED_TASK_ASSIGN);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFragment target = this.target;
    // A second unbind call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvToday = null;
    target.rlError = null;
    target.tvError = null;
  }
}

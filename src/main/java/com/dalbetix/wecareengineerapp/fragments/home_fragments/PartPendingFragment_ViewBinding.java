/*
 * Connects PartPendingFragment's annotated fields to the inflated layout. The constructor looks up
 * each view by id with a type check and reads the preference key string from resources. unbind
 * sets the view fields back to null and can run only once.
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

public class PartPendingFragment_ViewBinding implements Unbinder {
  private PartPendingFragment target;

  @UiThread
  public PartPendingFragment_ViewBinding(PartPendingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and its message names the field.
    target.rvPending = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvPending'", RecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvVisitDone = Utils.findRequiredViewAsType(source, R.id.tv_visit_done, "field 'tvVisitDone'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvRepair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tvRepair'", TextView.class);
    target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is resolved once here, and unbind leaves it set.
    target.SHARED_TASK_PART_PENDING = res.getString(R.string.SHARED_TASK_PART_PENDING);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartPendingFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPending = null;
    target.rlError = null;
    target.tvError = null;
    target.tvVisitDone = null;
    target.tvNew = null;
    target.tvRepair = null;
    target.tvReplace = null;
  }
}

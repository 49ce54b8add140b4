/*
 * Attaches a PendingFragment's view fields and its task-key string to a given view hierarchy, and
 * detaches the view fields again on unbind. The constructor looks up each view by layout id and
 * reads SHARED_TASK_ACCEPT from the source view's resources. unbind clears the target reference
 * before anything else, so a second call throws instead of repeating the work.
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

public class PendingFragment_ViewBinding implements Unbinder {
    private PendingFragment target;

    @UiThread
    public PendingFragment_ViewBinding(PendingFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type; note that rvPending is taken from the rv_today id.
        target.rvPending = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvPending'", RecyclerView.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tvVisitDone = Utils.findRequiredViewAsType(source, R.id.tv_visit_done, "field 'tvVisitDone'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvRepair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tvRepair'", TextView.class);
        target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.SHARED_TASK_ACCEPT = res.getString(R.string.SHARED_TASK_ACCEPT);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled; the string field keeps its value after unbind.
        target.rvPending = null;
        target.rlError = null;
        target.tvError = null;
        target.tvVisitDone = null;
        target.tvNew = null;
        target.tvRepair = null;
        target.tvReplace = null;
    }
}

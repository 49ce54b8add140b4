/*
 * Assigns the seven views of PartDetailsActivity's layout to its fields by id, and clears them
 * again in unbind. It wires no click listeners. Calling unbind a second time throws.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class PartDetailsActivity_ViewBinding implements Unbinder {
  private PartDetailsActivity target;

  @UiThread
  public PartDetailsActivity_ViewBinding(PartDetailsActivity target) {
    // The decor view is the search root, so binding must happen after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartDetailsActivity_ViewBinding(PartDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all seven ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPartName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'tvPartName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
    target.tvPartCharges = Utils.findRequiredViewAsType(source, R.id.tv_part_charges, "field 'tvPartCharges'", TextView.class);
    target.rvAttachments = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'rvAttachments'", RecyclerView.class);
    target.tvArrangeBy = Utils.findRequiredViewAsType(source, R.id.tv_arrange_by, "field 'tvArrangeBy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.tvPartName = null;
    target.tvQuantity = null;
    target.tvAdvance = null;
    target.tvPartCharges = null;
    target.rvAttachments = null;
    target.tvArrangeBy = null;
  }
}

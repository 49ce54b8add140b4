/*
 * Performs the view lookups for DialogRequestProductOrder that ButterKnife.bind triggers. The
 * constructor finds each widget by id inside the source view and assigns it to the matching public
 * field, and unbind sets those fields back to null. The quoted field descriptions only feed error
 * messages, so a layout that lacks an id, or holds a view of another type, fails at bind time with
 * a message naming the field.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class DialogRequestProductOrder_ViewBinding implements Unbinder {
  private DialogRequestProductOrder target;

  /**
   * Must run on the UI thread. It writes straight into the target's fields, so those fields must
   * stay accessible from this class.
   */
  @UiThread
  public DialogRequestProductOrder_ViewBinding(DialogRequestProductOrder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so one mismatched layout id stops the whole bind.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.spStatus = Utils.findRequiredViewAsType(source, R.id.sp_status, "field 'spStatus'", Spinner.class);
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", AutoCompleteTextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", AutoCompleteTextView.class);
    target.etAdvance = Utils.findRequiredViewAsType(source, R.id.et_advance, "field 'etAdvance'", AutoCompleteTextView.class);
    target.etPartCharges = Utils.findRequiredViewAsType(source, R.id.et_part_charges, "field 'etPartCharges'", AutoCompleteTextView.class);
    target.cbRepair = Utils.findRequiredViewAsType(source, R.id.cb_repair, "field 'cbRepair'", CheckBox.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.rv_btn_close, "field 'btnClose'", RelativeLayout.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.rv_btn_submit, "field 'btnRequest'", RelativeLayout.class);
    target.rlFileAttachment = Utils.findRequiredViewAsType(source, R.id.rl_file_attachment, "field 'rlFileAttachment'", RelativeLayout.class);
    target.rvAttachments = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'rvAttachments'", RecyclerView.class);
    target.rgArrangeBy = Utils.findRequiredViewAsType(source, R.id.rg_arrange_by, "field 'rgArrangeBy'", RadioGroup.class);
    target.rbArrangeByWeCare = Utils.findRequiredViewAsType(source, R.id.rb_arrange_by_wecare, "field 'rbArrangeByWeCare'", RadioButton.class);
    target.rbArrangeByEngineer = Utils.findRequiredViewAsType(source, R.id.rb_arrange_by_engineer, "field 'rbArrangeByEngineer'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRequestProductOrder target = this.target;
    // A second call to unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the dialog object.
    this.target = null;

    // Releasing every widget reference lets the views be garbage collected while the dialog object
    // itself lives on.
    target.coordinator = null;
    target.spStatus = null;
    target.etProductName = null;
    target.etQuantity = null;
    target.etAdvance = null;
    target.etPartCharges = null;
    target.cbRepair = null;
    target.btnClose = null;
    target.btnRequest = null;
    target.rlFileAttachment = null;
    target.rvAttachments = null;
    target.rgArrangeBy = null;
    target.rbArrangeByWeCare = null;
    target.rbArrangeByEngineer = null;
  }
}

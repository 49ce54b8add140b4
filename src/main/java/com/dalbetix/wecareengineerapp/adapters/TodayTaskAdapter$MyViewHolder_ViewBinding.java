/*
 * Connects the fields of one today-task card holder to the views inside its row, and later
 * releases them. The constructor looks up, each by its id, the card, the call id, a title and a
 * value label for each shown detail, the update-date layout and the last-update labels. unbind
 * sets every one of those fields back to null. TodayTaskAdapter reads these fields to fill the
 * card and to pair views for the transition to the details screen. Every id looked up here must
 * therefore exist in the row layout.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class TodayTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, which marks the binding as
   * cleared.
   */
  private TodayTaskAdapter.MyViewHolder target;

  /**
   * Runs on the main thread. Each lookup throws an IllegalStateException naming the field if its
   * id is missing from source or the view found has another type.
   */
  @UiThread
  public TodayTaskAdapter$MyViewHolder_ViewBinding(TodayTaskAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The whole card, which the adapter uses as the click target that opens the details screen.
    target.cvTodayTask = Utils.findRequiredViewAsType(source, R.id.cv_today_task, "field 'cvTodayTask'", CardView.class);
    target.tvCallId = Utils.findRequiredViewAsType(source, R.id.tv_call_id, "field 'tvCallId'", TextView.class);
    // From here on the lookups mostly come in title and value pairs, such as the customer name
    // caption and the customer name itself. The adapter gives both views of a pair transition
    // names.
    target.tvTitleCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_title_customer_name, "field 'tvTitleCustomerName'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvTitleProductName = Utils.findRequiredViewAsType(source, R.id.tv_title_product_name, "field 'tvTitleProductName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvTitleDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_description, "field 'tvTitleDescription'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitleMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_mobile_number, "field 'tvTitleMobileNumber'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvTitleVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_title_visit_date, "field 'tvTitleVisitDate'", TextView.class);
    target.tvVisitedDate = Utils.findRequiredViewAsType(source, R.id.tv_visited_date, "field 'tvVisitedDate'", TextView.class);
    target.tvTitleVisitSlot = Utils.findRequiredViewAsType(source, R.id.tv_title_visit_slot, "field 'tvTitleVisitSlot'", TextView.class);
    target.tvVisitSlot = Utils.findRequiredViewAsType(source, R.id.tv_visit_slot, "field 'tvVisitSlot'", TextView.class);
    target.tvTitleVisitCharges = Utils.findRequiredViewAsType(source, R.id.tv_title_visit_charges, "field 'tvTitleVisitCharges'", TextView.class);
    target.tvVisitCharges = Utils.findRequiredViewAsType(source, R.id.tv_visit_charges, "field 'tvVisitCharges'", TextView.class);
    target.tvTitleCallType = Utils.findRequiredViewAsType(source, R.id.tv_title_call_type, "field 'tvTitleCallType'", TextView.class);
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
    target.tvTitleStatus = Utils.findRequiredViewAsType(source, R.id.tv_title_status, "field 'tvTitleStatus'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitleAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_address, "field 'tvTitleAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Looked up as a LinearLayout, so the view with this id in the row must be one, unlike the
    // TextView lookups around it.
    target.llUpdateDate = Utils.findRequiredViewAsType(source, R.id.ll_update_date, "field 'llUpdateDate'", LinearLayout.class);
    target.tvTitleLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_title_last_update, "field 'tvTitleLastUpdate'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayTaskAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the views are, and a later call stops at the check above
    // instead of clearing again.
    this.target = null;

    // Each bound field is set back to null, in the same order as the lookups, so the holder no
    // longer holds the row's views.
    target.cvTodayTask = null;
    target.tvCallId = null;
    target.tvTitleCustomerName = null;
    target.tvCustomerName = null;
    target.tvTitleProductName = null;
    target.tvProductName = null;
    target.tvTitleDescription = null;
    target.tvDescription = null;
    target.tvTitleMobileNumber = null;
    target.tvMobileNumber = null;
    target.tvTitleVisitDate = null;
    target.tvVisitedDate = null;
    target.tvTitleVisitSlot = null;
    target.tvVisitSlot = null;
    target.tvTitleVisitCharges = null;
    target.tvVisitCharges = null;
    target.tvTitleCallType = null;
    target.tvCallType = null;
    target.tvTitleStatus = null;
    target.tvStatus = null;
    target.tvTitleAddress = null;
    target.tvAddress = null;
    target.llUpdateDate = null;
    target.tvTitleLastUpdate = null;
    target.tvLastUpdate = null;
  }
}

/*
 * Wires an IssueDetailsActivity's view fields and click handlers to views found by id under one
 * root, and later undoes that wiring. The constructor looks up each required view, stores it in
 * the activity's field, installs debouncing listeners that forward clicks to the activity's
 * onClick methods, and reads one integer resource into target.zero. unbind clears the activity's
 * fields and detaches every listener, and it may run only once per binding because a second call
 * throws. The eight private View fields keep the views that carry listeners, so unbind can still
 * reach them after the activity's fields are nulled.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class IssueDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null in unbind, and that null is what marks the binding as
     * already cleared.
     */
    private IssueDetailsActivity target;

    /**
     * Views holding click listeners. For btn_accept and btn_collected_amount the activity has no
     * field at all, so these are the only references to those two views.
     */
    private View addNewPartView;
    private View submitView;
    private View visitDoneView;
    private View rejectView;
    private View customerCallView;
    private View installationAttachmentView;
    private View acceptView;
    private View collectedAmountView;
    /**
     * Binds against the window's decor view, so any id in the activity's content view can be
     * found. The layout must already be set, otherwise the required lookups fail and throw.
     */
    @UiThread
    public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueDetailsActivity_ViewBinding(IssueDetailsActivity target, View source) {
        this.target = target;

        // Scratch reference reused by each view that needs both a field assignment and a listener.
        View view;
        // Finds the view by id and casts it in one step. The quoted description appears only in
        // the exception raised when the id is absent or the type does not match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvVisitChargesDetails = Utils.findRequiredViewAsType(source, R.id.tv_visit_charges_details, "field 'tvVisitChargesDetails'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
        target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvDeviceDetails = Utils.findRequiredViewAsType(source, R.id.tv_device_details, "field 'tvDeviceDetails'", TextView.class);
        target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
        target.llFirstVisit = Utils.findRequiredViewAsType(source, R.id.ll_first_visit, "field 'llFirstVisit'", LinearLayout.class);
        target.cvProductRequest = Utils.findRequiredViewAsType(source, R.id.cv_product_request, "field 'cvProductRequest'", CardView.class);
        target.rlProductAdd = Utils.findRequiredViewAsType(source, R.id.rl_product_add, "field 'rlProductAdd'", RelativeLayout.class);
        target.rlAddProductRequest = Utils.findRequiredViewAsType(source, R.id.rl_add_product_request, "field 'rlAddProductRequest'", RelativeLayout.class);
        // Looks up first and casts second because the same view is needed twice: once for the
        // field and once, kept in the view variable, for the listener. The description names both,
        // so an error points at the field and at the handler.
        view = Utils.findRequiredView(source, R.id.btn_add_new_part, "field 'btnAddNewPart' and method 'onClickAddProductRequest'");
        target.btnAddNewPart = Utils.castView(view, R.id.btn_add_new_part, "field 'btnAddNewPart'", Button.class);
        addNewPartView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap on Add New Part calls the handler once. The debounce
        // state is shared by all such listeners, so taps on two different buttons in the same
        // frame also collapse to one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor parameter captured by this anonymous class, not
                // through this.target, so nulling this.target in unbind does not stop these calls.
                // Only removing the listener does.
                target.onClickAddProductRequest(v);
            }
        });
        target.rvNewRequestProduct = Utils.findRequiredViewAsType(source, R.id.rv_new_request_product, "field 'rvNewRequestProduct'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_btn_submit, "field 'rlBtnSubmit' and method 'onClickSubmit'");
        target.rlBtnSubmit = Utils.castView(view, R.id.rl_btn_submit, "field 'rlBtnSubmit'", RelativeLayout.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visit_done, "field 'btnVisitDone' and method 'onClickBtnVisitDone'");
        target.btnVisitDone = Utils.castView(view, R.id.btn_visit_done, "field 'btnVisitDone'", Button.class);
        visitDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnVisitDone(v);
            }
        });
        target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btnReject' and method 'onClickReject'");
        target.btnReject = Utils.castView(view, R.id.btn_reject, "field 'btnReject'", Button.class);
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReject(v);
            }
        });
        target.llRepairProduct = Utils.findRequiredViewAsType(source, R.id.ll_repair_product, "field 'llRepairProduct'", LinearLayout.class);
        target.llReplaceProduct = Utils.findRequiredViewAsType(source, R.id.ll_replace_product, "field 'llReplaceProduct'", LinearLayout.class);
        target.llNewProduct = Utils.findRequiredViewAsType(source, R.id.ll_new_product, "field 'llNewProduct'", LinearLayout.class);
        target.llRequestDetils = Utils.findRequiredViewAsType(source, R.id.ll_request_details, "field 'llRequestDetils'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.rlFeedBackQuesAns = Utils.findRequiredViewAsType(source, R.id.rv_feedback_question, "field 'rlFeedBackQuesAns'", RecyclerView.class);
        target.rbFeedback = Utils.findRequiredViewAsType(source, R.id.rb_feedback, "field 'rbFeedback'", RatingBar.class);
        target.tilReason = Utils.findRequiredViewAsType(source, R.id.til_reason, "field 'tilReason'", TextInputLayout.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", AutoCompleteTextView.class);
        target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
        target.tvVisitingCharges = Utils.findRequiredViewAsType(source, R.id.tv_visiting_charge, "field 'tvVisitingCharges'", TextView.class);
        target.tvServiceCharges = Utils.findRequiredViewAsType(source, R.id.tv_service_charges, "field 'tvServiceCharges'", TextView.class);
        target.tvInstallationCharges = Utils.findRequiredViewAsType(source, R.id.tv_installation_charges, "field 'tvInstallationCharges'", TextView.class);
        target.tvDeliveryCharges = Utils.findRequiredViewAsType(source, R.id.tv_delivery_charges, "field 'tvDeliveryCharges'", TextView.class);
        target.tvRepairCost = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tvRepairCost'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
        target.tvRemainingAmount = Utils.findRequiredViewAsType(source, R.id.tv_remaining_ammount, "field 'tvRemainingAmount'", TextView.class);
        target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
        target.tvVisitedDate = Utils.findRequiredViewAsType(source, R.id.tv_visited_date, "field 'tvVisitedDate'", TextView.class);
        target.tvVisitSlot = Utils.findRequiredViewAsType(source, R.id.tv_visit_slot, "field 'tvVisitSlot'", TextView.class);
        target.rlAccept = Utils.findRequiredViewAsType(source, R.id.rl_accept, "field 'rlAccept'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_customer_call, "field 'llCustomerCall' and method 'onClickCall'");
        target.llCustomerCall = Utils.castView(view, R.id.ll_customer_call, "field 'llCustomerCall'", LinearLayout.class);
        customerCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCall(v);
            }
        });
        target.llVisitingCharges = Utils.findRequiredViewAsType(source, R.id.ll_visiting_charges, "field 'llVisitingCharges'", LinearLayout.class);
        target.llServiceCharges = Utils.findRequiredViewAsType(source, R.id.ll_service_charges, "field 'llServiceCharges'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_installation_file_attachment, "field 'rlInstallationFileAttachment' and method 'onClickInstallationFileAttachment'");
        target.rlInstallationFileAttachment = Utils.castView(view, R.id.rl_installation_file_attachment, "field 'rlInstallationFileAttachment'", RelativeLayout.class);
        installationAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInstallationFileAttachment(v);
            }
        });
        target.rvInstallationAttachments = Utils.findRequiredViewAsType(source, R.id.rv_installation_attachments, "field 'rvInstallationAttachments'", RecyclerView.class);
        target.llInstallationAttachments = Utils.findRequiredViewAsType(source, R.id.ll_installation_attachments, "field 'llInstallationAttachments'", LinearLayout.class);
        // Bound only for its click method; no activity field is assigned, so acceptView is what
        // unbind later uses to detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickAccept'");
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAccept(v);
            }
        });
        // Same as Accept: there is no field on the activity, only the handler and the local
        // reference.
        view = Utils.findRequiredView(source, R.id.btn_collected_amount, "method 'onClickCollectedAmount'");
        collectedAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCollectedAmount(v);
            }
        });

        // Resources come from the root view's context. target.zero is read once at bind time and
        // keeps that value until the next bind.
        Resources res = source.getContext().getResources();
        target.zero = res.getInteger(R.integer.ZERO);
    }

    /**
     * unbind releases the activity's view references and listeners. Subclasses that override it
     * must call this version, as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the steps below can still
        // clear its fields while later calls see the cleared state.
        IssueDetailsActivity target = this.target;
        // A second unbind, or one after a failed construction left target unset, throws instead of
        // quietly doing nothing. Callers must pair each binding with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the view tree be freed while the activity object lives on. After
        // this point, any activity code that reads these fields gets null.
        target.toolbar = null;
        target.tvVisitChargesDetails = null;
        target.tvCustomerName = null;
        target.tvAddress = null;
        target.tvCallType = null;
        target.tvLastUpdate = null;
        target.tvDescription = null;
        target.tvDeviceDetails = null;
        target.tvCurrentStatus = null;
        target.llFirstVisit = null;
        target.cvProductRequest = null;
        target.rlProductAdd = null;
        target.rlAddProductRequest = null;
        target.btnAddNewPart = null;
        target.rvNewRequestProduct = null;
        target.rlBtnSubmit = null;
        target.btnVisitDone = null;
        target.rlProgressBar = null;
        target.btnReject = null;
        target.llRepairProduct = null;
        target.llReplaceProduct = null;
        target.llNewProduct = null;
        target.llRequestDetils = null;
        target.llFeedback = null;
        target.rlFeedBackQuesAns = null;
        target.rbFeedback = null;
        target.tilReason = null;
        target.etReason = null;
        target.llSummary = null;
        target.tvVisitingCharges = null;
        target.tvServiceCharges = null;
        target.tvInstallationCharges = null;
        target.tvDeliveryCharges = null;
        target.tvRepairCost = null;
        target.tvTotalAmount = null;
        target.tvAdvance = null;
        target.tvRemainingAmount = null;
        target.tvMobileNumber = null;
        target.tvVisitedDate = null;
        target.tvVisitSlot = null;
        target.rlAccept = null;
        target.llCustomerCall = null;
        target.llVisitingCharges = null;
        target.llServiceCharges = null;
        target.rlInstallationFileAttachment = null;
        target.rvInstallationAttachments = null;
        target.llInstallationAttachments = null;

        // Removing each listener drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable. Each private reference is then cleared as well.
        addNewPartView.setOnClickListener(null);
        addNewPartView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        visitDoneView.setOnClickListener(null);
        visitDoneView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
        customerCallView.setOnClickListener(null);
        customerCallView = null;
        installationAttachmentView.setOnClickListener(null);
        installationAttachmentView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
        collectedAmountView.setOnClickListener(null);
        collectedAmountView = null;
    }
}

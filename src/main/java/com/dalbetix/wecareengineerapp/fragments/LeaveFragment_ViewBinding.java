/*
 * Wires LeaveFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, attaches debounced click listeners to the two date fields
 * and the submit button, and loads the blank string resource. unbind reverses this by clearing the
 * fields and removing the listeners, and it may run only once per binding. The three view fields
 * here keep the clicked views so that their listeners can be removed later.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class LeaveFragment_ViewBinding implements Unbinder {
  private LeaveFragment target;

  private View etFromDateView;

  private View etToDateView;

  private View btnSubmitView;

  /**
   * Each findRequiredView call throws if the id is missing from the layout, and the error names
   * the field or method given in the description.
   */
  @UiThread
  public LeaveFragment_ViewBinding(final LeaveFragment target, View source) {
    this.target = target;

    View view;
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.et_to_date, "field 'etToDate' and method 'onClickToDate'");
    target.etToDate = Utils.castView(view, R.id.et_to_date, "field 'etToDate'", AutoCompleteTextView.class);
    etToDateView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // handled the first one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_from_date, "field 'etFromDate' and method 'onClickFromDate'");
    target.etFromDate = Utils.castView(view, R.id.et_from_date, "field 'etFromDate'", AutoCompleteTextView.class);
    etFromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFromDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the source view's resources, so the string follows that context's configuration.
    target.blankString = res.getString(R.string.BLANK_TEXT);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveFragment target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReason = null;
    target.etToDate = null;
    target.etFromDate = null;
    target.btnSubmit = null;
    target.rlProgressBar = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    etToDateView.setOnClickListener(null);
    etToDateView = null;
    etFromDateView.setOnClickListener(null);
    etFromDateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

/*
 * Attaches the question label and the answer spinner of one question row to its holder, and
 * detaches them again. The constructor looks both views up inside the row's root view. unbind
 * clears the same two fields, so the holder no longer refers to the views.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class QuestionAswerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuestionAswerAdapter.MyViewHolder target;

  @UiThread
  public QuestionAswerAdapter$MyViewHolder_ViewBinding(QuestionAswerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.spAnswer = Utils.findRequiredViewAsType(source, R.id.sp_answers, "field 'spAnswer'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAswerAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.spAnswer = null;
  }
}

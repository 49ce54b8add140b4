/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It wires the login and forgot-password buttons to the
 * activity's click handlers and copies eight string resources into the activity. unbind undoes the
 * view fields and listeners and may be called only once per binding.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings were already cleared, which
   * makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can detach this button's listener later.
   */
  private View btnLoginView;

  private View btnForgotPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type. The quoted
    // text names the field in that error.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_userid, "field 'etUserId'", AutoCompleteTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pbLogin'", ProgressBar.class);
    // The view is found and then cast in a separate step because the same view both fills btnLogin
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so onClickLogin
    // is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin(v);
      }
    });
    // The forgot-password button gets a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'onClickForgotPassword'");
    btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgotPassword(v);
      }
    });
    // Strings are copied once at bind time from the source view's context and are not refreshed
    // afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.blankText = res.getString(R.string.BLANK_TEXT);
    target.errorNoInternet = res.getString(R.string.ERROR_NO_INTERNET);
    target.errorUserId = res.getString(R.string.ERROR_USER_ID);
    target.errorPassword = res.getString(R.string.ERROR_PASSWORD);
    target.paraUserId = res.getString(R.string.PARA_USER_ID);
    target.paraPassword = res.getString(R.string.PARA_PASSWORD);
    target.paraDeviceId = res.getString(R.string.PARA_DEVICE_ID);
    target.paraIMEINo = res.getString(R.string.PARA_IMEI_NO);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the null check above.
    this.target = null;

    target.coordinator = null;
    target.etUserId = null;
    target.etPassword = null;
    target.pbLogin = null;
    target.btnLogin = null;

    // Removing the listeners drops the anonymous handlers that still reference the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnForgotPasswordView.setOnClickListener(null);
    btnForgotPasswordView = null;
  }
}

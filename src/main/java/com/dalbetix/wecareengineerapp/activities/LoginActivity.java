/*
 * Handles sign-in: it checks the entered user id and password and posts them, together with the
 * Firebase instance token and an IMEI field, to the authentication endpoint through Retrofit. On
 * an application success code it stores the returned token, the engineer profile and a logged-in
 * flag in the shared-preference store, then opens DrawerActivity. Otherwise it shows the message
 * and clears the password. At startup init reads that flag, so a stored login skips this screen.
 * The progress bar's visibility doubles as the in-flight guard that stops a second request.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalbetix.wecareengineerapp.DTOs.LoginResponseData;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.AppResponse;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.CheckAndRequestPermissions;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_userid)
    AutoCompleteTextView etUserId;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.pb_login)
    ProgressBar pbLogin;
    /**
     * The request parameter names come from string resources, so the keys of the map sent to the
     * server are set in resources rather than here.
     */
    @BindString(R.string.PARA_DEVICE_ID)
    String paraDeviceId;
    @BindString(R.string.PARA_PASSWORD)
    String paraPassword;
    @BindString(R.string.PARA_IMEI_NO)
    String paraIMEINo;
    @BindString(R.string.PARA_USER_ID)
    String paraUserId;
    @BindString(R.string.BLANK_TEXT)
    String blankText;
    @BindString(R.string.ERROR_USER_ID)
    String errorUserId;
    @BindString(R.string.ERROR_PASSWORD)
    String errorPassword;
    @BindString(R.string.ERROR_NO_INTERNET)
    String errorNoInternet;

    /**
     * Both start empty so that a missing value goes into the request map as an empty string, never
     * as null.
     */
    private String tokenNo = "";
    private String imeiNo = "";
    private TelephonyManager telephonyManager;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        // Permissions are checked before init, which may leave this screen at once if a login is
        // already stored.
        CheckAndRequestPermissions.check(context);
        init();
    }

    private void init() {
        ConnectivityReceiver.connectionInterface(this);
        // The instance token can still be null, for example before it has been issued, so null is
        // replaced with an empty string that is sent as the device id.
        tokenNo = FirebaseInstanceId.getInstance().getToken();
        if (tokenNo == null) {
            tokenNo = "";
        }
        // A present IMEI is only logged here; a null one becomes empty so it can be put into the
        // request map.
        if (imeiNo != null) {
            Functions.showLogE(TAG, imeiNo);
        } else {
            imeiNo = "";
        }
        // The flag is written at a successful login, so a returning user goes straight to the
        // drawer and this activity finishes.
        if (WeCareConfig.getSharedPreferenceDatabase(context).getBooleanData(getResources().getString(R.string.SHARED_IS_LOGIN))) {
            loginSuccessIntent();
        }
    }


    @OnClick(R.id.btn_login)
    public void onClickLogin(View view) {
        // Input is trimmed, so a user id of "  " becomes "" and shows errorUserId. The user id is
        // checked before the password, so only one error appears at a time.
        String userId = etUserId.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (userId == null || userId.isEmpty()) {
            Functions.showSnackBar(coordinator, errorUserId);
        } else if (password == null || password.isEmpty()) {
            Functions.showSnackBar(coordinator, errorPassword);
        } else {
            Map<String, String> data = new HashMap<>();
            data.put(paraUserId, userId);
            data.put(paraPassword, password);
            data.put(paraDeviceId, tokenNo);
            data.put(paraIMEINo, imeiNo);
            authentication(data);
        }
    }

    private void authentication(Map<String, String> data) {
        // A GONE progress bar means no request is in flight. A tap while it is VISIBLE is dropped
        // without any message.
        if (pbLogin.getVisibility() == View.GONE) {
            // When offline, only the no-internet snackbar is shown; the spinner and the button
            // stay as they were.
            if (ConnectivityReceiver.isConnected(context)) {
                pbLogin.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.INVISIBLE);
                WeCareConfig.getRetrofit(context).create(WeCareApi.class).authentication(data).enqueue(new Callback<AppResponse>() {
                    @Override
                    public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                        // Two levels of success: the HTTP status must be exactly 200, so another
                        // 2xx such as 201 shows response.message(). Then the body's own code must
                        // equal HTTPS.SUCCESS.
                        if (response.code() == 200 && response.isSuccessful()) {
                            AppResponse appResponse = response.body();
                            if (appResponse.getCode() == HTTPS.SUCCESS) {
                                // The session token and each profile field are stored under keys
                                // taken from resources; other screens would read them through the
                                // same store.
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION), appResponse.getToken());
                                LoginResponseData loginResponseData = appResponse.getLoginResponseData();

                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_ENGINEER_ID), loginResponseData.getEngineerId());
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_ENGINEER_NAME), loginResponseData.getEngineerName());
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_ENGINEER_EMAIL), loginResponseData.getEngineer_email());
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_MOBILE_NO), loginResponseData.getMobileNo());
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_ADDRESS), loginResponseData.getAddress());
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_PIN_CODE), loginResponseData.getPinCode());
                                // The logged-in flag is written after the profile fields, and init
                                // relies on it on the next launch.
                                WeCareConfig.getSharedPreferenceDatabase(context).addBooleanData(getResources().getString(R.string.SHARED_IS_LOGIN), true);
                                Functions.showToastBar(context, appResponse.getMsg());
                                // The button and spinner are restored in every branch, including
                                // onFailure, so the guard in authentication accepts the next
                                // attempt.
                                btnLogin.setVisibility(View.VISIBLE);
                                pbLogin.setVisibility(View.GONE);
                                loginSuccessIntent();
                            } else {
                                btnLogin.setVisibility(View.VISIBLE);
                                pbLogin.setVisibility(View.GONE);
                                Functions.showSnackBar(coordinator, appResponse.getMsg());
                                // After a rejected login only the password is cleared; the user id
                                // stays in place for a retry.
                                etPassword.setText(blankText);
                            }
                        } else {
                            btnLogin.setVisibility(View.VISIBLE);
                            pbLogin.setVisibility(View.GONE);
                            Functions.showSnackBar(coordinator, response.message());
                            etPassword.setText(blankText);
                        }
                    }

                    @Override
                    public void onFailure(Call<AppResponse> call, Throwable t) {
                        btnLogin.setVisibility(View.VISIBLE);
                        pbLogin.setVisibility(View.GONE);
                        // Network or response-parsing failures reach this callback, and the
                        // throwable's message is shown as is.
                        Functions.showSnackBar(coordinator, t.getMessage());
                        etPassword.setText(blankText);
                    }
                });
            } else {
                Functions.showSnackBar(coordinator, errorNoInternet);
            }
        }
    }

    @OnClick(R.id.btn_forgot_password)
    public void onClickForgotPassword(View view) {

    }

    /**
     * finish() takes the login screen off the back stack, so pressing Back in the drawer does not
     * return here.
     */
    private void loginSuccessIntent() {
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

}

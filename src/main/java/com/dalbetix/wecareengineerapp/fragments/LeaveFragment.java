/*
 * Lets an engineer apply for leave by giving a reason and a from and to date, picked through
 * Functions.setDatePicker, then checks the entries on submit and sends them through
 * WeCareApi.submitLeave. Clicks arrive through the ButterKnife binding made in onCreateView, so
 * bind has to run before init touches the date fields. A from date must be chosen before the
 * to-date picker opens. Submit parses both texts with dmy_dateFormat and reformats them with
 * ymd_dateFormat for the request. The server's reply code then clears the form, shows the server
 * message, or logs the engineer out on an expired token, with rlProgressBar shown while the call
 * runs.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.SubmitLeaveRespDto;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveFragment extends Fragment {
    private static final String TAG = "LeaveFragment";

    @BindView(R.id.et_reason)
    AutoCompleteTextView etReason;
    @BindView(R.id.et_to_date)
    AutoCompleteTextView etToDate;
    @BindView(R.id.et_from_date)
    AutoCompleteTextView etFromDate;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;

    /**
     * Text written into fields to clear them, filled from the BLANK_TEXT string resource by the
     * binding class.
     */
    @BindString(R.string.BLANK_TEXT)
    String blankString;

    /**
     * The hosting activity, captured in onCreateView and used for toasts, preferences, the date
     * pickers and the Retrofit client.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave, container, false);
        this.context = getActivity();
        // Binding has to come before init, since init uses the date fields that ButterKnife fills
        // in here.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // With focus turned off the date fields take no keyboard input, so their text comes from
        // the pickers opened by the click handlers.
        etToDate.setFocusable(false);
        etFromDate.setFocusable(false);
    }

    /**
     * This handler is bound to the from-date field. The picker opens on today.
     */
    @OnClick(R.id.et_from_date)
    public void onClickFromDate(View view) {
        Date currentDate = new Date();
        Calendar StartCalendar = Calendar.getInstance();
        StartCalendar.setTime(currentDate);
        StartCalendar.add(Calendar.DATE, 1);
        Functions.setDatePicker(context, etFromDate, currentDate);
    }

    @OnClick(R.id.et_to_date)
    public void onClickToDate(View view) {
        // The to-date picker starts from the chosen from date, so a from date is required first.
        String fromDate = etFromDate.getText().toString();
        if (TextUtils.isEmpty(fromDate)) {
            Functions.showToastBar(context, getResources().getString(R.string.ERROR_FIRST_SELECT_FROM_DATE));
        } else {
            Date date;
            try {
                date = Functions.dmy_dateFormat.parse(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
                // If the from text does not parse, the picker falls back to today instead of
                // failing.
                date = new Date();
            }
            Functions.setDatePicker(context, etToDate, date);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit(View view) {

        // Checks run in this order: date order, reason, from date, to date; the first failure
        // shows its message and stops the submit.
        String reason = etReason.getText().toString();
        String to_date = etToDate.getText().toString();
        String from_date = etFromDate.getText().toString();

        Date toDate, fromDate;
        try {
            // Both texts must parse with dmy_dateFormat; a failure in either skips every check
            // below and shows ERROR_SELECT_DATE_AGAIN from the catch.
            toDate = Functions.dmy_dateFormat.parse(to_date);
            fromDate = Functions.dmy_dateFormat.parse(from_date);
            // Equal dates pass, so a one-day leave with the same from and to date is accepted; a
            // to date one day before the from date clears the to field and shows ERROR_TO_DATE.
            if (fromDate.getTime() > toDate.getTime()) { //  fromDate>toDate
                etToDate.setText(blankString);
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_TO_DATE));
            } else if (TextUtils.isEmpty(reason)) {
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_REASON));
            } else if (TextUtils.isEmpty(from_date)) {
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_FROM_DATE));
            } else if (TextUtils.isEmpty(to_date)) {
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_TO_DATE));
            } else {
                if (ConnectivityReceiver.isConnected(context)) {
                    // The request takes dates in ymd_dateFormat, so the already parsed dates are
                    // reformatted just before sending.
                    to_date = Functions.ymd_dateFormat.format(toDate);
                    from_date = Functions.ymd_dateFormat.format(fromDate);
                    // Arguments go as reason, to date, from date, matching the parameter order of
                    // saveLeaveApplication and of submitLeave.
                    saveLeaveApplication(reason, to_date, from_date);
                } else {
                    Functions.showToastBar(context, getResources().getString(R.string.ERROR_NO_INTERNET));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Functions.showToastBar(context, getResources().getString(R.string.ERROR_SELECT_DATE_AGAIN));
        }
    }

    private void saveLeaveApplication(String reason, String to_date, String from_date) {
        // Shown before the call and hidden again in each branch of both callbacks that runs while
        // the fragment is still attached.
        rlProgressBar.setVisibility(View.VISIBLE);
        final retrofit2.Retrofit retrofit = WeCareConfig.getRetrofit(context);
        final WeCareApi service = retrofit.create(WeCareApi.class);
        // Token and engineer id are read from the shared-preference store under keys held in
        // string resources and identify the engineer to the server.
        service.submitLeave(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)),
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID)),
                reason, to_date, from_date).enqueue(new Callback<SubmitLeaveRespDto>() {
            @Override
            public void onResponse(@NonNull Call<SubmitLeaveRespDto> call, @NonNull Response<SubmitLeaveRespDto> response) {
                // The reply may come after the screen was left.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    SubmitLeaveRespDto respDto = response.body();
                    // The code inside the body, not the HTTP status, picks the outcome; an expired
                    // token logs the engineer out and closes the hosting activity.
                    if (respDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(context, respDto.getMsg());
                        Functions.logout(context);
                        getActivity().finish();
                    } else if (respDto.getCode() == HTTPS.SUCCESS) {
                        // Clearing all three fields leaves the form empty for a new application.
                        etReason.setText(blankString);
                        etFromDate.setText(blankString);
                        etToDate.setText(blankString);
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(context, respDto.getMsg());
                    } else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(context, respDto.getMsg());
                    }
                } else {
                    // A non-2xx HTTP status is logged and shown to the user as a generic server
                    // error.
                    Functions.showLogE(TAG, response.message());
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(context, getResources().getString(R.string.ERROR_SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubmitLeaveRespDto> call, @NonNull Throwable t) {
                // Same attachment check as onResponse, since getResources and the views need an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }
                Functions.showLogE(TAG, t.getMessage());
                rlProgressBar.setVisibility(View.GONE);
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_SERVER_ERROR));
            }
        });
    }

}

/*
 * Shows the engineer's payment transfers in a RecyclerView. onViewCreated binds the views, and
 * init then sets up the list and adapter and fetches the list when a connection is present. The
 * fragment owns one list that the adapter received at setup. The network callback clears and
 * refills that same list and then notifies the adapter, so the list object must not be replaced.
 * Each server record becomes a TransactionDetails whose transfer date is split into day and month
 * texts, and an expired token logs the engineer out and ends the activity.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.TransactionDetails;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.TransactionAdapter;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.EnggTransactionDataRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.EnggTransactionRespDto;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTransactionFragment extends Fragment {
    private static final String TAG = "MyTransactionFragment";

    @BindView(R.id.rv_transaction)
    RecyclerView rvTransaction;

    private Context context;
    /**
     * Shared with transactionAdapter by reference and refilled only in the response callback.
     */
    private List<TransactionDetails> transactionDetails = new ArrayList<>();
    private TransactionAdapter transactionAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are bound in onViewCreated instead, after this view has been returned.
        return inflater.inflate(R.layout.fragment_my_transaction, container, false);

    }

    //In onViewCreated we can reference subviews via findViewById()
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        init();

    }

    private void init() {
        // Context is taken here, once the fragment is attached to its activity.
        context = getActivity();

        // Tells the RecyclerView that its size does not depend on the adapter's contents, so data
        // changes need not trigger a full relayout of the list itself.
        rvTransaction.setHasFixedSize(true);
        rvTransaction.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTransaction.setItemAnimator(new DefaultItemAnimator());
        transactionAdapter = new TransactionAdapter(context, transactionDetails);
        rvTransaction.setAdapter(transactionAdapter);

        // Without a connection no request is made, and the list stays empty with only a toast
        // shown.
        if (ConnectivityReceiver.isConnected(context)) {
            getTransactionList();
        } else {
            Functions.showToastBar(context, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    /** One row per transfer, in the order the server sends them. */
    private void getTransactionList() {
        WeCareApi weCareApi = WeCareConfig.getRetrofit(context).create(WeCareApi.class);
        weCareApi.getEnggTransactionList(
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)),
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID))
        ).enqueue(new Callback<EnggTransactionRespDto>() {
            @Override
            public void onResponse(Call<EnggTransactionRespDto> call, Response<EnggTransactionRespDto> response) {
                // A non-2xx status is only logged, and the list keeps whatever it held before.
                if (!response.isSuccessful()) {
                    Functions.showLogE(TAG, response.message());
                    return;
                }
                EnggTransactionRespDto enggTransactionRespDto = response.body();
                if (enggTransactionRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                    Functions.showToastBar(context, enggTransactionRespDto.getMsg());
                    Functions.logout(context);
                    getActivity().finish();
                } else if (enggTransactionRespDto.getCode() == HTTPS.SUCCESS) {
                    // Clearing first means a new reply replaces the rows instead of appending to
                    // them.
                    transactionDetails.clear();
                    for (EnggTransactionDataRespDto enggTransactionDataRespDto : enggTransactionRespDto.getData()) {
                        Date transferDate;
                        try {
                            transferDate = Functions.ymd_HMS_dateFormat.parse(enggTransactionDataRespDto.getTransferDate());
                        } catch (ParseException e) {
                            // A transfer date that fails to parse falls back to the current time,
                            // so the row still appears with today's day and month.
                            transferDate = new Date();
                        }
                        TransactionDetails transactionDetail = new TransactionDetails();
                        transactionDetail.setId(enggTransactionDataRespDto.getId());
                        // Each row gets the same fixed name and message and is marked as not a
                        // credit; only id, amount, date and details come from the server.
                        transactionDetail.setCustomerName("We Care");
                        transactionDetail.setAmount(enggTransactionDataRespDto.getTotalAmount());
                        transactionDetail.setCredit(false);
                        transactionDetail.setDateDay(Functions.d_dateFormat.format(transferDate));
                        transactionDetail.setDateMonth(Functions.m_dateFormat.format(transferDate));
                        transactionDetail.setMessage("We Care payment released.");
                        transactionDetail.setTransferDate(transferDate);
                        transactionDetail.setDetails(enggTransactionDataRespDto.getDetails());
                        transactionDetails.add(transactionDetail);
                    }
                    // One notifyDataSetChanged after the loop redraws all rows at once.
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    Functions.showToastBar(context, enggTransactionRespDto.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EnggTransactionRespDto> call, Throwable t) {
                // Network failures are only logged, and the user sees no message.
                Functions.showLogE(TAG, t.getMessage());
            }
        });
    }
}

/*
 * Loads the signed-in engineer's payment transactions from the WeCare API and shows them grouped
 * by day. init sets up the toolbar and a RecyclerView whose DateTransactionDetailsAdapter is built
 * over the dateTransactionDetails list, then sends the request only when a connection is
 * available. The response handler rebuilds that list in place and notifies the adapter, logs out
 * on an expired token, or shows the error panel with a message. A progress overlay stays visible
 * from the request until a response or failure is handled.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.DateTransactionDetails;
import com.dalbetix.wecareengineerapp.DTOs.TransactionDetails;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.DateTransactionDetailsAdapter;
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

public class TransactionActivity extends AppCompatActivity {

    private static final String TAG = TransactionActivity.class.getSimpleName();
    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_transaction_date)
    RecyclerView rvTransaction;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;


    /**
     * Handed to the adapter in init and afterwards only cleared and refilled, never reassigned.
     */
    private List<DateTransactionDetails> dateTransactionDetails = new ArrayList<>();
    private DateTransactionDetailsAdapter dateTransactionDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {

        //region set Toolbar
        toolbar.setTitle(getResources().getString(R.string.LABEL_PAYMENT));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called; the Up
        // arrow it shows is handled by the listener below, which acts like Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //endregion set Toolbar


        dateTransactionDetails.clear();
        rvTransaction.setHasFixedSize(true);
        rvTransaction.setLayoutManager(new LinearLayoutManager(this));
        rvTransaction.setItemAnimator(new DefaultItemAnimator());
        dateTransactionDetailsAdapter = new DateTransactionDetailsAdapter(this, dateTransactionDetails);
        rvTransaction.setAdapter(dateTransactionDetailsAdapter);
        dateTransactionDetailsAdapter.notifyDataSetChanged();

        // When offline, no request is sent and the progress overlay never appears; only the
        // no-internet message is shown.
        if (ConnectivityReceiver.isConnected(context)) {
            getTransactionList();
        } else {
            tvError.setText(getResources().getString(R.string.ERROR_NO_INTERNET));
            rlError.setVisibility(View.VISIBLE);
        }
    }

    private void getTransactionList() {
        rlProgressBar.setVisibility(View.VISIBLE);

        // The auth token and the engineer id are read from shared preferences under keys held in
        // string resources and passed as the two request arguments.
        WeCareApi weCareApi = WeCareConfig.getRetrofit(context).create(WeCareApi.class);
        Call<EnggTransactionRespDto> weCareApiCall = weCareApi.getEnggTransactionList(
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)),
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID))
        );

        // Retrofit delivers these callbacks on the Android main thread, which is why they can
        // change views directly.
        weCareApiCall.enqueue(new Callback<EnggTransactionRespDto>() {
            @Override
            public void onResponse(Call<EnggTransactionRespDto> call, Response<EnggTransactionRespDto> response) {
                // isSuccessful only reflects an HTTP 2xx status; the body's own code then chooses
                // between expired token, success and an API error message.
                if (response.isSuccessful()) {
                    EnggTransactionRespDto enggTransactionRespDto = response.body();

                    // An expired token shows the server's message, logs the engineer out and
                    // closes this screen.
                    if (enggTransactionRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(context, enggTransactionRespDto.getMsg());
                        Functions.logout(context);
                        finish();
                    } else if (enggTransactionRespDto.getCode() == HTTPS.SUCCESS) {


                        List<EnggTransactionDataRespDto> enggTransactionDataList = enggTransactionRespDto.getData();


                        // Rebuilt from scratch, so a repeated response does not append duplicate
                        // groups.
                        dateTransactionDetails.clear();
                        List<TransactionDetails> transactionDetails = new ArrayList<>();
                        Date date = null;
                        Date transferDate;
                        String dateDay = null;
                        // transactions are grouped by day; a new group starts whenever the day changes
                        for (EnggTransactionDataRespDto enggTransactionData : enggTransactionDataList) {
                            // Grouping assumes records of one day arrive one after another; a day
                            // that reappears after another day forms a separate group. Example:
                            // day A 09:00, day A 15:00, day B 08:00: the first record sets date
                            // and dateDay, the second matches and joins, the third differs, so the
                            // two-item group is closed under the first record's timestamp and a
                            // new list starts; day B's one-item group is added after the loop.
                            try {
                                transferDate = Functions.ymd_HMS_dateFormat.parse(enggTransactionData.getTransferDate());
                                if (date == null) {
                                    date = transferDate;
                                    dateDay = Functions.dmy_dateFormat.format(transferDate);
                                }
                                // Days are compared as strings formatted with dmy_dateFormat, so
                                // records on the same day at different times match.
                                if (!dateDay.equals(Functions.dmy_dateFormat.format(transferDate))) {
                                    DateTransactionDetails dateTransactionDetail = new DateTransactionDetails();
                                    dateTransactionDetail.setDate(date);
                                    dateTransactionDetail.setTransactionDetails(transactionDetails);
                                    dateTransactionDetails.add(dateTransactionDetail);
                                    date = transferDate;
                                    dateDay = Functions.dmy_dateFormat.format(transferDate);
                                    transactionDetails = new ArrayList<>();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // A record whose transfer date cannot be parsed takes the current
                                // time and joins whichever group is open without changing date or
                                // dateDay; if it comes before any parsed record it ends up in the
                                // first group.
                                transferDate = new Date();
                            }
                            TransactionDetails transactionDetail = new TransactionDetails();
                            transactionDetail.setId(enggTransactionData.getId());
                            // Customer name, message and the debit flag are fixed for every
                            // record; only id, amount, dates and details come from the response.
                            transactionDetail.setCustomerName("We Care");
                            transactionDetail.setAmount(enggTransactionData.getTotalAmount());
                            transactionDetail.setCredit(false);
                            transactionDetail.setDateDay(Functions.d_dateFormat.format(transferDate));
                            transactionDetail.setDateMonth(Functions.m_dateFormat.format(transferDate));
                            transactionDetail.setMessage("We Care payment released.");
                            transactionDetail.setTransferDate(transferDate);
                            transactionDetail.setDetails(enggTransactionData.getDetails());
                            transactionDetails.add(transactionDetail);
                        }
                        // Adds the last open group, which the loop never closes; the check skips
                        // it when the data list was empty or no date parsed.
                        if (date != null && !transactionDetails.isEmpty()) {
                            DateTransactionDetails dateTransactionDetail = new DateTransactionDetails();
                            dateTransactionDetail.setDate(date);
                            dateTransactionDetail.setTransactionDetails(transactionDetails);
                            dateTransactionDetails.add(dateTransactionDetail);
                        }

                        if (dateTransactionDetailsAdapter != null) {
                            dateTransactionDetailsAdapter.notifyDataSetChanged();
                        }
                        // An empty result, including one where no transfer date parsed, shows a
                        // fixed no-record message in place of the list.
                        if (dateTransactionDetails.isEmpty()) {
                            tvError.setText("No transaction record!!!");
                            rlError.setVisibility(View.VISIBLE);
                        } else {
                            rlError.setVisibility(View.GONE);
                        }
                        rlProgressBar.setVisibility(View.GONE);
                    } else {
                        // Any other code shows the server's message in the error panel.
                        tvError.setText(enggTransactionRespDto.getMsg());
                        rlError.setVisibility(View.VISIBLE);
                        rlProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx status is logged and shown as a generic server error.
                    Functions.showLogE(TAG, response.message());
                    tvError.setText(getResources().getString(R.string.ERROR_SERVER_ERROR));
                    rlError.setVisibility(View.VISIBLE);
                    rlProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<EnggTransactionRespDto> call, Throwable t) {
                // Network or conversion failures end the same way as a non-2xx status.
                Functions.showLogE(TAG, t.getMessage());
                tvError.setText(getResources().getString(R.string.ERROR_SERVER_ERROR));
                rlError.setVisibility(View.VISIBLE);
                rlProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

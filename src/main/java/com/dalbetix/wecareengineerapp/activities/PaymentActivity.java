/*
 * Lists the engineer's pending customer payments and lets the user tick rows to build a running
 * total. The ticked rows are then submitted as one transfer. onCreate binds views and runs init,
 * which sets up the toolbar and list and, when online, fetches the list. Each tap toggles a
 * PaymentDetail's check flag and adjusts the total kept as text in tvTotalAmount. onClickBtnPay
 * sends the adapter's payment ids. On success the list is replaced by the remaining payments and
 * the pending total is saved to shared preferences. Both network calls log out and finish when the
 * token has expired.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import butterknife.OnClick;

import com.dalbetix.wecareengineerapp.DTOs.PaymentDetail;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.PaymentAdapter;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.CustomerPaymentDataRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.CustomerPaymentRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.paymentTransferRespDto;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.classes.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    private static final String TAG = "PaymentActivity";
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_payment)
    RecyclerView rvPayment;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    private Context context;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;


    /**
     * Shared with paymentAdapter and refilled in place, so positions from the touch listener index
     * this same list.
     */
    private List<PaymentDetail> paymentDetails = new ArrayList<>();
    private PaymentAdapter paymentAdapter;
    /**
     * Only scratch space. Each tap re-reads the total from tvTotalAmount's text, which is the
     * value that persists between taps.
     */
    private double totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        rlError.setVisibility(View.GONE);
        // The float conversion gives a decimal string that Double.parseDouble can read back in the
        // tap handler and in onClickBtnPay.
        tvTotalAmount.setText("" + (float)getResources().getInteger(R.integer.ZERO));
        toolbar.setTitle(getResources().getString(R.string.LABEL_PAYMENT));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvPayment.setHasFixedSize(true);
        rvPayment.setLayoutManager(new LinearLayoutManager(this));
        rvPayment.setItemAnimator(new DefaultItemAnimator());
        paymentAdapter = new PaymentAdapter(this, paymentDetails);
        rvPayment.setAdapter(paymentAdapter);
        paymentAdapter.notifyDataSetChanged();

        recycleClickListener();

        // The list is fetched only when online. Offline, the error panel shows the no-internet
        // message and the list stays empty.
        if (ConnectivityReceiver.isConnected(context)) {
            getCustomerPaymentList();
        } else {
            rlError.setVisibility(View.VISIBLE);
            tvError.setText(getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    private void recycleClickListener() {
        rvPayment.addOnItemTouchListener(new RecyclerTouchListener(this, rvPayment, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                PaymentDetail pd = paymentDetails.get(position);
                // Reads the running total back from the displayed text, so that text must always
                // stay a plain parseable number.
                totalAmount = Double.parseDouble(tvTotalAmount.getText().toString());
                // Toggling adjusts the total in both directions. For example, with "150.00" shown,
                // tapping an unchecked row with amount "50" gives 200.0 and checks it. Tapping it
                // again gives 150.0 and unchecks it.
                if (pd.isCheck()) {
                    pd.setCheck(false);
                    totalAmount = totalAmount - Double.parseDouble(pd.getAmount());
                } else {
                    totalAmount = totalAmount + Double.parseDouble(pd.getAmount());
                    pd.setCheck(true);
                }

                // A zero total is written in the same form as init uses, not through
                // Functions.df2.
                if (totalAmount == getResources().getInteger(R.integer.ZERO))
                    tvTotalAmount.setText("" + (float)getResources().getInteger(R.integer.ZERO));
                else
                    tvTotalAmount.setText(Functions.df2.format(totalAmount));
                paymentDetails.set(position, pd);
                // A full redraw lets the tapped row show its new check state.
                paymentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void getCustomerPaymentList() {
        // Each branch of this call's callbacks hides the progress panel again, except the
        // expired-token branch, which finishes the activity instead.
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(context).create(WeCareApi.class);
        // Both the token and the engineer id are read from shared preferences under keys that are
        // string resources.
        Call<CustomerPaymentRespDto> customerPaymentDetailsCall = weCareApi.getCustomerPaymentDetails(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)), WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID)));
        customerPaymentDetailsCall.enqueue(new Callback<CustomerPaymentRespDto>() {
            @Override
            public void onResponse(Call<CustomerPaymentRespDto> call, Response<CustomerPaymentRespDto> response) {
                // A 2xx response is split further by the body's code: expired token, success, or
                // any other code with the server's message.
                if (response.isSuccessful()) {
                    CustomerPaymentRespDto customerPaymentRespDto = response.body();
                    if (customerPaymentRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                        Functions.showToastBar(context, customerPaymentRespDto.getMsg());
                        Functions.logout(context);
                        finish();
                    } else if (customerPaymentRespDto.getCode() == HTTPS.SUCCESS) {
                        // Refilled in place so the adapter, which holds this list, sees the new
                        // rows.
                        paymentDetails.clear();
                        paymentDetails.addAll(customerPaymentRespDto.getData());
                        if (paymentAdapter != null)
                            paymentAdapter.notifyDataSetChanged();
                        rlError.setVisibility(View.GONE);
                        rlProgressBar.setVisibility(View.GONE);
                    } else {
                        tvError.setText(customerPaymentRespDto.getMsg());
                        rlError.setVisibility(View.VISIBLE);
                        rlProgressBar.setVisibility(View.GONE);
                    }


                } else {
                    // A non-2xx status is logged and shown as a generic server error in the error
                    // panel.
                    Functions.showLogE(TAG, response.message());
                    tvError.setText(getResources().getString(R.string.ERROR_SERVER_ERROR));
                    rlError.setVisibility(View.VISIBLE);
                    rlProgressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<CustomerPaymentRespDto> call, Throwable t) {
                // Network or conversion failures get the same generic error panel as a non-2xx
                // response.
                Functions.showLogE(TAG, t.getMessage());
                tvError.setText(getResources().getString(R.string.ERROR_SERVER_ERROR));
                rlError.setVisibility(View.VISIBLE);
                rlProgressBar.setVisibility(View.GONE);
            }
        });
    }


    @OnClick(R.id.btn_pay)
    public void onClickBtnPay(View view) {
        // Paying is refused while the displayed total equals the ZERO resource, that is, while
        // nothing has been ticked.
        if (Double.parseDouble(tvTotalAmount.getText().toString())==getResources().getInteger(R.integer.ZERO))
            Functions.showSnackBar(coordinator, getResources().getString(R.string.ERROR_SELECT_ONE_CUSTOMER));
        else {
            if (ConnectivityReceiver.isConnected(context))
                payPayment();
            else
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    private void payPayment() {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(context).create(WeCareApi.class);
        // Sends the ids collected by paymentAdapter together with the same token and engineer id
        // used for the list request.
        Call<paymentTransferRespDto> paymentTransfer = weCareApi.transferPayment(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)), WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID)), paymentAdapter.getPaymentIds());
        paymentTransfer.enqueue(new Callback<paymentTransferRespDto>() {
            @Override
            public void onResponse(Call<paymentTransferRespDto> call, Response<paymentTransferRespDto> response) {
                if (response.isSuccessful()) {
                    paymentTransferRespDto data = response.body();
                    if (data.getCode() == HTTPS.TOKEN_EXPIRED) {
                        Functions.showToastBar(context, data.getMsg());
                        Functions.logout(context);
                        finish();
                    } else if (data.getCode() == HTTPS.SUCCESS) {
                        CustomerPaymentDataRespDto dto = data.getData();
                        // Stores the server's remaining total under the pending-payment preference
                        // key.
                        WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_TOTAL_PAYMENT_PENDING), dto.getRemaingTotalAmount());
                        paymentDetails.clear();
                        paymentDetails.addAll(dto.getRemaingPaymentList());
                        if (paymentAdapter != null)
                            paymentAdapter.notifyDataSetChanged();
                        // Reset because the list has just been replaced by the server's remaining
                        // payments.
                        tvTotalAmount.setText("0.00");
                        // When no payments remain, the error panel shows a no-records message in
                        // place of the empty list.
                        if (paymentDetails.size()==0){
                            tvError.setText("No transaction record!!!");
                            rlError.setVisibility(View.VISIBLE);
                        }
                        Functions.showToastBar(context, data.getMsg());
                        rlProgressBar.setVisibility(View.GONE);

                    } else {
                        // Any other code leaves the list and total unchanged and only shows the
                        // server's message.
                        Functions.showToastBar(context, data.getMsg());
                        rlProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    // Failures here use a toast rather than the error panel, so the current list
                    // stays visible.
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(context, getResources().getString(R.string.ERROR_SERVER_ERROR));
                }
            }

            @Override
            public void onFailure(Call<paymentTransferRespDto> call, Throwable t) {
                rlProgressBar.setVisibility(View.GONE);
                Functions.showToastBar(context, getResources().getString(R.string.ERROR_SERVER_ERROR));
            }
        });
    }
}

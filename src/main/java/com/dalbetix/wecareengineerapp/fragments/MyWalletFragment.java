/*
 * Shows the engineer's total collected amount and opens the transaction and payment screens. The
 * amount on screen comes from shared preferences. getTotalAmount fetches it through WeCareApi and
 * stores it under SHARED_TOTAL_PAYMENT_PENDING, and setTotalCollectedAmount copies the stored
 * value into tvTotalAmount both after a successful fetch and on each onResume. Context is captured
 * in onCreateView and the views are bound in onViewCreated before init starts the fetch. Failed
 * replies write 0.00 straight into the text.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.PaymentActivity;
import com.dalbetix.wecareengineerapp.activities.TransactionActivity;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.EnggTotalCollectedAmountRespDto;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletFragment extends Fragment {
    private static final String TAG = "MyWalletFragment";

    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;

    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        context = getActivity();
        return view;
    }

    //In onViewCreated we can reference subviews via findViewById()
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        if (ConnectivityReceiver.isConnected(context)) {
            getTotalAmount();
        } else {
            // onResume runs after this and replaces the text with any stored amount, so 0.00 stays
            // only when nothing was stored.
            tvTotalAmount.setText("0.00");
        }
    }

    private void getTotalAmount() {
        // The progress overlay is hidden again in every reply branch and in onFailure.
        rlProgressBar.setVisibility(View.VISIBLE);
        final retrofit2.Retrofit retrofit = WeCareConfig.getRetrofit(context);
        final WeCareApi service = retrofit.create(WeCareApi.class);
        service.enggTotalCollectedAmount(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)),
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID)))
                .enqueue(new Callback<EnggTotalCollectedAmountRespDto>() {
                    @Override
                    public void onResponse(@NonNull Call<EnggTotalCollectedAmountRespDto> call, @NonNull Response<EnggTotalCollectedAmountRespDto> response) {
                        // The reply may come after the screen was left.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            EnggTotalCollectedAmountRespDto respDto = response.body();
                            // The code inside the body decides the outcome: an expired token logs
                            // the engineer out and ends the activity, success stores the amount,
                            // and any other code shows 0.00 without touching the stored value.
                            if (respDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(context, respDto.getMsg());
                                Functions.logout(context);
                                getActivity().finish();
                            } else if (respDto.getCode() == HTTPS.SUCCESS) {
                                rlProgressBar.setVisibility(View.GONE);
                                String amount = respDto.getData();
                                // Stored before being displayed, so onResume shows the same value
                                // when the screen comes back.
                                WeCareConfig.getSharedPreferenceDatabase(context).addStringData(getResources().getString(R.string.SHARED_TOTAL_PAYMENT_PENDING), amount);
                                setTotalCollectedAmount();
                            } else {
                                rlProgressBar.setVisibility(View.GONE);
                                tvTotalAmount.setText("0.00");
                            }
                        } else {
                            Functions.showLogE(TAG, response.message());
                            rlProgressBar.setVisibility(View.GONE);
                            tvTotalAmount.setText("0.00");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<EnggTotalCollectedAmountRespDto> call, @NonNull Throwable t) {
                        // A network failure shows 0.00 but leaves the stored amount, which the
                        // next onResume shows again.
                        Functions.showLogE(TAG, t.getMessage());
                        rlProgressBar.setVisibility(View.GONE);
                        tvTotalAmount.setText("0.00");
                    }
                });
    }

    /**
     * Each of these clicks only starts its activity; coming back from it triggers onResume, which
     * shows the stored amount again.
     */
    @OnClick(R.id.rv_transaction)
    public void onClickTransaction(View view) {
        startActivity(new Intent(getActivity(), TransactionActivity.class));
    }

    @OnClick(R.id.rv_payment)
    public void onClickPayment(View view) {
        startActivity(new Intent(getActivity(), PaymentActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        setTotalCollectedAmount();
    }

    private void setTotalCollectedAmount(){
        // An empty or missing stored value shows 0.00; otherwise the stored text is shown as it
        // is, with no number formatting.
        String amount = WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_TOTAL_PAYMENT_PENDING));
        if (TextUtils.isEmpty(amount)) {
            tvTotalAmount.setText("0.00");
        } else {
            tvTotalAmount.setText(amount);
        }
    }
}

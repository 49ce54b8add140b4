/*
 * Shows the engineer's list of issued products, fetched from the server. Once the view exists,
 * ButterKnife binds the widgets and init starts the request, then sets up the RecyclerView with an
 * adapter that shares productOrderList and the pending and delivered count views. The request is
 * asynchronous, and its callback refills that same list object and resets the adapter's counts, so
 * the adapter never needs a new list. Every failure path hides the progress overlay and shows the
 * no-list panel with a message.
 */
package com.dalbetix.wecareengineerapp.fragments;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.EnggProductOrderAdapter;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.GetIssueProductListOnUserResponse;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductOrderFragment extends Fragment {

    /* View binding */
    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;
    @BindView(R.id.rv_no_list)
    RelativeLayout rvNoList;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    @BindView(R.id.tv_pending_count)
    TextView tvPendingCount;
    @BindView(R.id.tv_delivered_count)
    TextView tvDeliveredCount;

    /* Variables */
    private EnggProductOrderAdapter productOrderAdapter;
    /**
     * The adapter holds this same list object, so the list must be changed in place with clear and
     * addAll and never reassigned, or the adapter keeps drawing the old contents.
     */
    private List<IssueProduct> productOrderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before init, because init and the network callbacks both use the
        // bound views.
        ButterKnife.bind(this, view);
        init();

    }

    private void init() {
        // This only enqueues the request and returns, so the setup below runs in the same call;
        // the callback still allows for a null adapter before it touches it.
        getValueFromServer();
        rvProductList.setHasFixedSize(true);
        rvProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProductList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the two count TextViews, so it keeps the pending and delivered
        // totals itself; this fragment only calls resetCount before each notify.
        productOrderAdapter = new EnggProductOrderAdapter(getActivity(), productOrderList, tvPendingCount, tvDeliveredCount);
        rvProductList.setAdapter(productOrderAdapter);
        productOrderAdapter.notifyDataSetChanged();
    }

    private void getValueFromServer() {
        // With no connection, no request is sent and the else branch shows the no-internet message
        // instead.
        if (ConnectivityReceiver.isConnected(getActivity())) {
            rlProgressBar.setVisibility(View.VISIBLE);
            Retrofit retrofit = WeCareConfig.getRetrofit(getActivity());
            WeCareApi weCareApi = retrofit.create(WeCareApi.class);
            // The token and the engineer id both come from shared preferences, under keys held in
            // string resources, and are passed unchanged to the API call.
            String token = WeCareConfig.getSharedPreferenceDatabase(getActivity())
                    .getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
            String engId = WeCareConfig.getSharedPreferenceDatabase(getActivity())
                    .getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
            Call<GetIssueProductListOnUserResponse> cProductList = weCareApi.getIssueProductListOnUser(token, engId);
            cProductList.enqueue(new Callback<GetIssueProductListOnUserResponse>() {
                @Override
                public void onResponse(Call<GetIssueProductListOnUserResponse> call, Response<GetIssueProductListOnUserResponse> response) {
                    // The reply may come after the screen was left.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        GetIssueProductListOnUserResponse pResp = response.body();
                        // The server's own code in the body, not the HTTP status, chooses between
                        // expired token, success and any other error. An expired token logs the
                        // user out and closes the activity.
                        if (pResp.getCode()==HTTPS.TOKEN_EXPIRED){
                            Functions.logout(getActivity());
                            getActivity().finish();
                            Functions.showToastBar(getActivity(),pResp.getMsg());
                        }else if (pResp.getCode()==HTTPS.SUCCESS){
                            // The list is refilled in place so the adapter's reference stays
                            // valid. An empty data list still hides the no-list panel.
                            productOrderList.clear();
                            productOrderList.addAll(pResp.getData());
                            rvNoList.setVisibility(View.GONE);
                            if (productOrderAdapter != null) {
                                productOrderAdapter.resetCount();
                                productOrderAdapter.notifyDataSetChanged();
                            }
                            rlProgressBar.setVisibility(View.GONE);
                        }
                        else {
                            // Any other server code puts the server's own message in the error
                            // panel.
                            rlProgressBar.setVisibility(View.GONE);
                            rvNoList.setVisibility(View.VISIBLE);
                            tvError.setText(pResp.getMsg());
                        }
                    } else {
                        // An HTTP reply outside the success range shows a fixed no-product
                        // message, not anything from the server body.
                        rlProgressBar.setVisibility(View.GONE);
                        rvNoList.setVisibility(View.VISIBLE);
                        tvError.setText(getResources().getString(R.string.NO_PRODUCT_REQUEST));
                    }
                }

                @Override
                public void onFailure(Call<GetIssueProductListOnUserResponse> call, Throwable t) {
                    // This is the same guard as in onResponse, because getResources cannot be used
                    // once the fragment is detached.
                    if (!isAdded()) {
                        return;
                    }
                    // A network or conversion failure gets the same screen as an unsuccessful HTTP
                    // reply.
                    rlProgressBar.setVisibility(View.GONE);
                    rvNoList.setVisibility(View.VISIBLE);
                    tvError.setText(getResources().getString(R.string.NO_PRODUCT_REQUEST));
                }
            });
        } else {
            rlProgressBar.setVisibility(View.GONE);
            rvNoList.setVisibility(View.VISIBLE);
            tvError.setText(getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }
}

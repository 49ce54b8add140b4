/*
 * Lists issued products with their delivery status and lets the engineer mark a pending one
 * delivered. onBindViewHolder fills a row and hooks its tap, which opens
 * ShowConfirmationDialogBox. That dialog's confirm button checks the description and connectivity,
 * then calls updateStatus. On a success code, updateStatus sets the item's status to "1" in the
 * list. It then recounts the totals into the host's two labels through resetCount and redraws that
 * row. The list is held by reference, so the host and the adapter work on the same item objects.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.UpdateIssueProductStatusResponse;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnggProductOrderAdapter extends RecyclerView.Adapter<EnggProductOrderAdapter.MyViewHolder> {

    /**
     * The token-expired path casts this to Activity and finishes it, so the adapter must be built
     * with an Activity.
     */
    private Context context;
    private List<IssueProduct> productOrderList = new ArrayList<>();
    /**
     * These summary labels belong to the hosting screen. resetCount writes the list's pending and
     * delivered totals into them.
     */
    private TextView tvPendingCount, tvDeliveredCount;
    /**
     * These hold the totals from the last resetCount call. resetCount rebuilds them from zero each
     * time rather than adjusting them.
     */
    private int pendingCount, deliveryCount;

    public EnggProductOrderAdapter(Context context, List<IssueProduct> productOrderList, TextView tvPendingCount,
                                   TextView tvDeliveredCount) {
        this.context = context;
        this.productOrderList = productOrderList;
        this.tvPendingCount = tvPendingCount;
        this.tvDeliveredCount = tvDeliveredCount;
        // Both totals start at zero for each new adapter and are counted only in resetCount.
        pendingCount = 0;
        deliveryCount = 0;
    }

    @NonNull
    @Override
    public EnggProductOrderAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets the list's layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_engg_product_order, viewGroup, false);
        return new EnggProductOrderAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnggProductOrderAdapter.MyViewHolder myViewHolder, final int position) {
        // Status must be non-null. "0" shows red pending text and "1" shows green delivered text.
        // Any other value gets the blank string and no colour change.
        final IssueProduct productOrder = productOrderList.get(position);
        myViewHolder.tvProductName.setText(productOrder.getProductName());
        if (productOrder.getStatus().equals("0")) {
            myViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
            myViewHolder.tvStatus.setText(context.getResources().getString(R.string.DELIVERY_PENDING));
        } else if (productOrder.getStatus().equals("1")) {
            myViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
            myViewHolder.tvStatus.setText(context.getResources().getString(R.string.DELIVERED));
        } else {
            myViewHolder.tvStatus.setText(context.getResources().getString(R.string.BLANK_TEXT));
        }
        myViewHolder.tvQuantity.setText(productOrder.getQuantity());
        // The installation cost is parsed as a double. For example, "1500" becomes 1500.0 and is
        // shown as "INR 1500.0/-". A null or non-numeric cost throws while the row is bound.
        myViewHolder.tvRepairCost.setText("INR " + String.valueOf(Double.parseDouble(productOrder.getInstallationCost())) + "/-");
        // Only pending rows open the confirmation dialog, and taps on other rows do nothing. The
        // position is captured at bind time, and a successful update writes back to that index.
        myViewHolder.llItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again at tap time. A row already marked delivered therefore stops
                // opening the dialog even before it is redrawn.
                if (productOrder.getStatus().equals("0")) {
                    ShowConfirmationDialogBox(productOrder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productOrderList.size();
    }

    /** Counts the pending ("0") and delivered ("1") parts of the whole list and shows both totals. */
    public void resetCount() {
        pendingCount = 0;
        deliveryCount = 0;
        // Example: statuses "0", "1", "0", "2" give pending 2 and delivered 1. Values other than
        // "0" and "1" are counted in neither total.
        for (IssueProduct productOrder : productOrderList) {
            if (productOrder.getStatus().equals("0")) {
                pendingCount++;
            } else if (productOrder.getStatus().equals("1")) {
                deliveryCount++;
            }
        }
        // The two labels come from the constructor and must be non-null before this runs.
        tvPendingCount.setText(String.valueOf(pendingCount));
        tvDeliveredCount.setText(String.valueOf(deliveryCount));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_request_type)
        TextView tvRequestType;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_installation)
        TextView tvInstallationCost;
        @BindView(R.id.tv_repair_cost)
        TextView tvRepairCost;
        @BindView(R.id.ll_item_click)
        LinearLayout llItemClick;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class. It must finish before
            // onBindViewHolder touches any field.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a dialog that the back key and outside touches cannot close. Only Close, or an
     * outcome of updateStatus, dismisses it.
     */
    private void ShowConfirmationDialogBox(final IssueProduct productOrder, final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The null parent is needed because the dialog view has no container when it is inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_status_confirmation, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        TextView tvTitle, tvMsg;
        LinearLayout llHappyCode;
        RadioGroup rgHappyCode;
        RadioButton rbWithHappyCode, rbWithOutHappyCode;
        AutoCompleteTextView etHappyCode;
        final AutoCompleteTextView etDescription;
        TextInputLayout tilDescription;
        Button btnClose, btnConfirm;
        final LinearLayout llButtonsLayout;
        final RelativeLayout rlProgressBar;

        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        llHappyCode = view.findViewById(R.id.ll_happy_code);
        rgHappyCode = view.findViewById(R.id.rb_happy_code);
        rbWithHappyCode = view.findViewById(R.id.rb_with_happy_code);
        rbWithOutHappyCode = view.findViewById(R.id.rb_with_out_happy_code);
        etHappyCode = view.findViewById(R.id.et_happy_code);
        etDescription = view.findViewById(R.id.et_description);
        tilDescription = view.findViewById(R.id.til_description);
        btnClose = view.findViewById(R.id.btn_close);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        llButtonsLayout = view.findViewById(R.id.ll_buttons);
        rlProgressBar = view.findViewById(R.id.rl_progress_bar);

        tvTitle.setText(context.getResources().getString(R.string.CONFIRMATION_DELIVERY));
        tvMsg.setText(context.getResources().getString(R.string.CONFIRMATION_DELIVERY_QUESTION));
        // The happy-code block and the "without code" option are hidden, so the description is the
        // only input this dialog asks for.
        llHappyCode.setVisibility(View.GONE);
        rbWithOutHappyCode.setVisibility(View.GONE);
        etDescription.setVisibility(View.VISIBLE);
        tilDescription.setVisibility(View.VISIBLE);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.hideKeyBoard(v, context);
                String description = etDescription.getText().toString();
                // Only a zero-length description is rejected. A string of spaces has length above
                // zero and is sent as-is.
                if (TextUtils.isEmpty(description)) {
                    Functions.showToastBar(context, "Please enter description.");
                } else {
                    // Without a connection the dialog stays open with an error, so the user can
                    // retry without retyping.
                    if (ConnectivityReceiver.isConnected(context)) {
                        updateStatus(productOrder, description, position, alertDialog, llButtonsLayout, rlProgressBar);
                    } else {
                        Functions.showToastBar(context, context.getResources().getString(R.string.ERROR_NO_INTERNET));
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * The button row is swapped for a progress bar while the request runs, so Confirm cannot start
     * a second request. Every outcome path below restores the buttons.
     */
    private void updateStatus(final IssueProduct productOrder, String description, final int position, final AlertDialog alertDialog, final LinearLayout llButtonsLayout, final RelativeLayout rlProgressBar) {
        llButtonsLayout.setVisibility(View.GONE);
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(context).create(WeCareApi.class);
        // The token and engineer id are read from shared storage under resource-named keys. The
        // new status is always sent as "1", which is delivered.
        Call<UpdateIssueProductStatusResponse> call = weCareApi.updateIssueProductStatus(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(context.getResources().getString(R.string.SHARED_TOKEN_TRANSACTION)),
                WeCareConfig.getSharedPreferenceDatabase(context).getStringData(context.getResources().getString(R.string.SHARED_ENGINEER_ID)),
                productOrder.getIssueProductId(), "1", description, productOrder.getProductRequestId(), productOrder.getRequestType());
        // With Retrofit on Android, enqueue runs the call off the main thread and delivers both
        // callbacks on the main thread. That is why the callbacks below can change views directly.
        call.enqueue(new Callback<UpdateIssueProductStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateIssueProductStatusResponse> call, Response<UpdateIssueProductStatusResponse> response) {
                // isSuccessful only means an HTTP 2xx reply. The code inside the body then decides
                // between expired token, success and failure.
                if (response.isSuccessful()) {
                    UpdateIssueProductStatusResponse updateIssueProductStatusResponse = response.body();
                    if (updateIssueProductStatusResponse.getCode() == HTTPS.TOKEN_EXPIRED) {
                        // Logging out and then finishing the host relies on context being an
                        // Activity.
                        Functions.logout(context);
                        ((Activity) context).finish();
                        Functions.showToastBar(context, updateIssueProductStatusResponse.getMsg());
                    } else if (updateIssueProductStatusResponse.getCode() == HTTPS.SUCCESS) {
                        // Marks the same object delivered and puts it back at the captured index,
                        // then counts the totals again.
                        productOrder.setStatus("1");
                        // The status is changed before resetCount so the new totals include this
                        // row. notifyItemChanged then rebinds only the index captured at bind
                        // time, so the list must not be reordered while the request runs.
                        productOrderList.set(position, productOrder);
                        resetCount();
                        notifyItemChanged(position);
                        rlProgressBar.setVisibility(View.GONE);
                        llButtonsLayout.setVisibility(View.VISIBLE);
                        alertDialog.dismiss();
                    } else {
                        // For any other body code the item keeps status "0". Its row can then be
                        // tapped to try again.
                        alertDialog.dismiss();
                        rlProgressBar.setVisibility(View.GONE);
                        llButtonsLayout.setVisibility(View.VISIBLE);
                        Functions.showToastBar(context, "Fail to update status.");
                    }
                } else {
                    alertDialog.dismiss();
                    rlProgressBar.setVisibility(View.GONE);
                    llButtonsLayout.setVisibility(View.VISIBLE);
                    Functions.showToastBar(context, "Fail to update status.");
                }
            }

            @Override
            public void onFailure(Call<UpdateIssueProductStatusResponse> call, Throwable t) {
                // Network or response-parsing errors arrive here and get the same cleanup and
                // message as a rejected update.
                alertDialog.dismiss();
                t.printStackTrace();
                rlProgressBar.setVisibility(View.GONE);
                llButtonsLayout.setVisibility(View.VISIBLE);
                Functions.showToastBar(context, "Fail to update status.");
            }
        });
    }
}

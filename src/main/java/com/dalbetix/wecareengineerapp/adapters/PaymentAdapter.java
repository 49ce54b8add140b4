/*
 * Lists PaymentDetail records in a RecyclerView, one row per item showing customer name, amount
 * and a checkbox set from the item's check flag. getPaymentIds walks the same list and joins the
 * ids of the checked items into one comma-separated string.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.PaymentDetail;
import com.dalbetix.wecareengineerapp.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {

    private Context context;
    private List<PaymentDetail> paymentDetailList = new ArrayList<>();

    /**
     * The list is kept by reference, so the caller's later changes show after a notify call.
     */
    public PaymentAdapter(Context context, List<PaymentDetail> paymentDetailsList) {
        this.context = context;
        this.paymentDetailList = paymentDetailsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payement_detail, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PaymentDetail paymentDetail = paymentDetailList.get(position);
        //bind data to holder
        holder.tvCustomerName.setText(paymentDetail.getCustomerName());
        // The rupee symbol from resources is put in front of the amount exactly as the item
        // returns it, with no formatting.
        holder.tvCustAmount.setText(context.getResources().getString(R.string.SYMBOL_RUPEES) + paymentDetail.getAmount());
        // The box is set either way, so a view never shows a state left from an earlier bind.
        if (paymentDetail.isCheck()) {
            holder.chPayment.setChecked(true);
        } else {
            holder.chPayment.setChecked(false);
        }

    }

    /**
     * Ids of checked items are joined in list order; with ids 5, 7 and 9 and only 5 and 9 checked
     * the result is "5,9", and with none checked it is empty.
     */
    public String getPaymentIds() {
        String PAYMENTIDS = "";
        for (PaymentDetail paymentDetail : paymentDetailList) {
            if (paymentDetail.isCheck()) {
                // A comma goes in only before the second and later ids, so the result has no
                // leading or trailing comma.
                if (!PAYMENTIDS.equals("")) {
                    PAYMENTIDS = PAYMENTIDS + ",";
                }
                PAYMENTIDS = PAYMENTIDS + paymentDetail.getId();
            }
        }
        return PAYMENTIDS;
    }

    @Override
    public int getItemCount() {
        return paymentDetailList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ch_payment)
        CheckBox chPayment;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_cust_amount)
        TextView tvCustAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are never reused, so each row scrolled into view inflates a fresh layout.
            setIsRecyclable(false);
        }
    }
}

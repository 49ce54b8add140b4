/*
 * Feeds a list of TransactionDetails into a RecyclerView, with one row per entry.
 * onCreateViewHolder inflates item_transaction_details, and MyViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills in the date, customer name, message and signed rupee
 * amount for the entry at that position. It colours the amount by credit or debit and alternates
 * the date circle's fill by row parity. The list is held by reference, not copied, so changes the
 * caller makes to it show once the adapter is notified.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.TransactionDetails;
import com.dalbetix.wecareengineerapp.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    private Context context;
    /**
     * The empty-list default is replaced by the constructor argument, so the constructor must get
     * a non-null list because getItemCount calls size on it.
     */
    private List<TransactionDetails> transactionDetails=new ArrayList<>();

    public TransactionAdapter(Context context, List<TransactionDetails> transactionDetails) {
        this.context=context;
        this.transactionDetails=transactionDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_details, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TransactionDetails transgactionDetail = transactionDetails.get(position);
        holder.tvDateDay.setText(transgactionDetail.getDateDay());
        holder.tvDateMonth.setText(transgactionDetail.getDateMonth());
        holder.tvCustomerName.setText(transgactionDetail.getCustomerName());
        holder.tvSubMessage.setText(transgactionDetail.getMessage());

        // A credit shows the PLUS string, then SYMBOL_RUPEES, then the amount in dark green. Any
        // other entry uses MINUS and dark red, so an amount of 500 reads as sign, rupee symbol,
        // 500.
        if (transgactionDetail.isCredit()) {
            holder.tvAmount.setText(context.getResources().getString(R.string.PLUS) + context.getResources().getString(R.string.SYMBOL_RUPEES) + transgactionDetail.getAmount());
            holder.tvAmount.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        } else {
            holder.tvAmount.setText(context.getResources().getString(R.string.MINUS) + context.getResources().getString(R.string.SYMBOL_RUPEES) + transgactionDetail.getAmount());
            holder.tvAmount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        }

        // Both branches set both backgrounds and both text colours, because a recycled holder
        // keeps the previous row's styling. Odd positions (1, 3, …) fill the top half and show
        // white day text. Even positions (0, 2, …) fill the bottom half and show white month text.
        if (position % 2 != 0) {
            holder.rlCircleHalfTop.setBackground(context.getResources().getDrawable(R.drawable.date_circle_half_top_fill));
            holder.rlCircleHalfBottom.setBackground(context.getResources().getDrawable(R.drawable.date_circle_half_bottom_border));
            holder.tvDateDay.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.tvDateMonth.setTextColor(context.getResources().getColor(android.R.color.black));
        } else {
            holder.rlCircleHalfTop.setBackground(context.getResources().getDrawable(R.drawable.date_circle_half_top_border));
            holder.rlCircleHalfBottom.setBackground(context.getResources().getDrawable(R.drawable.date_circle_half_bottom_fill));
            holder.tvDateDay.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.tvDateMonth.setTextColor(context.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // returns the number of items in the list.
        return transactionDetails.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_circle_half_top)
        RelativeLayout rlCircleHalfTop;
        @BindView(R.id.rl_circle_half_bottom)
        RelativeLayout rlCircleHalfBottom;
        @BindView(R.id.tv_date_day)
        TextView tvDateDay;
        @BindView(R.id.tv_date_month)
        TextView tvDateMonth;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_sub_msg)
        TextView tvSubMessage;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

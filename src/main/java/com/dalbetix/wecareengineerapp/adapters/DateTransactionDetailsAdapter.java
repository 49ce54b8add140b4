/*
 * Shows transactions grouped by date: each row prints a date and holds a nested RecyclerView of
 * that date's transactions. A holder's nested list gets its layout manager and animator once, at
 * creation, while every bind builds a new TransactionAdapter over that date's entries, so a
 * recycled row swaps in the new date's transactions.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.DateTransactionDetails;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.classes.Functions;

import java.util.ArrayList;
import java.util.List;

public class DateTransactionDetailsAdapter extends RecyclerView.Adapter<DateTransactionDetailsAdapter.MyViewHolder> {
    private Context context;
    /**
     * Replaced by the caller's list object in the constructor; no copy is made.
     */
    private List<DateTransactionDetails> dateTransactionDetailsList = new ArrayList<>();

    public DateTransactionDetailsAdapter(Context context, List<DateTransactionDetails> dateTransactionDetailsList) {
        this.context = context;
        this.dateTransactionDetailsList = dateTransactionDetailsList;
    }

    @NonNull
    @Override
    public DateTransactionDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_date_transaction_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DateTransactionDetailsAdapter.MyViewHolder holder, int position) {
        DateTransactionDetails dateTransactionDetails = dateTransactionDetailsList.get(position);
        holder.tvTransactionDate.setText(Functions.dmmy_dateFormat.format(dateTransactionDetails.getDate()));
        // A new adapter per bind means nothing from the previous date survives on a recycled
        // holder; notifyDataSetChanged then has the nested list draw from it.
        TransactionAdapter transactionAdapter = new TransactionAdapter(context,dateTransactionDetails.getTransactionDetails());
        holder.rvTransaction.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dateTransactionDetailsList.size();
    }

    /**
     * Being an inner, non-static class lets the constructor read the adapter's context for the
     * nested layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_transaction_date)
        TextView tvTransactionDate;
        @BindView(R.id.rv_transaction)
        RecyclerView rvTransaction;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // setHasFixedSize lets the nested list skip resizing itself when its adapter's items
            // change; the layout manager must be set before the list can lay out any rows.
            rvTransaction.setHasFixedSize(true);
            rvTransaction.setLayoutManager(new LinearLayoutManager(context));
            rvTransaction.setItemAnimator(new DefaultItemAnimator());
        }
    }
}

/*
 * Shows a list of IssueProduct entries as rows and opens PartDetailsActivity when a row's part
 * details area is tapped. onCreateViewHolder inflates item_product_order and ButterKnife fills the
 * holder. onBindViewHolder writes the name, the quantity and two money amounts, then hooks the
 * details area to jumpProductDetailsActivity.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.PartDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which is read in place, so the caller
     * must notify the adapter after changing it.
     */
    private List<IssueProduct> productOrderList = new ArrayList<>();
    private Context context;

    public ProductOrderAdapter(Context context, List<IssueProduct> productOrderList) {
        this.context = context;
        this.productOrderList = productOrderList;
    }

    @NonNull
    @Override
    public ProductOrderAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_order, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductOrderAdapter.MyViewHolder holder, int position) {
        final IssueProduct productOrder = productOrderList.get(position);
        holder.tvProductName.setText(productOrder.getProductName());
        holder.tvQuantity.setText(productOrder.getQuantity());
        // Advance and repair cost must be numeric strings: "1500" shows as "1500.00", with the
        // separator set by the default locale, and a non-numeric value throws from parseDouble.
        holder.tvAdvance.setText(String.format("%.2f", Double.parseDouble(productOrder.getAdvance())));
        holder.tvPartPending.setText(String.format("%.2f", Double.parseDouble(productOrder.getProductRepairCost())));
        // Only the part details area is clickable. The listener is replaced on each bind and
        // captures this row's product.
        holder.llPartDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpProductDetailsActivity(holder, productOrder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productOrderList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_advance)
        TextView tvAdvance;
        @BindView(R.id.tv_part_charges)
        TextView tvPartPending;
        @BindView(R.id.ll_part_details)
        LinearLayout llPartDetails;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passes the product under a key read from string resources, so PartDetailsActivity must read
     * the same key.
     */
    private void jumpProductDetailsActivity(MyViewHolder holder, IssueProduct issueProduct) {
        Intent intent = new Intent(context, PartDetailsActivity.class);
        intent.putExtra(context.getResources().getString(R.string.INTENT_PART_DETAILS), issueProduct);
        context.startActivity(intent);
    }
}

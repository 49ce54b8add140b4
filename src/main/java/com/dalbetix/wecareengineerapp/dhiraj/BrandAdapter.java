/*
 * Binds a list of BrandItem objects to cards in a RecyclerView, loading each brand image with
 * Picasso and showing a spinner until the load finishes. A tap on a card reports the brand through
 * StringCallback. It then marks that item as the only selected one and redraws the list, so the
 * tapped card takes the highlight colour. The adapter keeps the caller's list reference rather
 * than a copy, so the selection flags it sets are visible to the caller.
 */
package com.dalbetix.wecareengineerapp.dhiraj;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.classes.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.MyViewHolder> {
    private Context context;
    private List<BrandItem> brandItems = new ArrayList<>();
    private StringCallback stringCallback;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card_brand_item;
        public ProgressBar pb_brand_item;
        public ImageView iv_brand_item;
        public TextView tv_brand_item, tv_header_brand_item;


        public MyViewHolder(View view) {
            super(view);
            card_brand_item = view.findViewById(R.id.card_brand_item);
            pb_brand_item = view.findViewById(R.id.pb_brand_item);
            iv_brand_item = view.findViewById(R.id.iv_brand_item);
            tv_brand_item = view.findViewById(R.id.tv_brand_item);
            tv_header_brand_item = view.findViewById(R.id.tv_header_brand_item);
            // The header text is fixed once per holder, though onBindViewHolder hides the header
            // for every row.
            tv_header_brand_item.setText("Select Brand");
        }
    }


    public BrandAdapter(Context context, List<BrandItem> brandItems, StringCallback stringCallback) {
        this.context = context;
        this.brandItems = brandItems;
        this.stringCallback = stringCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BrandItem brandItem = brandItems.get(position);

        // A null or empty image URL skips the network load and shows the launcher icon directly. A
        // failed load swaps in the same icon, and the spinner is hidden in every outcome.
        if (!TextUtils.isEmpty(brandItem.getBrand_img())) {
            holder.pb_brand_item.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(brandItem.getBrand_img())
                    .into(holder.iv_brand_item, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.pb_brand_item.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.pb_brand_item.setVisibility(View.GONE);
                            Picasso.with(context)
                                    .load(R.drawable.ic_launcher)
                                    .into(holder.iv_brand_item);
                        }
                    });
        } else {
            holder.pb_brand_item.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.drawable.ic_launcher)
                    .into(holder.iv_brand_item);
        }

        holder.tv_brand_item.setText(brandItem.getBrand_name());

        // A colour must be set in both branches because a recycled holder keeps the colour of the
        // row it showed before.
        if (brandItem.isSelected()) {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(R.color.colorSelectedCard));
        } else {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        holder.card_brand_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The leading 1 marks a brand pick, while TypeAdapter sends 2 and ModelAdapter
                // sends 3. The two empty strings fill the slots that only models fill, with their
                // code and cost.
                stringCallback.StringCallback(1, brandItem.getBrand_id(), brandItem.getBrand_name(), "", "", brandItem.getBrand_img());

                // Sets the tapped item's flag and clears every other, so only one item stays
                // selected. With three items and a tap on position 2, items 0 and 1 become false
                // and item 2 true. The set calls store each item back at its own index.
                for (int i = 0; i < brandItems.size(); i++) {
                    if (position == i) {
                        brandItem.setSelected(true);
                        brandItems.set(position, brandItem);
                    } else {
                        brandItems.get(i).setSelected(false);
                        brandItems.set(i, brandItems.get(i));
                    }
                }

                // Every row is rebound because the previously selected card, which may be bound to
                // another holder, must lose its highlight too.
                notifyDataSetChanged();
            }
        });

        if (position == 0) {
            holder.tv_header_brand_item.setVisibility(View.GONE);
        } else {
            holder.tv_header_brand_item.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return brandItems.size();
    }
}

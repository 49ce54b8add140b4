/*
 * Binds ModelItem objects into the same item_brand card layout that the brand and type lists use,
 * so its holder fields keep brand-based ids. Each card shows the model description as its label
 * and a Picasso-loaded image behind a spinner, falling back to the launcher icon. Tapping a card
 * sends the model's id, name, code, visit cost and image through StringCallback with tag 3. It
 * then makes that model the only selected item in the caller's list and redraws all rows.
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

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.MyViewHolder> {
    private Context context;
    private List<ModelItem> modelItems = new ArrayList<>();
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
            // The header text is set once per holder, but binding hides the header at every
            // position.
            tv_header_brand_item.setText("Select Model");
        }
    }


    public ModelAdapter(Context context, List<ModelItem> modelItems, StringCallback stringCallback) {
        this.context = context;
        this.modelItems = modelItems;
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
        final ModelItem modelItem = modelItems.get(position);

        // Null or empty image URLs go straight to the launcher icon. Otherwise the spinner shows
        // until Picasso reports success or error, and on error the icon is loaded in place of the
        // URL.
        if (!TextUtils.isEmpty(modelItem.getModel_img())) {
            holder.pb_brand_item.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(modelItem.getModel_img())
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

        // Both branches set a colour so that a recycled holder never keeps the highlight of a
        // previously bound selected model.
        if (modelItem.isSelected()) {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(R.color.colorSelectedCard));
        } else {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        // The label uses model_des, while the callback below passes model_name, so the two can
        // differ.
        holder.tv_brand_item.setText(modelItem.getModel_des());

        holder.card_brand_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike brands and types, a model fills the code and visit-cost slots of the
                // callback.
                stringCallback.StringCallback(3, modelItem.getModel_id(), modelItem.getModel_name(), modelItem.getModel_code(), modelItem.getVisit_done_cost(), modelItem.getModel_img());

                // Each pass sets the flag of the tapped index and clears the rest, leaving one
                // selected model. For example, tapping position 0 of four clears positions 1 to 3.
                for (int i = 0; i < modelItems.size(); i++) {
                    if (position == i) {
                        modelItem.setSelected(true);
                        modelItems.set(position, modelItem);
                    } else {
                        modelItems.get(i).setSelected(false);
                        modelItems.set(i, modelItems.get(i));
                    }
                }

                // A full refresh repaints every card so that the old selection loses its colour.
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
        return modelItems.size();
    }
}

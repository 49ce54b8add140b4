/*
 * Lists TypeItem choices as cards in the shared item_brand layout, loading each type image with
 * Picasso behind a spinner and falling back to the launcher icon. A tap reports the type through
 * StringCallback with tag 2. It then makes that type the only selected entry in the caller's list
 * and redraws, which moves the highlight colour to the tapped card.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.classes.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
    private Context context;
    private List<TypeItem> typeItems = new ArrayList<>();
    private StringCallback stringCallback;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_brand_item;
        public CardView card_brand_item;
        public ProgressBar pb_brand_item;
        public ImageView iv_brand_item;
        public TextView tv_brand_item, tv_header_brand_item;


        public MyViewHolder(View view) {
            super(view);
            card_brand_item = view.findViewById(R.id.card_brand_item);
            rl_brand_item = view.findViewById(R.id.rl_brand_item);
            pb_brand_item = view.findViewById(R.id.pb_brand_item);
            iv_brand_item = view.findViewById(R.id.iv_brand_item);
            tv_brand_item = view.findViewById(R.id.tv_brand_item);
            tv_header_brand_item = view.findViewById(R.id.tv_header_brand_item);
            // The header caption is set per holder, yet every bind hides it whatever the position.
            tv_header_brand_item.setText("Select Type");
        }
    }


    public TypeAdapter(Context context, List<TypeItem> typeItems, StringCallback stringCallback) {
        this.context = context;
        this.typeItems = typeItems;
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
        final TypeItem typeItem = typeItems.get(position);

        // TextUtils.isEmpty treats null as empty, so a type without an image URL never reaches the
        // network path and gets the launcher icon at once.
        if (!TextUtils.isEmpty(typeItem.getType_img())) {
            holder.pb_brand_item.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(typeItem.getType_img())
                    .into(holder.iv_brand_item, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.pb_brand_item.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // The spinner is hidden before the fallback loads so that it does not
                            // stay visible over a broken image.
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

        // The colour is set on both paths because holders are recycled, and a reused holder from a
        // selected row would otherwise stay highlighted.
        if (typeItem.isSelected()) {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(R.color.colorSelectedCard));
        } else {
            holder.card_brand_item.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        // Unlike ModelAdapter, this label shows the type's name.
        holder.tv_brand_item.setText(typeItem.getType_name());

        holder.card_brand_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id, name and image are sent. The code and cost slots get empty strings
                // because types carry neither.
                stringCallback.StringCallback(2, typeItem.getType_id(), typeItem.getType_name(), "", "", typeItem.getType_img());

                // Leaves exactly one flag true: with items A, B and C and B tapped, A and C turn
                // false and B true. Writing each item back to its own index leaves the list's
                // contents unchanged.
                for (int i = 0; i < typeItems.size(); i++) {
                    if (position == i) {
                        typeItem.setSelected(true);
                        typeItems.set(position, typeItem);
                    } else {
                        typeItems.get(i).setSelected(false);
                        typeItems.set(i, typeItems.get(i));
                    }
                }

                // Every row is rebound so that both the new and the former selection repaint.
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
        return typeItems.size();
    }
}

/*
 * Shows a list of files as rows with a Glide thumbnail, the file name and a remove control. The
 * adapter holds the caller's own list, not a copy, so tapping remove deletes from that list and
 * then redraws every row.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalbetix.wecareengineerapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.MyViewHolder> {
    private Context context;
    private List<File> fileList = new ArrayList<>();

    public AttachmentAdapter(Context context, List<File> fileList) {
        this.context = context;
        // The passed list replaces the empty default, so the field is the caller's list object and
        // a change made on either side is seen by both.
        this.fileList = fileList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_attachment,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,final int position) {
        final File file = fileList.get(position);
        // Glide takes the File itself as the image source and puts the decoded result into this
        // holder's ivAttachment, with the load tied to context.
        Glide
                .with(context)
                .load(file)
                .into(holder.ivAttachment);
        holder.tvAttachment.setText(file.getName());
        holder.rlRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index passed at this bind; notifyDataSetChanged then rebinds
                // every row, so each listener is rebuilt with its new index. Example: with three
                // files, removing index 0 rebinds the former index 1 as 0 and its listener now
                // removes index 0.
                fileList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_attachment)
        ImageView ivAttachment;
        @BindView(R.id.tv_attachment)
        TextView tvAttachment;
        @BindView(R.id.rl_remove)
        RelativeLayout rlRemove;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields from itemView; an id missing from
            // item_attachment makes this throw.
            ButterKnife.bind(this,itemView);
        }
    }
}

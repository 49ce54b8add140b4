/*
 * Shows part attachments as thumbnails and opens a full-screen view of one when its card is
 * tapped. onBindViewHolder loads each item's URL with Picasso and hides the row spinner when
 * loading ends. It then hooks the card tap to jumpToFullView, which starts the full-view screen
 * with that URL. The list is read-only here: no method adds, removes or edits items.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalbetix.wecareengineerapp.DTOs.AttachmentDto;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.FullViewAttachmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PartAttachmentAdapter extends RecyclerView.Adapter<PartAttachmentAdapter.MyViewHolder> {

    private Context context;
    /**
     * The constructor replaces this initializer with the caller's list. getItemCount and each bind
     * read from that list.
     */
    private List<AttachmentDto> attachmentDtoList = new ArrayList<>();

    public PartAttachmentAdapter(Context context, List<AttachmentDto> attachmentDtoList) {
        this.context = context;
        this.attachmentDtoList = attachmentDtoList;
    }

    @NonNull
    @Override
    public PartAttachmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_part_attachment, viewGroup, false);
        return new PartAttachmentAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PartAttachmentAdapter.MyViewHolder myViewHolder, int position) {
        final AttachmentDto attachmentDto = attachmentDtoList.get(position);
        // Each item's URL is appended to the base URL after "../../". For example, "x.png" gives
        // BASE_URL + "../../x.png". On failure the launcher icon is shown.
        Picasso.with(context)
                .load(context.getResources().getString(R.string.BASE_URL) + "../../" + attachmentDto.getUrl())
                .error(R.mipmap.ic_app_launcher_round)
                .into(myViewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Both outcomes hide the spinner, so it never stays visible once loading
                        // ends.
                        myViewHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        myViewHolder.progressBar.setVisibility(View.GONE);
                    }
                });

        myViewHolder.cvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed so its image view can serve as the shared element of the
                // screen transition.
                jumpToFullView(myViewHolder, attachmentDto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachmentDtoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.cv_attachment)
        CardView cvAttachment;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sends the item's URL under a resource-named key. On Lollipop and later, the thumbnail
     * animates into the next screen as a shared element, which needs context to be an Activity
     * because of the cast. Older versions start the screen without animation.
     */
    private void jumpToFullView(MyViewHolder holder, AttachmentDto attachmentDto) {
        Intent intent = new Intent(context, FullViewAttachmentActivity.class);
        intent.putExtra(context.getResources().getString(R.string.INTENT_PART_ATTACHMENT), attachmentDto.getUrl());
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(holder.imageView, context.getResources().getString(R.string.TRANSITION_ATTACHMENT_IMAGE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs);
            context.startActivity(intent, activityOptions.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
